/*
 * Color helpers for drawing: linear blending of two packed ARGB ints, and picking a paint color
 * from an index.
 */
package com.valdadex.cn.utils;

import android.graphics.Color;
import android.graphics.Paint;

public class ColorUtils {
    /**
     * 颜色渐变算法
     *
     * @param fraction  变换的比例
     * @param startColor  原进度条的颜色
     * @param endColor 要变换的颜色
     * @return int
     */
    public static int blendColors(float fraction, int startColor, int endColor) {
        int startA = startColor >> 24 & 0xFF;
        int startR = startColor >> 16 & 0xFF;
        int startG = startColor >> 8 & 0xFF;
        int startB = startColor & 0xFF;
        // 每个通道按比例从起始值向目标值过渡
        return startA + (int) (((endColor >> 24 & 0xFF) - startA) * fraction) << 24
                | startR + (int) (((endColor >> 16 & 0xFF) - startR) * fraction) << 16
                | (int) (((endColor >> 8 & 0xFF) - startG) * fraction) + startG << 8
                | (int) (((endColor & 0xFF) - startB) * fraction) + startB;
    }

    //根据 i % 4 设置画笔的颜色
    public static void setPaintColor(Paint paint, int i) {
        // A negative i gives a negative remainder that matches no case, so the paint keeps its
        // color.
        switch (i % 4) {
            case 0:
                paint.setColor(Color.parseColor("#FFFFFF"));
                break;
            case 1:
                paint.setColor(Color.parseColor("#FFFFFF"));
                break;
            case 2:
                paint.setColor(Color.parseColor("#FFFFFF"));
                break;
            case 3:
                paint.setColor(Color.parseColor("#FFFFFF"));
                break;
        }
    }
}
