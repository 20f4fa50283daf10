/*
 * Holds a layout id and the item list for NestFullListView, which calls getCount and bind. bind
 * looks up the item and forwards it to the subclass's onBind.
 */
package com.valdadex.cn.widget;

import java.util.List;

/**
 * NestFullListView 的适配器：每条数据用 layoutId 布局生成一行，由 onBind 填充。
 */
public abstract class SimpleListAdapter<T> {

    private final int layoutId;
    private final List<T> data;

    public SimpleListAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void onBind(int position, T item, ItemViewHolder holder);

    int getLayoutId() {
        return layoutId;
    }

    int getCount() {
        // A null list counts as empty, so bind is never reached for it.
        return data == null ? 0 : data.size();
    }

    void bind(int position, ItemViewHolder holder) {
        onBind(position, data.get(position), holder);
    }
}
