package irc.cn.com.irchospital.common.utils.net;

/**
 * A reply parsed with Gson: the payload sits under "data". NetworkUtils has already checked
 * IsError on the raw JSON.
 */
public class BaseResp<T> {

    private T data;

    public T getData() {
        return data;
    }
}
