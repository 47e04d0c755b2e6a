/*
 * Holds one device's display data for DeviceAdapter: name, source, an icon drawable resource id, a
 * connection state and a battery percentage, with plain getters and setters.
 */
package irc.cn.com.irchospital.healthDetection;

public class DeviceBean {
    private String deviceName;
    /**
     * DeviceAdapter treats 0 as disconnected and any other value as connected.
     */
    private int deviceState;
    /**
     * Shown as a percentage and turned into a clip level only when connected.
     */
    private int deviceBattery;
    private String deviceSource;
    private int deviceIcon;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public int getDeviceBattery() {
        return deviceBattery;
    }

    public void setDeviceBattery(int deviceBattery) {
        this.deviceBattery = deviceBattery;
    }

    public String getDeviceSource() {
        return deviceSource;
    }

    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    public int getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(int deviceIcon) {
        this.deviceIcon = deviceIcon;
    }
}
