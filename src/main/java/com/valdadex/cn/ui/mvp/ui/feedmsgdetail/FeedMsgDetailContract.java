/*
 * Callbacks the feed detail presenter reports through; failures arrive through the showError
 * method inherited from ResultCallback.
 */
package com.valdadex.cn.ui.mvp.ui.feedmsgdetail;

import com.valdadex.cn.ui.mvp.ResultCallback;

public interface FeedMsgDetailContract {

  interface FeedMsgDetailView extends ResultCallback<Object> {

    void onLikeResult(int result);//点赞

    /**
     * replyId is the id read from the server's response for the new reply.
     */
    void onReplyResult(int result, int replyId);//回复

    void onDeleteResult(int result, String message);//删除发布

    void onCancelLikeResult(int result);//取消点赞

  }
}
