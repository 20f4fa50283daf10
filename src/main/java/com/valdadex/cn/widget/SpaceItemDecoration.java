/*
 * Offsets every item by half of space on all sides, so neighbours together get space: 10 gives 5
 * per side, while an odd 9 halves to 4, leaving an 8-pixel gap.
 */
package com.valdadex.cn.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格里相邻两项之间留 space 像素的间隔：每项四周各留一半。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
