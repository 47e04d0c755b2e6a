/* Stand-in for OkGo 3.x (com.lzy.okgo; not served): turns the OkHttp reply into T; both methods run on
   the main looper. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /** Called on the OkHttp thread for a reply with a code below 400. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
