/*
 * Opens the detail activity's comment dialog for the feed entry captured at construction; the
 * click itself supplies nothing, so one listener always targets that one bean.
 */
package com.valdadex.cn.ui.mvp.ui.feedmsgdetail;

import android.view.View;

import com.valdadex.cn.entity.FeedMsgDetail;

/**
 * Click handler that holds the activity and one DataBean, and forwards both to showCommentDialog.
 */
final class FeedBeanCommentListener implements View.OnClickListener {
  private final FeedMsgDetailActivity activity;
  private final FeedMsgDetail.DataBean bean;

  private FeedBeanCommentListener(FeedMsgDetailActivity activity, FeedMsgDetail.DataBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  public static View.OnClickListener create(FeedMsgDetailActivity activity,
      FeedMsgDetail.DataBean bean) {
    return new FeedBeanCommentListener(activity, bean);
  }

  /**
   * The view argument is unused; which entry gets the comment depends only on the stored bean.
   */
  @Override public void onClick(View view) {
    activity.showCommentDialog(bean);
  }
}
