/*
 * Stand-in for OkGo 3.x's com.lzy.okgo.request.base.BodyRequest: a request that carries a body.
 * Written for this project from its callers: upJson(JSONObject) and upJson(String) send the JSON
 * text as an application/json body.
 */
package com.lzy.okgo.request.base;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    protected RequestBody body;

    protected BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        body = RequestBody.create(JSON, json);
        return (R) this;
    }

    public R upJson(JSONObject jsonObject) {
        return upJson(jsonObject.toString());
    }
}
