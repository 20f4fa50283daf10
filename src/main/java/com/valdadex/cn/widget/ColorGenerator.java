/*
 * Maps any key to one of nine fixed colors through its hash code, so equal keys always get the
 * same color.
 */
package com.valdadex.cn.widget;

import android.graphics.Color;

/**
 * 按 key 固定取一种颜色：同一个名字总得到同一种头像底色。
 */
public class ColorGenerator {

    public static final ColorGenerator DEFAULT = new ColorGenerator(new int[]{
            Color.parseColor("#E57373"), Color.parseColor("#F06292"), Color.parseColor("#BA68C8"),
            Color.parseColor("#7986CB"), Color.parseColor("#4FC3F7"), Color.parseColor("#4DB6AC"),
            Color.parseColor("#81C784"), Color.parseColor("#FFB74D"), Color.parseColor("#A1887F")});

    private final int[] colors;

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getColor(Object key) {
        // % is negative for a negative hash, and abs brings it into 0..8: -20 % 9 = -2 gives index
        // 2. A null key throws NullPointerException.
        return colors[Math.abs(key.hashCode() % colors.length)];
    }
}
