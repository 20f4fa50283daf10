/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.request.PostRequest (a POST request, empty body unless
 * upJson gave one), written for this project from its callers.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder method(okhttp3.Request.Builder builder) {
        return builder.post(body != null ? body : emptyBody());
    }
}
