/*
 * Describes the devices table, its column names and the SQL that creates and drops it, for the
 * shared PriletoDBContract base.
 */
package prileto.com.reaxiumandroidkiosk.database.device.contract;

import android.provider.BaseColumns;

import prileto.com.reaxiumandroidkiosk.database.PriletoDBContract;

public class DeviceContract extends PriletoDBContract {

    /**
     * Column constants reused wherever device rows are read or written; _ID comes from
     * BaseColumns.
     */
    public static abstract class DevicesTable implements BaseColumns {
        public static final String TABLE_NAME = "devices";
        public static final String COLUMN_DEVICE_ID = "device_id";
        public static final String COLUMN_DEVICE_TOKEN = "device_token";
        public static final String COLUMN_DEVICE_SERIAL = "device_serial";
        public static final String COLUMN_IMEI = "imei";
        public static final String COLUMN_MANUFACTURE_SERIAL = "manufacture_serial";
        public static final String COLUMN_BRAND = "brand";
        public static final String COLUMN_MODEL = "model";
        public static final String COLUMN_VERSION_REALEASE = "version_realease";
        public static final String COLUMN_VERSION_SDK = "version_sdk";
    }

    @Override
    protected String createTable() {
        // Every column except _ID is TEXT, including device_id and version_sdk, so numeric values
        // are stored as text. IF NOT EXISTS makes a repeated call harmless.
        return "CREATE TABLE IF NOT EXISTS " + DevicesTable.TABLE_NAME + " ( " +
                DevicesTable._ID + " INTEGER PRIMARY KEY," +
                DevicesTable.COLUMN_DEVICE_ID + " TEXT," +
                DevicesTable.COLUMN_DEVICE_TOKEN + " TEXT," +
                DevicesTable.COLUMN_DEVICE_SERIAL + " TEXT," +
                DevicesTable.COLUMN_IMEI + " TEXT," +
                DevicesTable.COLUMN_MANUFACTURE_SERIAL + " TEXT," +
                DevicesTable.COLUMN_BRAND + " TEXT," +
                DevicesTable.COLUMN_MODEL + " TEXT," +
                DevicesTable.COLUMN_VERSION_REALEASE + " TEXT," +
                DevicesTable.COLUMN_VERSION_SDK + " TEXT " +
                ") ";
    }

    @Override
    protected String deleteTable() {
        // IF EXISTS avoids an error when the table is absent.
        return "DROP TABLE IF EXISTS  " + DevicesTable.TABLE_NAME;
    }
}
