/*
 * Two static steps for translucent status bars: shouldAdjust checks the window flag, and adjust
 * then pushes a view's content below the status bar by the bar's height.
 */
package com.valdadex.cn.widget;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 透明状态栏下，页面内容会画到状态栏底下：给内容让出状态栏的高度。
 */
public class WidgetHelper {

    private WidgetHelper() {
    }

    /**
     * 窗口开了透明状态栏时返回 true。
     */
    public static boolean shouldAdjust(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat, so older versions return false before
        // the flag is read.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /**
     * 在 contentView 顶部加上状态栏高度的内边距。
     */
    public static void adjust(View contentView) {
        int resourceId = contentView.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, which leaves the padding
        // unchanged.
        int statusBarHeight = resourceId > 0 ? contentView.getResources().getDimensionPixelSize(resourceId) : 0;
        // Adds to the existing top padding, so calling this twice on one view adds the height
        // twice.
        contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop() + statusBarHeight,
                contentView.getPaddingRight(), contentView.getPaddingBottom());
    }
}
