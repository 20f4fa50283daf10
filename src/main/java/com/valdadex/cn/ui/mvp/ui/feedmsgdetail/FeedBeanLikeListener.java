/*
 * Routes a tap on a like control to the detail activity for the entry bound at construction; the
 * listener keeps no like state of its own.
 */
package com.valdadex.cn.ui.mvp.ui.feedmsgdetail;

import android.view.View;

import com.valdadex.cn.entity.FeedMsgDetail;

/**
 * Click handler that holds the activity and one DataBean, and forwards both to toggleLike.
 */
final class FeedBeanLikeListener implements View.OnClickListener {
  private final FeedMsgDetailActivity activity;
  private final FeedMsgDetail.DataBean bean;

  private FeedBeanLikeListener(FeedMsgDetailActivity activity, FeedMsgDetail.DataBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  public static View.OnClickListener create(FeedMsgDetailActivity activity,
      FeedMsgDetail.DataBean bean) {
    return new FeedBeanLikeListener(activity, bean);
  }

  /**
   * Repeated taps each make the same toggleLike call with the same bean; the view is unused.
   */
  @Override public void onClick(View view) {
    activity.toggleLike(bean);
  }
}
