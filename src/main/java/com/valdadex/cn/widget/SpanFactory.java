/*
 * A single shared instance hands out SpannableStringBuilders and, on each call, a fresh
 * ForegroundColorSpan in one fixed name colour, for building reply lines where names are
 * highlighted.
 */
package com.valdadex.cn.widget;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * 回复列表里拼文字用的 span：名字用蓝色标出。
 */
public class SpanFactory {

    /**
     * Parsed once at class load and shared by every span this factory creates.
     */
    private static final int NAME_COLOR = Color.parseColor("#576B95");
    private static final SpanFactory INSTANCE = new SpanFactory();

    private SpanFactory() {
    }

    public static SpanFactory getInstance() {
        return INSTANCE;
    }

    public SpannableStringBuilder createBuilder(String text) {
        return new SpannableStringBuilder(text);
    }

    /**
     * 每次新建：同一个 span 只能在文字里标一处。
     */
    public ForegroundColorSpan createNameSpan() {
        return new ForegroundColorSpan(NAME_COLOR);
    }
}
