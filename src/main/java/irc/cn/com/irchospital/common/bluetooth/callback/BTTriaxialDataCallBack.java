/*
 * Single-method callback that hands one byte array to whoever implements triaxialData.
 */
package irc.cn.com.irchospital.common.bluetooth.callback;

/**
 * Description: 监听三轴数据返回
 */
public interface BTTriaxialDataCallBack {

    void triaxialData(byte[] value);
}
