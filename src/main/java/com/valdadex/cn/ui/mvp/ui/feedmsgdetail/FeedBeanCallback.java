package com.valdadex.cn.ui.mvp.ui.feedmsgdetail;

import com.valdadex.cn.entity.FeedMsgDetail;
import com.valdadex.cn.utils.DialogUtils;

/**
 * Confirm-dialog listener that runs deleteFeed for the DataBean captured at creation. Nothing
 * runs unless confirm fires.
 */
final class FeedBeanCallback implements DialogUtils.ConfirmListener {
  private final FeedMsgDetailActivity activity;
  private final FeedMsgDetail.DataBean bean;

  private FeedBeanCallback(FeedMsgDetailActivity activity, FeedMsgDetail.DataBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  public static DialogUtils.ConfirmListener create(FeedMsgDetailActivity activity,
      FeedMsgDetail.DataBean bean) {
    return new FeedBeanCallback(activity, bean);
  }

  @Override public void onConfirm() {
    activity.deleteFeed(bean);
  }
}
