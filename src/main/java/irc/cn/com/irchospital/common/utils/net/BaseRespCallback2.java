/*
 * Receives either a typed result or an error message from a request.
 */
package irc.cn.com.irchospital.common.utils.net;

public interface BaseRespCallback2<T> {
    void onSuccess(T obj);
    void onError(String errStr);
}
