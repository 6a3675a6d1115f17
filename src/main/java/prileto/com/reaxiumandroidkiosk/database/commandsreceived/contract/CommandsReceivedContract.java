/*
 * Describes the commands_received table: its name, its column names, and the SQL that creates and
 * drops it, for the shared PriletoDBContract base.
 */
package prileto.com.reaxiumandroidkiosk.database.commandsreceived.contract;

import android.provider.BaseColumns;

import prileto.com.reaxiumandroidkiosk.database.PriletoDBContract;

public class CommandsReceivedContract extends PriletoDBContract {

    /**
     * Column constants shared with CommandsReceivedDAO, so the schema SQL and the DAO's queries
     * use identical strings; _ID comes from BaseColumns.
     */
    public static abstract class CommandsReceivedTable implements BaseColumns {
        public static final String TABLE_NAME = "commands_received";
        public static final String COLUMN_COMMAND_MESSAGE = "command_message";
        public static final String COLUMN_TRACE_ID = "trace_id";
        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_COMMAND_DATE = "command_date";
        public static final String COLUMN_COMMAND_CODE = "command_code";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_NOTIFIED = "notified";
        public static final String COLUMN_COMMAND_SERIALIZED = "command_serialized";
        public static final String COLUMN_COMMAND_TYPE = "command_type";
    }

    @Override
    protected String createTable() {
        // IF NOT EXISTS keeps a repeated call from failing on an existing table. Column order
        // differs from the constant order, which is harmless because the DAO reads columns by
        // name. user_id and notified are INTEGER, while command_date is kept as TEXT.
        return "CREATE TABLE IF NOT EXISTS " + CommandsReceivedTable.TABLE_NAME + " ( " +
                CommandsReceivedTable._ID + " INTEGER PRIMARY KEY," +
                CommandsReceivedTable.COLUMN_COMMAND_MESSAGE + " TEXT," +
                CommandsReceivedTable.COLUMN_TRACE_ID + " TEXT," +
                CommandsReceivedTable.COLUMN_USER_ID + " INTEGER," +
                CommandsReceivedTable.COLUMN_STATUS + " INTEGER," +
                CommandsReceivedTable.COLUMN_COMMAND_CODE + " TEXT," +
                CommandsReceivedTable.COLUMN_NOTIFIED + " INTEGER," +
                CommandsReceivedTable.COLUMN_COMMAND_SERIALIZED + " TEXT," +
                CommandsReceivedTable.COLUMN_COMMAND_TYPE + " INTEGER," +
                CommandsReceivedTable.COLUMN_COMMAND_DATE + " TEXT " +
                ") ";
    }

    @Override
    protected String deleteTable() {
        // IF EXISTS lets this run even when the table was never created.
        return "DROP TABLE IF EXISTS  " + CommandsReceivedTable.TABLE_NAME;
    }
}
