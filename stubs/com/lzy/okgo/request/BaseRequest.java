/* Stand-in for OkGo 3.x (com.lzy.okgo; not served): builds the OkHttp request and runs it with OkHttp's
   enqueue. A reply code of 400 or more, or an IOException, goes to onError; a cancelled call calls
   nothing. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final HttpHeaders headers = new HttpHeaders();
    private Object tag;

    BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /** The request with url and body; headers and tag are added by execute. */
    abstract Request.Builder build();

    /** The callback decides the body type, so any callback is taken. */
    public void execute(AbsCallback<?> callback) {
        run(callback);
    }

    private <C> void run(final AbsCallback<C> callback) {
        Request.Builder b = build().tag(tag);
        for (Map.Entry<String, String> h : headers.headersMap.entrySet()) {
            b.header(h.getKey(), h.getValue());
        }
        OkGo.getInstance().getOkHttpClient().newCall(b.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(call, callback, null, new Response<C>(null, -1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    if (raw.code() >= 400) {
                        post(call, callback, null, new Response<C>(null, raw.code(), raw.message()));
                    } else {
                        post(call, callback, new Response<>(callback.convertResponse(raw), raw.code(), raw.message()), null);
                    }
                } catch (Throwable e) {
                    post(call, callback, null, new Response<C>(null, raw.code(), String.valueOf(e.getMessage())));
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static <C> void post(final Call call, final AbsCallback<C> callback, final Response<C> ok,
                                 final Response<C> error) {
        // Only onSuccess or onError is called, whereas OkGo also calls onStart before the request
        // and onFinish after either.
        MAIN.post(() -> {
            if (call.isCanceled()) {
                return;
            }
            if (ok != null) {
                callback.onSuccess(ok);
            } else {
                callback.onError(error);
            }
        });
    }
}
