/*
 * Single-method callback that delivers a battery value as an int, with no range enforced here.
 */
package irc.cn.com.irchospital.common.bluetooth.callback;

/**
 * Description: 电池电量监听
 */
public interface BatteryValueCallback {

    void batteryValue(int value);
}
