/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.request.base.Request: the part shared by GET and POST
 * requests (tag, headers, execute). Written for this project from its callers. execute() enqueues
 * the call on OkGo's OkHttp client; the body is converted on OkHttp's thread and the callback gets
 * onSuccess (2xx answer) or onError (any other answer, a failed call or a failed conversion), then
 * onFinish, on the main thread. A cancelled call reports nothing.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Sets a header; a null key or value sets nothing. */
    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /** The HTTP method and body of this request. */
    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    public void execute(final Callback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        OkGo.getInstance().getOkHttpClient().newCall(method(builder).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call goes straight to onError here, where OkGo first retries a
                // timed-out call, three times by default.
                if (!call.isCanceled()) {
                    deliver(callback, Response.<T>error(0, e), false);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    T body = callback.convertResponse(raw);
                    // Any non-2xx code goes to onError here; OkGo sends only 404 and 5xx answers
                    // there, unconverted, and converts other codes for onSuccess.
                    response = raw.isSuccessful() ? Response.success(raw.code(), body)
                            : Response.error(raw.code(), new IOException("HTTP " + raw.code() + " for " + url));
                } catch (Throwable e) {
                    response = Response.error(raw.code(), e);
                } finally {
                    raw.close();
                }
                if (!call.isCanceled()) {
                    deliver(callback, response, response.isSuccessful());
                }
            }
        });
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response, final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    /** An empty body, for a POST that was given none. */
    protected static RequestBody emptyBody() {
        return RequestBody.create(null, new byte[0]);
    }
}
