/*
 * Single-method callback that receives an address string paired with a read value string.
 */
package irc.cn.com.irchospital.common.bluetooth.callback;

/**
 * Description: 读取内容监听
 */
public interface BTReadCallBack {

    void readValue(String address, String value);
}
