/*
 * Wraps one inflated row and memoizes findViewById results in a SparseArray keyed by view id, so
 * an adapter's onBind can ask for the same child on every rebind without walking the row's
 * hierarchy again.
 */
package com.valdadex.cn.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * NestFullListView 一行的 View 缓存，按 id 查找子 View。
 */
public class ItemViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    ItemViewHolder(View convertView) {
        this.convertView = convertView;
    }

    View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
