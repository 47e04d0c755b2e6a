/* Stand-in for OkGo 3.x (com.lzy.okgo; not served): the outcome handed to a callback. */
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final int code;
    private final String message;

    /** code is -1 when no HTTP reply came; message is then the error's message. */
    public Response(T body, int code, String message) {
        this.body = body;
        this.code = code;
        this.message = message;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
