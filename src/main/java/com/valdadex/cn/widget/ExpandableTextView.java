/*
 * Folds long text under a toggle line. setText and onClick set relayout and request layout. The
 * next onMeasure measures the text with no line limit; only if it runs past six lines does it
 * clamp the text when collapsed, show the toggle and measure again. Other measures skip this and
 * keep the last limit, and in a list collapsedStates keeps each row's fold.
 */
package com.valdadex.cn.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 超过 MAX_COLLAPSED_LINES 行的文字先收起，下面的“全文/收起”切换展开。
 * 网址会变成链接；文字总以 Spannable 保存在 textView 里。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 6;

    public TextView textView;
    private final TextView toggleView;
    /**
     * Maps row position to the collapsed flag; rows not yet stored count as collapsed.
     */
    private final SparseBooleanArray collapsedStates = new SparseBooleanArray();
    private boolean collapsed = true;
    private boolean relayout;
    /**
     * While this is -1 (the plain setText), toggles are not remembered.
     */
    private int position = -1;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setAutoLinkMask(android.text.util.Linkify.WEB_URLS);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        toggleView.setTextColor(Color.parseColor("#576B95"));
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        relayout = true;
        textView.setText(text, TextView.BufferType.SPANNABLE);
        requestLayout();
    }

    /**
     * 列表里用：按 position 记住每一行是展开还是收起。
     */
    public void setText(CharSequence text, int position) {
        this.position = position;
        // Restores this row's own state, since a recycled view may carry another row's flag.
        collapsed = collapsedStates.get(position, true);
        setText(text);
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        if (position >= 0) {
            collapsedStates.put(position, collapsed);
        }
        relayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While the view is GONE relayout stays set, so the full pass runs once the view is shown
        // and measured again.
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        toggleView.setVisibility(GONE);
        // The limit is lifted first so that getLineCount gives the full count, not the clamped
        // one.
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
            // Short text: the toggle stays GONE and the first measure stands.
            return;
        }
        if (collapsed) {
            textView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleView.setText(collapsed ? "全文" : "收起");
        toggleView.setVisibility(VISIBLE);
        // Measured again because the line limit and the toggle's visibility changed the size. For
        // example, 8 lines collapsed show 6 lines plus "全文", and expanded show all 8 plus "收起".
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
