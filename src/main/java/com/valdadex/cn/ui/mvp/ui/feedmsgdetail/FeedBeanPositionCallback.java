package com.valdadex.cn.ui.mvp.ui.feedmsgdetail;

import com.valdadex.cn.entity.FeedMsgDetail;
import com.valdadex.cn.utils.DialogUtils;

/**
 * Confirm listener that holds the activity's reply long-click listener, not the activity. The position
 * is fixed when the listener is built, not read when confirm fires.
 */
final class FeedBeanPositionCallback implements DialogUtils.ConfirmListener {
  private final FeedMsgDetailActivity.ReplyLongClickListener listener;
  private final FeedMsgDetail.DataBean bean;
  private final int position;

  private FeedBeanPositionCallback(FeedMsgDetailActivity.ReplyLongClickListener listener, FeedMsgDetail.DataBean bean,
      int position) {
    this.listener = listener;
    this.bean = bean;
    this.position = position;
  }

  public static DialogUtils.ConfirmListener create(FeedMsgDetailActivity.ReplyLongClickListener listener,
      FeedMsgDetail.DataBean bean, int position) {
    return new FeedBeanPositionCallback(listener, bean, position);
  }

  @Override public void onConfirm() {
    listener.deleteReply(bean, position);
  }
}
