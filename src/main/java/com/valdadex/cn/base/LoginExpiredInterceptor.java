/*
 * Runs on OkHttp's network thread for each response. It reads the body's result field and, for the
 * five listed codes, posts a jump to LoginActivity onto the main thread. The response is handed on
 * unchanged either way and is never stopped or retried.
 */
package com.valdadex.cn.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.valdadex.cn.ui.mvp.ui.login.LoginActivity;
import com.valdadex.cn.utils.JsonHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Every server answer passes here: a "result" that ends the login (the codes LoginActivity.handleLoginError
 * handles) opens the login screen over a cleared task, with that code.
 */
public class LoginExpiredInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // peekBody copies the body without consuming it, so the caller can still read the whole
        // response afterwards.
        final int code = JsonHelper.parse(response.peekBody(Long.MAX_VALUE).string()).getInt("result");
        if (code == -901 || code == -902 || code == -905 || code == -906 || code == -907) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Context context = BaseApplication.getContext();
                    // Started on the main thread from the application context. Because that
                    // context is not an activity, FLAG_ACTIVITY_NEW_TASK is required. CLEAR_TASK
                    // removes every open screen, so back cannot return to them.
                    context.startActivity(new Intent(context, LoginActivity.class).putExtra("code", code)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            });
        }
        return response;
    }
}
