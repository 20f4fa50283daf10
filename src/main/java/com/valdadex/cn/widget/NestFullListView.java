/*
 * Lays out one row per adapter item inside a vertical LinearLayout, inflating rows from the
 * adapter's layout id. It keeps their ItemViewHolders by position, so later notifyDataChanged
 * calls rebind existing rows instead of inflating again. Each rebuild detaches every row, binds
 * it, rewires its click listeners with the row's current position and re-adds it.
 */
package com.valdadex.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可放进列表里的竖直列表：适配器里每条数据一行，全部铺开，不滚动。
 */
public class NestFullListView extends LinearLayout {

    private final LayoutInflater inflater;
    /**
     * Holders by row index. This list may hold more entries than the current item count, and the
     * extras stay cached for a later, longer list.
     */
    private final List<ItemViewHolder> holders = new ArrayList<>();
    private SimpleListAdapter<?> adapter;
    private int holderLayoutId;
    private ItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
    }

    public void setAdapter(SimpleListAdapter<?> adapter) {
        this.adapter = adapter;
        notifyDataChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * 数据增删后按适配器当前的数据重新生成各行。
     */
    public void notifyDataChanged() {
        // Rows are re-added below, and addView rejects a view that still has a parent, so every
        // row must be detached first.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Holders inflated from another layout would not match the new one, so a layout id change
        // drops them all. The initial 0 means the first adapter's layout always takes this path.
        if (holderLayoutId != adapter.getLayoutId()) {
            holders.clear();
            holderLayoutId = adapter.getLayoutId();
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            ItemViewHolder holder;
            if (i < holders.size()) {
                holder = holders.get(i);
            } else {
                holder = new ItemViewHolder(inflater.inflate(holderLayoutId, this, false));
                holders.add(holder);
            }
            adapter.bind(i, holder);
            final View row = holder.getConvertView();
            final int position = i;
            // The listener fields are read at click time, so listeners set after setAdapter still
            // take effect. The position passed on is the index captured during this rebuild.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(NestFullListView.this, row, position);
                    }
                }
            });
            row.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener == null) {
                        // Returning false leaves the long click unconsumed when nobody listens.
                        return false;
                    }
                    itemLongClickListener.onItemLongClick(NestFullListView.this, row, position);
                    return true;
                }
            });
            addView(row);
        }
    }

    public interface ItemClickListener {
        void onItemClick(NestFullListView listView, View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(NestFullListView listView, View view, int position);
    }
}
