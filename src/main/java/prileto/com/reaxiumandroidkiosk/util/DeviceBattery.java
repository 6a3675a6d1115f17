package prileto.com.reaxiumandroidkiosk.util;

/**
 * Estado de la bateria del dispositivo
 */
public class DeviceBattery {

    private double temperature;

    private int batteryLevel;

    private boolean charging;

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }
}
