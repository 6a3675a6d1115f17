/*
 * Stores commands received with their trace id, code, status and notified flag.
 * insertCommandReceived adds a trace id only once. Later calls change the status, and the
 * serialized data, by trace id, or by trace id plus command code. getCommandsNotNotified selects
 * rows with status 2, 3 or 5 that still have notified 0. updateNotificationsListSendingCommand
 * then sets notified to 1 on those rows, so the next call no longer returns them. One shared
 * instance comes from getInstance.
 */
package prileto.com.reaxiumandroidkiosk.database.commandsreceived.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.List;

import prileto.com.reaxiumandroidkiosk.bean.CommandsReceived;
import prileto.com.reaxiumandroidkiosk.database.PriletoDAO;
import prileto.com.reaxiumandroidkiosk.database.commandsreceived.contract.CommandsReceivedContract.CommandsReceivedTable;

public class CommandsReceivedDAO extends PriletoDAO<CommandsReceived> {

    /**
     * Created on the first getInstance call; later callers share it regardless of the context they
     * pass.
     */
    private static CommandsReceivedDAO DAO;
    /**
     * Columns read by queries through getProjection; the trailing comma is allowed in a Java array
     * initializer.
     */
    private final String[] projection = {
            CommandsReceivedTable._ID,
            CommandsReceivedTable.COLUMN_COMMAND_MESSAGE,
            CommandsReceivedTable.COLUMN_TRACE_ID,
            CommandsReceivedTable.COLUMN_USER_ID,
            CommandsReceivedTable.COLUMN_COMMAND_DATE,
            CommandsReceivedTable.COLUMN_COMMAND_CODE,
            CommandsReceivedTable.COLUMN_STATUS,
            CommandsReceivedTable.COLUMN_NOTIFIED,
            CommandsReceivedTable.COLUMN_COMMAND_SERIALIZED,
            CommandsReceivedTable.COLUMN_COMMAND_TYPE,
    };

    protected CommandsReceivedDAO(Context context) {
        super(context);
    }

    public static CommandsReceivedDAO getInstance(Context context) {
        if (DAO == null) {
            DAO = new CommandsReceivedDAO(context);
        }
        return DAO;
    }

    @Override
    protected String getTableName() {
        return CommandsReceivedTable.TABLE_NAME;
    }

    @Override
    protected String[] getProjection() {
        return projection;
    }

    @Override
    protected CommandsReceived getTableObjectFromAResultSet(Cursor rs) {
        CommandsReceived table = new CommandsReceived();
        table.setCommandMessage(rs.getString(rs.getColumnIndex(CommandsReceivedTable.COLUMN_COMMAND_MESSAGE)));
        table.setTraceId(rs.getString(rs.getColumnIndex(CommandsReceivedTable.COLUMN_TRACE_ID)));
        table.setUserId(rs.getLong(rs.getColumnIndex(CommandsReceivedTable.COLUMN_USER_ID)));

        table.setCommandDate(rs.getString(rs.getColumnIndex(CommandsReceivedTable.COLUMN_COMMAND_DATE)));
        table.setStatus(rs.getInt(rs.getColumnIndex(CommandsReceivedTable.COLUMN_STATUS)));
        table.setCommandCode(rs.getString(rs.getColumnIndex(CommandsReceivedTable.COLUMN_COMMAND_CODE)));
        table.setCommandNotified(rs.getInt(rs.getColumnIndex(CommandsReceivedTable.COLUMN_NOTIFIED)));
        table.setCommandSerialized(rs.getString(rs.getColumnIndex(CommandsReceivedTable.COLUMN_COMMAND_SERIALIZED)));
        table.setCommandType(rs.getInt(rs.getColumnIndex(CommandsReceivedTable.COLUMN_COMMAND_TYPE)));
        return table;
    }

    @Override
    protected ContentValues fillADBObject(CommandsReceived command) {
        ContentValues values = new ContentValues();
        values.put(CommandsReceivedTable.COLUMN_COMMAND_MESSAGE, command.getCommandMessage());
        values.put(CommandsReceivedTable.COLUMN_COMMAND_SERIALIZED, command.getCommandMessage());
        values.put(CommandsReceivedTable.COLUMN_TRACE_ID, command.getTraceId());
        values.put(CommandsReceivedTable.COLUMN_USER_ID, command.getUserId());
        values.put(CommandsReceivedTable.COLUMN_COMMAND_DATE, command.getCommandDate());
        values.put(CommandsReceivedTable.COLUMN_STATUS, command.getStatus());
        values.put(CommandsReceivedTable.COLUMN_COMMAND_CODE, command.getCommandCode());
        values.put(CommandsReceivedTable.COLUMN_NOTIFIED, command.getCommandNotified());
        values.put(CommandsReceivedTable.COLUMN_COMMAND_SERIALIZED, command.getCommandSerialized());
        values.put(CommandsReceivedTable.COLUMN_COMMAND_TYPE, command.getCommandType());
        return values;
    }

