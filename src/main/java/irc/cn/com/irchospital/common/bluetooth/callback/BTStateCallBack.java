/*
 * Single-method callback that reports a state as a plain int, with no range defined here.
 */
package irc.cn.com.irchospital.common.bluetooth.callback;

/**
 * Description: 断开连接监听
 */
public interface BTStateCallBack {

    void btState(int state);
}
