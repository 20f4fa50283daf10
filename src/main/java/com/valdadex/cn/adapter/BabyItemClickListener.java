package com.valdadex.cn.adapter;

import android.view.View;

import com.valdadex.cn.entity.ClassFeed;
import com.valdadex.cn.widget.NestFullListView;

/**
 * Connects one feed entry to the row clicks of a nested list. Each click goes to onReplyItemClick on
 * the adapter, together with that entry.
 */
final class BabyItemClickListener implements NestFullListView.ItemClickListener {
    private final BabyAdapter adapter;
    private final ClassFeed.DataBean bean;

    private BabyItemClickListener(BabyAdapter adapter, ClassFeed.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static NestFullListView.ItemClickListener create(BabyAdapter adapter, ClassFeed.DataBean bean) {
        return new BabyItemClickListener(adapter, bean);
    }

    @Override
    public void onItemClick(NestFullListView listView, View view, int position) {
        BabyAdapter.onReplyItemClick(this.adapter, this.bean, listView, view, position);
    }
}
