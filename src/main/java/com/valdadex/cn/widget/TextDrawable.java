/*
 * Draws a filled circle with one bold, white, centred string on top, both sized from the current
 * bounds at every draw, so one instance scales to any view. Instances come only from the nested
 * builder, whose build supplies the text and the circle colour.
 */
package com.valdadex.cn.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 文字头像：color 色的圆里居中写一个白色的字，大小随所在 View 的边界变化。
 */
public class TextDrawable extends Drawable {

    private final String text;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(String text, int color) {
        this.text = text;
        circlePaint.setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static DrawableBuilder builder() {
        return new DrawableBuilder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Bounds of 100×80 give a size of 80, so the circle radius is 40 and the text size is 40,
        // centred 50 and 40 pixels in from the bounds' left and top.
        float size = Math.min(bounds.width(), bounds.height());
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        canvas.drawCircle(cx, cy, size / 2, circlePaint);
        textPaint.setTextSize(size / 2);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down by
        // half the glyph height. This centres the text vertically on cy instead of leaving it
        // sitting on cy.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Pixels outside the circle stay transparent, so the drawable is never opaque.
        return PixelFormat.TRANSLUCENT;
    }

    public static class DrawableBuilder {

        private DrawableBuilder() {
        }

        /**
         * 设置完成，返回用来生成文字头像的 builder。
         */
        public DrawableBuilder getDrawableBuilder() {
            return this;
        }

        public TextDrawable build(String text, int color) {
            return new TextDrawable(text, color);
        }
    }
}
