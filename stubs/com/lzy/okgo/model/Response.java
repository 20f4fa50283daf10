/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.model.Response, written for this project from its callers:
 * what a request ended with (the converted body, the HTTP code, or the exception).
 */
package com.lzy.okgo.model;

public final class Response<T> {

    private final int code;
    private final T body;
    private final Throwable exception;

    private Response(int code, T body, Throwable exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(int code, T body) {
        return new Response<>(code, body, null);
    }

    public static <T> Response<T> error(int code, Throwable exception) {
        return new Response<>(code, null, exception);
    }

    public T body() {
        return body;
    }

    /** The HTTP status code, 0 when no answer came. */
    public int code() {
        // OkGo's returns -1 without a raw response; here a failed call gives 0.
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
