package com.valdadex.cn.ui.mvp.ui.feedmsgdetail;

import com.valdadex.cn.ui.mvp.ResultCallback;

public interface FeedMsgDetailContract {

  /**
   * Error text reaches the view through showError, which is inherited from ResultCallback.
   */
  interface FeedMsgDetailView extends ResultCallback<Object> {

    void onDeleteResult(int result);//删除

    void onLikeResult(int result, int commendId);//点赞

    void onCommentResult(int position, String message);//删除评论

    void onCancelLikeResult(int result);//取消点赞

  }
}
