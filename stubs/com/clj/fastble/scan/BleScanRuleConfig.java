/* Stand-in for FastBle (com.clj.fastble, not served): which devices a scan reports. */
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    private String[] deviceNames = new String[0];
    private String deviceMac;
    private boolean fuzzy;
    private boolean autoConnect;
    private long scanTimeOut = 10000;

    /** Name (fuzzy: contained, else equal to one of the names) and MAC filters. */
    public boolean matches(String name, String mac) {
        if (deviceMac != null && !deviceMac.equalsIgnoreCase(mac)) {
            return false;
        }
        if (deviceNames.length == 0) {
            return true;
        }
        for (String n : deviceNames) {
            if (name != null && (fuzzy ? name.contains(n) : name.equals(n))) {
                return true;
            }
        }
        return false;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.fuzzy = fuzzy;
            config.deviceNames = names == null ? new String[0] : names;
            return this;
        }

        public Builder setDeviceMac(String mac) {
            config.deviceMac = mac;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            config.autoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            // Every call returns the same config that the setters write to, so setters called
            // later still change it; the library copies the builder's values into a new config on
            // each build.
            return config;
        }
    }
}
