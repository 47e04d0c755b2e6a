package irc.cn.com.irchospital.common.utils.net;

/**
 * Result of a NetworkUtils request: the whole reply JSON, or an error message (null when the
 * error was already handled, e.g. by the re-login dialog).
 */
public interface BaseRespCallback {

    void onSuccess(String result);

    void onError(String errMsg);
}
