/*
 * Sends feed detail actions to ApiModel and turns each JSON reply into a view callback. Every
 * method wraps the raw result in JsonHelper, reads the integer "result" field and treats 0 as
 * success; any other code sends the "message" text to showError. Success callbacks carry that
 * code, which is always 0 in that branch, plus the reply id for replies and the message for
 * deletes. The presenter keeps no state beyond the view and model given to it.
 */
package com.valdadex.cn.ui.mvp.ui.feedmsgdetail;

import com.valdadex.cn.ui.mvp.model.ApiModel;
import com.valdadex.cn.utils.JsonHelper;

public class FeedMsgDetailPresenter {

  private FeedMsgDetailContract.FeedMsgDetailView view;

  private ApiModel model;

  public FeedMsgDetailPresenter(FeedMsgDetailContract.FeedMsgDetailView view, ApiModel model) {
    this.view = view;
    this.model = model;
  }

  //删除发布
  public void deleteShow(int showId) {
    model.deleteShow(showId, new ApiModel.ListCallback() {
      @Override public void onResult(Object result) {
        JsonHelper json = JsonHelper.wrap(result);
        // Example: a result of 1 skips onDeleteResult and shows the message as an error.
        int resultCode = json.getInt("result");
        String message = json.getString("message");
        // On success the view gets result 0 and the server message. On failure the same message
        // goes to showError.
        if (resultCode == 0) {
          view.onDeleteResult(0, message);
        } else {
          view.showError(message);
        }
      }
    });
  }

  //取消点赞
  public void cancelLike(int showId, int userId) {
    model.cancelLike(showId, userId, new ApiModel.ListCallback() {
      @Override public void onResult(Object result) {
        JsonHelper resultJson = JsonHelper.wrap(result);
        int resultCode = resultJson.getInt("result");
        if (resultCode == 0) {
          // resultCode is 0 here, so the view always receives 0.
          view.onCancelLikeResult(resultCode);
        } else {
          view.showError(resultJson.getString("message"));
        }
      }
    });
  }

  //发布评论
  public void reply(int showId, String content, int parentId, int parentUserId, String parentUserName) {
    model.replyToShow(showId, content, parentId, parentUserId, parentUserName, new ApiModel.ListCallback() {
      @Override public void onResult(Object result) {
        JsonHelper json = JsonHelper.wrap(result);
        int resultCode = json.getInt("result");
        if (resultCode == 0) {
          // replyid is read only on success, so a failed reply never needs that field.
          int replyId = json.getInt("replyid");
          view.onReplyResult(resultCode, replyId);
        } else {
          view.showError(json.getString("message"));
        }
      }
    });
  }

  //赞
  public void like(int showId) {
    model.likeShow(showId, new ApiModel.ListCallback() {
      @Override public void onResult(Object result) {
        JsonHelper json = JsonHelper.wrap(result);
        int resultCode = json.getInt("result");
        if (resultCode == 0) {
          view.onLikeResult(resultCode);
        } else {
          view.showError(json.getString("message"));
        }
      }
    });
  }
}
