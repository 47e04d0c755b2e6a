/*
 * Single-method callback that hands one byte array to whoever implements btHeartData.
 */
package irc.cn.com.irchospital.common.bluetooth.callback;

/**
 * Description: 监听心电数据返回
 */
public interface BTHeartDataCallBack {

    void btHeartData(byte[] value);
}
