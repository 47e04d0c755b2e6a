/*
 * Holds a device's MAC address, its firmware, hardware and software versions, a pid and a uid.
 * Every field has a setter, but only the MAC address has a getter, so the other values can be
 * written and not read back through this class.
 */
package irc.cn.com.irchospital.me.device;

public class DeviceModel {

    private String macAddress;
    private String firmwareVersion;
    private String hardwareVersion;
    private String pid;
    private String softwareVersion;
    private String uid;

    public String getMacAddress() {
        return macAddress;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
