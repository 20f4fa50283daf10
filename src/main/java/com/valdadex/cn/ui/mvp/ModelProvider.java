/*
 * Hands callers the shared ApiModelImpl instance, created on the first call with the given
 * Context.
 */
package com.valdadex.cn.ui.mvp;

import android.content.Context;

import com.valdadex.cn.ui.mvp.model.ApiModelImpl;

public class ModelProvider {

    public static ApiModelImpl provide(Context context){

        return ApiModelImpl.getInstance(context);
    }
}
