/*
 * Stand-in for OkGo 3.x (com.lzy.okgo.OkGo), which no registry serves. Written for this project from
 * its callers only: OkGo.<String>get(url) / OkGo.<String>post(url) start a request, getInstance()
 * holds the shared OkHttp client (setOkHttpClient replaces it), cancelTag(tag) drops the calls made
 * with that tag. The requests run on OkHttp 3 asynchronously; callbacks come back on the Android main
 * thread.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    /**
     * A bare OkHttpClient with OkHttp's default timeouts, where OkGo's own default client uses
     * 60-second ones.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();
    private Application context;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public Application getContext() {
        // Gives null here until init has run; OkGo checks the context and throws, asking for init
        // first.
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Cancels every queued or running call whose request was given this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
