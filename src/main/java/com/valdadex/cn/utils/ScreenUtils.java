/*
 * Reads display size and density. getDisplayMetrics queries the default display through the
 * BaseApplication instance on every call, and the width and height getters each trigger a fresh
 * query. The API-level flags are fixed when the class loads.
 */
package com.valdadex.cn.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.valdadex.cn.base.BaseApplication;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ScreenUtils {
    private static Integer cachedSize = null;
    private static Boolean cachedFlagFirst = null;
    private static Boolean cachedFlagSecond = null;
    private static Boolean cachedFlagThird = null;
    public static float density = 0;

    /**
     * 系统版本判断
     */
    public static boolean hasApi14 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static boolean hasApi11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static boolean isBeforeApi11 = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    /**
     * Example: a scaledDensity of 2.75 and 14 sp give 38.5 + 0.5, truncated to 39 px.
     */
    public static int spToPx(Context context, float sp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        /**
         * 加0.5F实现四舍五入
         */
        return (int) (displayMetrics.scaledDensity * sp + 0.5F);
    }

    /**
     * Needs BaseApplication.getInstance() to return the running application. A new DisplayMetrics
     * is returned each time, so callers may modify it.
     */
    public static DisplayMetrics getDisplayMetrics() {
        final DisplayMetrics displayMetric = new DisplayMetrics();
        WindowManager wm = (WindowManager) BaseApplication.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetric);
        return displayMetric;
    }


    /**
     * 获得屏幕高度
     *
     * @return
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获得屏幕宽度
     *
     * @return
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.widthPixels;
    }
}
