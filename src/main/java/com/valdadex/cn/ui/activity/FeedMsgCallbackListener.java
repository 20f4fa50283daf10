package com.valdadex.cn.ui.activity;

import com.valdadex.cn.utils.DialogUtils;

/**
 * Confirm callback that clears FeedMsgActivity's messages. It holds the activity until it is
 * released.
 */
final class FeedMsgCallbackListener implements DialogUtils.ConfirmListener {
  private final FeedMsgActivity activity;

  private FeedMsgCallbackListener(FeedMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
        activity.clearMessages();
  }

  public static DialogUtils.ConfirmListener create(FeedMsgActivity activity) {
    return new FeedMsgCallbackListener(activity);
  }
}
