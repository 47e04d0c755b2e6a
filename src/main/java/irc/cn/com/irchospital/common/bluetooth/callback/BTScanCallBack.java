/*
 * Single-method callback receiving a Bluetooth device with its signal strength and raw scan record
 * bytes.
 */
package irc.cn.com.irchospital.common.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

/**
 * Description: 监听搜索到的蓝牙设别
 */
public interface BTScanCallBack {
    void scanValue(BluetoothDevice device, int rssi, byte[] scanRecord);
}
