/*
 * ViewPager calls transformPage for each page as it scrolls, passing where the page lies: 0
 * centred, -1 one width to the left, 1 one width to the right.
 */
package com.valdadex.cn.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页的纵深效果：左滑出去的页面照常移动，右边进来的页面从后面淡入并由小变大。
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // 屏幕外的页面
            page.setAlpha(0);
        } else if (position <= 0) {
            // 当前页向左滑出：用默认的平移
            page.setAlpha(1);
            // Resets what the incoming branch set, because the same page moves between ranges
            // while swiping.
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            // 下一页：抵消默认平移让它留在原地，同时淡入、放大
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            // At position 0.5: alpha 0.5, shifted back by half a width, scale 0.75 + 0.25 × 0.5 =
            // 0.875.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
