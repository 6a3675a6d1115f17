/*
 * Describes the device's identity and hardware: IDs, serials, token, brand, model and OS version
 * strings. Every field but one carries a SerializedName, so Gson reads and writes those fields
 * under the snake_case keys given there, and renaming a Java field leaves its JSON key unchanged.
 */
package prileto.com.reaxiumandroidkiosk.bean;

import com.google.gson.annotations.SerializedName;

public class Device extends AppBean {

    /**
     * Has no SerializedName, so Gson uses the field name localDeviceId as its key.
     */
    private String localDeviceId;

    @SerializedName("device_id") private String deviceId;

    @SerializedName("imei") private String imei;

    @SerializedName("device_serial") private String deviceSerial;

    @SerializedName("manufacture_serial") private String manufactureSerial;

    /**
     * Gson matches the key version_realese exactly as written here, letter for letter.
     */
    @SerializedName("version_realese") private String versionRealese;

    @SerializedName("device_token") private String deviceToken;

    @SerializedName("brand") private String brand;

    @SerializedName("model") private String model;

    /**
     * Bound to the key version_sdk; the value is kept as a string, not a number.
     */
    @SerializedName("version_sdk") private String versionSdkNumber;

    /**
     * The no-argument constructor leaves every field null.
     */
    public Device(){

    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getManufactureSerial() {
        return manufactureSerial;
    }

    public void setManufactureSerial(String manufactureSerial) {
        this.manufactureSerial = manufactureSerial;
    }

    public String getVersionRealese() {
        return versionRealese;
    }

    public void setVersionRealese(String versionRealese) {
        this.versionRealese = versionRealese;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersionSdkNumber() {
        return versionSdkNumber;
    }

    public void setVersionSdkNumber(String versionSdkNumber) {
        this.versionSdkNumber = versionSdkNumber;
    }

    public String getLocalDeviceId() {
        return localDeviceId;
    }

    public void setLocalDeviceId(String localDeviceId) {
        this.localDeviceId = localDeviceId;
    }
}
