/*
 * Collects one status snapshot of the device: battery, charge state, temperature, disk, heap and
 * RAM figures, location, last sync time, installed apps and device details. None of its fields has
 * a SerializedName, so Gson keys them by their Java field names, while the nested Device and
 * Application entries keep their own key rules. Unset numeric fields hold 0 or 0.0 and unset
 * object fields hold null.
 */
package prileto.com.reaxiumandroidkiosk.bean;

import java.util.List;

/**
 * Clase para almacenar la informacion del estado del dispositivo,
 * para transmitir hacia el api
 */
public class DeviceStatus extends AppBean {

    /**
     * A long here, while Device keeps its own device id as a string.
     */
    private long deviceId;

    private long totalHeapMemoryLeft;

    /**
     * Held as an int rather than a boolean, so any integer value is accepted.
     */
    private int isCharging;

    private long totalMemoryLeftOnDisk;

    private double temperature;

    /**
     * Each Application in the list is serialized without its transient icon and launch intent.
     */
    private List<Application> appsInstalled;

    private int batteryPowerLevel;

    private long totalHeapMemory;

    private long totalMemoryOnDisk;

    /**
     * Stored as a double, though a long setter exists as well; see the overloads below.
     */
    private double totalMemoryLeftOnRam;

    private double latitude;

    private double totalMemoryOnRam;

    private double longitude;

    private String lastSync;

    private Device deviceInfo;

    private String message;

    public DeviceStatus(){

    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getBatteryPowerLevel() {
        return batteryPowerLevel;
    }

    public void setBatteryPowerLevel(int batteryPowerLevel) {
        this.batteryPowerLevel = batteryPowerLevel;
    }

    public int getIsCharging() {
        return isCharging;
    }

    public void setIsCharging(int isCharging) {
        this.isCharging = isCharging;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public String getLastSync() {
        return lastSync;
    }

    public void setLastSync(String lastSync) {
        this.lastSync = lastSync;
    }

    public long getTotalMemoryOnDisk() {
        return totalMemoryOnDisk;
    }

    public void setTotalMemoryOnDisk(long totalMemoryOnDisk) {
        this.totalMemoryOnDisk = totalMemoryOnDisk;
    }

    public long getTotalMemoryLeftOnDisk() {
        return totalMemoryLeftOnDisk;
    }

    public void setTotalMemoryLeftOnDisk(long totalMemoryLeftOnDisk) {
        this.totalMemoryLeftOnDisk = totalMemoryLeftOnDisk;
    }

    public double getTotalMemoryOnRam() {
        return totalMemoryOnRam;
    }

    public void setTotalMemoryOnRam(double totalMemoryOnRam) {
        this.totalMemoryOnRam = totalMemoryOnRam;
    }

    public double getTotalMemoryLeftOnRam() {
        return totalMemoryLeftOnRam;
    }

    public void setTotalMemoryLeftOnRam(double totalMemoryLeftOnRam) {
        this.totalMemoryLeftOnRam = totalMemoryLeftOnRam;
    }

    /**
     * Overload for long values; the long widens to double on store. Values above 2^53 lose
     * precision, for example 9007199254740993 is stored as 9007199254740992. An int argument also
     * picks this overload, because int to long is the more specific widening.
     */
    public void setTotalMemoryOnRam(long totalMemoryOnRam) {
        this.totalMemoryOnRam = totalMemoryOnRam;
    }

    /**
     * Same widening as the long setter for total RAM, with the same precision limit above 2^53.
     */
    public void setTotalMemoryLeftOnRam(long totalMemoryLeftOnRam) {
        this.totalMemoryLeftOnRam = totalMemoryLeftOnRam;
    }

    public long getTotalHeapMemory() {
        return totalHeapMemory;
    }

    public void setTotalHeapMemory(long totalHeapMemory) {
        this.totalHeapMemory = totalHeapMemory;
    }

    public long getTotalHeapMemoryLeft() {
        return totalHeapMemoryLeft;
    }

    public void setTotalHeapMemoryLeft(long totalHeapMemoryLeft) {
        this.totalHeapMemoryLeft = totalHeapMemoryLeft;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Application> getAppsInstalled() {
        return appsInstalled;
    }

    public void setAppsInstalled(List<Application> appsInstalled) {
        this.appsInstalled = appsInstalled;
    }

    public Device getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(Device deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
