package com.valdadex.cn.ui.mvp.ui.feedmsgdetail;

import android.view.View;

import com.valdadex.cn.entity.FeedMsgDetail;
import com.valdadex.cn.widget.NestFullListView;

/**
 * Item click handler for NestFullListView that holds one DataBean. It passes that bean, the list
 * and the item's position to showReplyDialog.
 */
final class FeedBeanItemClickListener implements NestFullListView.ItemClickListener {
  private final FeedMsgDetailActivity activity;
  private final FeedMsgDetail.DataBean bean;

  private FeedBeanItemClickListener(FeedMsgDetailActivity activity, FeedMsgDetail.DataBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  public static NestFullListView.ItemClickListener create(FeedMsgDetailActivity activity,
      FeedMsgDetail.DataBean bean) {
    return new FeedBeanItemClickListener(activity, bean);
  }

  @Override public void onItemClick(NestFullListView listView, View itemView, int position) {
    activity.showReplyDialog(bean, listView, position);
  }
}
