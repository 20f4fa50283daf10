package com.valdadex.cn.adapter;

import com.valdadex.cn.entity.ClassFeed;
import com.valdadex.cn.utils.DialogUtils;
import com.valdadex.cn.widget.NestFullListView;

/**
 * Confirm callback that keeps the entry, row position and list given at creation. On confirm it
 * passes them to ReplyLongClickListener.deleteReply unchanged.
 */
final class BabyAdapterTask implements DialogUtils.ConfirmListener {
    private final ReplyLongClickListener adapter;
    private final ClassFeed.DataBean bean;
    private final int position;
    private final NestFullListView view;

    private BabyAdapterTask(ReplyLongClickListener adapter, ClassFeed.DataBean bean, int position, NestFullListView view) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
        this.view = view;
    }

    public static DialogUtils.ConfirmListener create(ReplyLongClickListener adapter, ClassFeed.DataBean bean, int position, NestFullListView view) {
        return new BabyAdapterTask(adapter, bean, position, view);
    }

    @Override
    public void onConfirm() {
        ReplyLongClickListener.deleteReply(this.adapter, this.bean, this.position, this.view);
    }
}
