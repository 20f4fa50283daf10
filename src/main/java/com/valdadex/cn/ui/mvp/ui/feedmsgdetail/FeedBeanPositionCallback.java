package com.valdadex.cn.ui.mvp.ui.feedmsgdetail;

import com.valdadex.cn.entity.FeedMsgDetail;
import com.valdadex.cn.utils.DialogUtils;

/**
 * Confirm listener that holds a FeedMsgDetailActivity$3 instance, not the activity. The position
 * is fixed when the listener is built, not read when confirm fires.
 */
final class FeedBeanPositionCallback implements DialogUtils.ConfirmListener {
  private final FeedMsgDetailActivity$3 activity;
  private final FeedMsgDetail.DataBean bean;
  private final int position;

  private FeedBeanPositionCallback(FeedMsgDetailActivity$3 activity, FeedMsgDetail.DataBean bean,
      int position) {
    this.activity = activity;
    this.bean = bean;
    this.position = position;
  }

  public static DialogUtils.ConfirmListener create(FeedMsgDetailActivity$3 activity,
      FeedMsgDetail.DataBean bean, int position) {
    return new FeedBeanPositionCallback(activity, bean, position);
  }

  @Override public void onConfirm() {
    activity.lambda$onItemLongClick$5(bean, position);
  }
}
