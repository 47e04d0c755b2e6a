/* Stand-in for FastBle (com.clj.fastble, not served): scan for the rule's device, then connect. */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

public abstract class BleScanAndConnectCallback extends BleGattCallback {
    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    /** The device found, or null when the scan timed out. */
    public abstract void onScanFinished(BleDevice scanResult);
}
