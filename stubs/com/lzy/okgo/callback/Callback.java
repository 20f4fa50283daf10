/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.callback.Callback, written for this project from its
 * callers: turns the raw OkHttp answer into T (on OkHttp's thread), then hears the outcome on the
 * main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * OkGo's adds onStart, cache and progress callbacks.
 */
public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
