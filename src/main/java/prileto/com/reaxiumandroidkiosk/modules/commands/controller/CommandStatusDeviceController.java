/*
 * Collects a snapshot of the kiosk's state into a DeviceStatus and replies with it to a status
 * command. The snapshot covers battery, memory, last known position, tracked applications and
 * hardware details. The reply goes through a CommandResponseController built with the same
 * OnControllerResponse, so its success and error codes reach this controller's caller. Both this
 * class and that controller look up the local device record by IMEI.
 */
package prileto.com.reaxiumandroidkiosk.modules.commands.controller;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import prileto.com.reaxiumandroidkiosk.bean.Application;
import prileto.com.reaxiumandroidkiosk.bean.Device;
import prileto.com.reaxiumandroidkiosk.bean.DeviceStatus;
import prileto.com.reaxiumandroidkiosk.bean.LatLng;
import prileto.com.reaxiumandroidkiosk.controller.Controller;
import prileto.com.reaxiumandroidkiosk.database.device.dao.DeviceDAO;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.listener.OnControllerResponse;
import prileto.com.reaxiumandroidkiosk.util.DeviceBattery;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;

public class CommandStatusDeviceController extends Controller{

    private DeviceDAO deviceDAO;
    private CommandResponseController<DeviceStatus> deviceStatusCommandResponseController;

    public CommandStatusDeviceController( Context context, OnControllerResponse controllerResponse ){
        super( context, controllerResponse );

        if( this.deviceStatusCommandResponseController == null ){
            this.deviceStatusCommandResponseController = new CommandResponseController<>( getContext(), controllerResponse );
        }

        if( this.deviceDAO == null ){
            this.deviceDAO = DeviceDAO.getInstance(context);
        }

    }

    public void sendDeviceStatusToCloud( String traceId, String userId, String commandCode, Context c ){

        // Apps and device info are added even when no device record exists; in that case the
        // battery, memory and position fields stay unset.
        DeviceStatus deviceStatus   = getDeviceStatus( c );

        deviceStatus.setAppsInstalled( getApplicationsInstalled() );
        deviceStatus.setDeviceInfo( getDeviceInfo() );

        this.deviceStatusCommandResponseController.responseCommand( deviceStatus, traceId, userId, commandCode );
    }

    private DeviceStatus getDeviceStatus(Context c){

        DeviceStatus deviceStatus   = new DeviceStatus();
        Device device = deviceDAO.findDeviceByImei( MyUtil.getDeviceIMEINumber( c ) );

        if( device != null ){

            // The stored device id must be a numeric string. Long.parseLong throws
            // NumberFormatException otherwise, and nothing in this method catches it.
            deviceStatus.setDeviceId( Long.parseLong( device.getDeviceId() ) );

            DeviceBattery deviceBattery = MyUtil.getBatteryInformation( c );

            deviceStatus.setTemperature( deviceBattery.getTemperature() );
            deviceStatus.setBatteryPowerLevel( deviceBattery.getBatteryLevel() );
            deviceStatus.setIsCharging( deviceBattery.isCharging() ? 1: 0 );

            // All six memory readings share one try block. If one throws, readings already set are
            // kept and later ones stay unset, and the exception text goes into the status message
            // instead of failing the whole report.
            try {

                deviceStatus.setTotalHeapMemory( MyUtil.getHeapTotalMemory() );
                deviceStatus.setTotalHeapMemoryLeft( MyUtil.getHeapTotalFreeMemory() );
                deviceStatus.setTotalMemoryOnDisk( MyUtil.getTotalMemory() );
                deviceStatus.setTotalMemoryLeftOnDisk( MyUtil.getFreeInternalMemory() );
                deviceStatus.setTotalMemoryOnRam( MyUtil.getTotalVirtualMemory( getContext() ) );
                deviceStatus.setTotalMemoryLeftOnRam( MyUtil.getFreeVirtualMemory( getContext() ) );

            }catch ( Exception ex ){
                Log.e( "MANAGE_SERVER_APP", "", ex );
                deviceStatus.setMessage( "Problems getting the memory values for the device: " + ex.getMessage() );
            }

            // The position is read from a shared global value. When none has been recorded yet,
            // latitude 0 and longitude 0 are sent, so a receiver cannot tell that case from a real
            // fix at 0,0.
            LatLng lastKnowPosition = GlobalValues.LAST_LOCATION;

            if( lastKnowPosition != null){

                deviceStatus.setLongitude( lastKnowPosition.getLng() );
                deviceStatus.setLatitude( lastKnowPosition.getLat() );

            }else{
                deviceStatus.setLongitude( 0d );
                deviceStatus.setLatitude( 0d );
            }

        }

        return deviceStatus;

    }

    /**
     * Only packages listed in GlobalValues.PRILETO_APPS are reported. Packages for which no info
     * is returned are skipped.
     */
    private List<Application> getApplicationsInstalled(){

        String applicationsPackageNames[]     = GlobalValues.PRILETO_APPS;
        List<Application> applicationList     = new ArrayList<>();

        // Lookups run in the order of the PRILETO_APPS array, so the returned list keeps that
        // order.
        for( String packageName: applicationsPackageNames ){

            Application application = MyUtil.getApplicationsInfo(getContext(), packageName );

            if( application != null )
                applicationList.add( application );

        }

        return applicationList;
    }

    private Device getDeviceInfo(){
        Device device       = new Device();

        device.setBrand( Build.BRAND );
        // Build.ID holds the build label of the system image, and that label is what gets stored
        // as the manufacture serial.
        device.setManufactureSerial( Build.ID );
        device.setModel( Build.MODEL );
        device.setImei( MyUtil.getDeviceIMEINumber( getContext() ) );
        device.setDeviceSerial( Build.SERIAL );
        // The SDK level is turned into a string by concatenation; for example, 28 becomes "28".
        device.setVersionSdkNumber( "" + Build.VERSION.SDK_INT );

        return  device;
    }



}
