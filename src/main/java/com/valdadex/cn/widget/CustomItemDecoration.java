/*
 * Draws letter headers over a contact list given to setData. getItemOffsets leaves headerHeight of
 * empty space above each item whose index letter differs from the one before it. onDraw paints
 * that space with a grey band and the letter. Both use isGroupFirst, so contacts must match the
 * adapter's positions in ContactUtils.sort order. Headers scroll with their items and are drawn
 * under the item views.
 */
package com.valdadex.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdadex.cn.entity.ContactBean;
import com.valdadex.cn.utils.ContactUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录的索引标题：在按索引字母排好序的联系人里，每组第一项上方留出一条，写上这一组的字母。
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerHeight;
    private final int textPadding;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty until setData is called, so no headers appear before then.
     */
    private List<ContactBean> contacts = new ArrayList<>();

    public CustomItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 28dp and 16dp in pixels, truncated to whole pixels.
        headerHeight = (int) (28 * density);
        textPadding = (int) (16 * density);
        backgroundPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#666666"));
        // scaledDensity makes the letter follow the user's font size setting.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param contacts 已用 ContactUtils.sort 排好序、与列表一一对应的联系人
     * @param indexStr 用到的索引字母（ContactUtils.getIndexString）；每项的字母按名字算出
     */
    public void setData(List<ContactBean> contacts, String indexStr) {
        // The list is kept, not copied; changes to it show at the next layout and draw.
        this.contacts = contacts;
    }

    private boolean isGroupFirst(int position) {
        // A view with no adapter position (-1) gets no header.
        if (position < 0 || position >= contacts.size()) {
            return false;
        }
        // Letters are recomputed from names on each call, so headers follow the current data.
        return position == 0 || letterAt(position) != letterAt(position - 1);
    }

    private char letterAt(int position) {
        return ContactUtils.getIndexLetter(contacts.get(position).getName());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isGroupFirst(parent.getChildAdapterPosition(view))) {
            // Only the top inset is set; onDraw draws the header into it.
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only the children laid out on screen are checked.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isGroupFirst(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The header sits right above the child's top margin and exactly fills the inset made
            // in getItemOffsets.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - headerHeight;
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
            // Centres the text vertically. ascent is negative, so subtracting (descent + ascent) /
            // 2 moves the baseline below the middle: ascent -26 and descent 7 put it 9.5px below
            // top + headerHeight / 2.
            float baseline = top + headerHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(letterAt(position)), left + textPadding, baseline, textPaint);
        }
    }
}
