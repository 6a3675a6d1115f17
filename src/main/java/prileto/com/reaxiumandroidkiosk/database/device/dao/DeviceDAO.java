/*
 * Stores and looks up kiosk device records in the "devices" table, matched by IMEI. One shared
 * DeviceDAO gives its PriletoDAO base the table name, the column projection and the mappings
 * between a Cursor row, a Device and ContentValues. Each public method calls one of the base
 * class's query, insert, update or delete helpers with a filter on the imei column.
 */
package prileto.com.reaxiumandroidkiosk.database.device.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.List;

import prileto.com.reaxiumandroidkiosk.bean.Device;
import prileto.com.reaxiumandroidkiosk.database.PriletoDAO;

import static prileto.com.reaxiumandroidkiosk.global.GlobalValues.TRACE_ID;

public class DeviceDAO extends PriletoDAO<Device> {

    /**
     * These are the columns getTableObjectFromAResultSet reads. It looks each one up by name, so
     * the order of this array does not affect the mapping.
     */
    private final String[] projection = {
            "_id",
            "device_id",
            "device_serial",
            "device_token",
            "imei",
            "manufacture_serial",
            "brand",
            "version_sdk",
            "version_realease",
            "model",
    };

    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static DeviceDAO DAO;

    private DeviceDAO(Context context) {
        super(context);
    }

    /**
     * Returns the shared DAO and builds it on the first call. The Context passed on that first
     * call is the one kept; contexts passed on later calls are ignored.
     */
    public static DeviceDAO getInstance(Context context){
        if(DAO == null){
            DAO = new DeviceDAO(context);
        }

        return DAO;
    }

    @Override
    protected String getTableName() {
        return "devices";
    }

    @Override
    protected String[] getProjection() {
        return projection;
    }

    @Override
    protected Device getTableObjectFromAResultSet(Cursor resultSet) {
        final Device device = new Device();

        // The local _id is read as a string into localDeviceId. It is kept apart from device_id,
        // which holds the value written through setDeviceId.
        device.setLocalDeviceId(resultSet.getString(resultSet.getColumnIndex("_id")));
        device.setDeviceId(resultSet.getString(resultSet.getColumnIndex("device_id")));
        device.setDeviceSerial(resultSet.getString(resultSet.getColumnIndex("device_serial")));
        device.setDeviceToken(resultSet.getString(resultSet.getColumnIndex("device_token")));
        device.setImei(resultSet.getString(resultSet.getColumnIndex("imei")));
        device.setManufactureSerial(resultSet.getString(resultSet.getColumnIndex("manufacture_serial")));
        device.setVersionSdkNumber(resultSet.getString(resultSet.getColumnIndex("version_sdk")));
        device.setVersionRealese(resultSet.getString(resultSet.getColumnIndex("version_realease")));
        device.setModel(resultSet.getString(resultSet.getColumnIndex("model")));
        device.setBrand(resultSet.getString(resultSet.getColumnIndex("brand")));

        return device;
    }

    @Override
    protected ContentValues fillADBObject(Device device) {
        // Neither _id nor device_id is written here. setDeviceId writes device_id afterwards, on
        // rows that match an IMEI.
        ContentValues values = new ContentValues();

        values.put("device_serial", device.getDeviceSerial());
        values.put("device_token", device.getDeviceToken());
        values.put("imei", device.getImei());
        values.put("manufacture_serial", device.getManufactureSerial());
        values.put("brand", device.getBrand());
        values.put("model", device.getModel());
        values.put("version_realease", device.getVersionRealese());
        values.put("version_sdk", device.getVersionSdkNumber());

        return values;
    }

    /**
     * Inserts only when no stored row has the same IMEI. A duplicate is logged and dropped rather
     * than updated, so changed fields of an already stored device are not saved by this method.
     */
    public void insertDevice(Device device){
        List<Device> deviceStored = getBySelectedColumns(
                new String[]{"imei"},
                new String[]{device.getImei()},
                null,
                null,
                null
        );

        boolean existDevice = !deviceStored.isEmpty();

        if (!existDevice){
            long newDeviceId = insertOne(device);

            Log.i(TRACE_ID, "device created: "+device.getImei()+" "+newDeviceId);
        }else {
            Log.i(TRACE_ID, "Cannot add this device because the system already have an device stored with the same imei as "+device.getImei());
        }
    }

    /**
     * Returns the first row whose imei matches, or null when none does. If several rows shared an
     * IMEI, only the first one the query returns is used.
     */
    public Device findDeviceByImei(String imei){
        List<Device> device = getBySelectedColumns(
                new String[]{"imei"},
                new String[]{imei},
                null,
                null,
                null
        );

        return (!device.isEmpty()) ? device.get(0) : null;
    }

    /**
     * Changes only device_token, on every row whose imei matches. An unknown IMEI updates nothing
     * and nothing reports it.
     */
    public void updateDeviceByImei(String imei, String token){
        ContentValues values = new ContentValues();

        values.put("device_token", token);

        update(
                values,
                new String[]{"imei"},
                new String[]{imei}
        );
    }

    /**
     * Writes device_id the same way, matching on imei, so the row must already exist, for example
     * from insertDevice.
     */
    public void setDeviceId(String deviceId, String imei){
        ContentValues values = new ContentValues();

        values.put("device_id", deviceId);

        update(
                values,
                new String[]{"imei"},
                new String[]{imei}
        );
    }

    public void deleteDevice(Device device){
        int rowsAffected = deleteByColumn(
                new String[]{"imei"},
                new String[]{device.getImei()}
        );

        // Zero affected rows means no stored device had that IMEI. This is only logged as an error
        // and nothing is thrown.
        if (rowsAffected < 1){
            Log.e(TRACE_ID, "No device was deleted "+ "becouse there is not device with imei" + device.getImei());
        }
    }
}