    /**
     * Insert the command received in table if dont have same trace id
     *
     * @param command CommandsReceived
     */
    public void insertCommandReceived(CommandsReceived command) {
        // Looks up rows with the same trace id first. If one exists, the command is only logged
        // and not stored again.
        List<CommandsReceived> list =
                getBySelectedColumns(new String[]{CommandsReceivedTable.COLUMN_TRACE_ID},
                        new String[]{command.getTraceId()}, null, null, null);

        if (list.isEmpty()) {
            long app_id = insertOne(command);
            Log.i("MANAGE_SERVER_APP", "command received: " + command.getCommandMessage() + " " + app_id);
        } else {
            Log.i("MANAGE_SERVER_APP", "No system command is registered " + command.getCommandMessage() );
        }
    }

    /**
     * Return a command received by traceId
     *
     * @param traceId
     * @return CommandsReceived
     */
    public CommandsReceived findCommandReceivedByTraceId(String traceId) {
        // Returns the first row with this trace id, or null if there is none.
        List<CommandsReceived> tables = getBySelectedColumns(new String[]{CommandsReceivedTable.COLUMN_TRACE_ID}, new String[]{traceId}, null, null, null);
        return tables.isEmpty() ? null : tables.get(0);
    }

    /**
     * Delete one command by traceId
     *
     * @param traceId
     */
    public void deleteCommandReceived(String traceId) {
        // Deletes every row with this trace id; zero deleted rows is logged as an error, not
        // thrown.
        int count = deleteByColumn(new String[]{CommandsReceivedTable.COLUMN_TRACE_ID}, new String[]{traceId});
        if (count < 1) {
            Log.e("MANAGE_SERVER_APP", "No command registered with this traceId: " + traceId);
        }
    }

    /**
     * Update status by traceId and command code
     *
     * @param traceId
     * @param commandCode
     * @param status
     */
    public void updateCommandStatusByTraceId(String traceId, String commandCode, int status) {
        ContentValues cv = new ContentValues();
        cv.put(CommandsReceivedTable.COLUMN_STATUS + " ", status);
        // Both trace id and command code must match. A row with the right trace id but a different
        // code keeps its old status.
        update(cv, new String[]{CommandsReceivedTable.COLUMN_TRACE_ID, CommandsReceivedTable.COLUMN_COMMAND_CODE}, new String[]{traceId, commandCode});
    }

    /**
     * Update status and Serialized Data by traceId
     *
     * @param traceId
     * @param status
     * @param serialized
     */
    public void updateCommandStatusAndData(String traceId, int status, String serialized) {
        ContentValues cv = new ContentValues();
        cv.put(CommandsReceivedTable.COLUMN_STATUS + " ", status);
        cv.put(CommandsReceivedTable.COLUMN_COMMAND_SERIALIZED + " ", serialized);
        // Matches on trace id alone, so every row sharing that trace id gets the same status and
        // serialized data.
        update(cv, new String[]{CommandsReceivedTable.COLUMN_TRACE_ID}, new String[]{traceId});
    }

    /**
     * Return list of Command with status 2, 3 or 5 and notified = 0, or null on error
     *
     * @return List<CommandsReceived>
     */
    public List<CommandsReceived> getCommandsNotNotified() {
        // The first fragment carries a placeholder bound to the single argument "0"; the status
        // list is written literally into the second fragment.
        String index = "notified= ? and ";
        String whereColums[] = {index,
                CommandsReceivedTable.COLUMN_STATUS + " IN ('2','3','5')"
        };
        String args[] = {"0"};
        // Stays null if the query throws, so callers can get null as well as an empty list.
        List<CommandsReceived> list = null;
        try {
            list = executeQueryRaw(whereColums, args);
        } catch (Exception e) {
            Log.e("MANAGE_SERVER_APP", "", e);
        }
        return list;
    }

    /**
     * set notified = 1 to list of CommandReceived
     *
     * @param commandsReceivedList
     */
    public void updateNotificationsListSendingCommand(List<CommandsReceived> commandsReceivedList) {
        // An empty list does nothing; otherwise each command is updated on its own, matched by
        // both trace id and command code.
        if (!commandsReceivedList.isEmpty()) {
            try {

                // An exception from any update ends the loop at that point; it is logged and not
                // rethrown, and rows updated before it are not undone here.
                for (CommandsReceived cr : commandsReceivedList) {
                    ContentValues cv = new ContentValues();
                    cv.put(CommandsReceivedTable.COLUMN_NOTIFIED + " ", 1);
                    update(cv, new String[]{CommandsReceivedTable.COLUMN_TRACE_ID, CommandsReceivedTable.COLUMN_COMMAND_CODE}, new String[]{cr.getTraceId(), cr.getCommandCode()});
                }

            } catch (Exception e) {
                Log.e("MANAGE_SERVER_APP", "", e);
            }
        }
    }
}
