/*
 * Turns one pending reply deletion into a confirm callback for DialogUtils. Nothing is deleted
 * when the callback is made; that happens only when the dialog calls onConfirm. All four values
 * are final and fixed at creation, so the row position used is the one saved then, not one read
 * again on confirm.
 */
package com.valdadex.cn.adapter;

import com.valdadex.cn.entity.ClassFeed;
import com.valdadex.cn.utils.DialogUtils;
import com.valdadex.cn.widget.NestFullListView;

/**
 * Confirm callback that keeps the entry, row position and list given at creation. On confirm it
 * passes them to ReplyLongClickListener.deleteReply unchanged.
 */
final class DeleteReplyCallback implements DialogUtils.ConfirmListener {
    private final ReplyLongClickListener listener;
    private final ClassFeed.DataBean bean;
    private final int position;
    private final NestFullListView view;

    private DeleteReplyCallback(ReplyLongClickListener listener, ClassFeed.DataBean bean, int position, NestFullListView view) {
        this.listener = listener;
        this.bean = bean;
        this.position = position;
        this.view = view;
    }

    /**
     * Returns the interface type, so callers see only DialogUtils.ConfirmListener and the class
     * itself stays private to the package.
     */
    public static DialogUtils.ConfirmListener create(ReplyLongClickListener listener, ClassFeed.DataBean bean, int position, NestFullListView view) {
        return new DeleteReplyCallback(listener, bean, position, view);
    }

    @Override
    public void onConfirm() {
        ReplyLongClickListener.deleteReply(this.listener, this.bean, this.position, this.view);
    }
}
