/*
 * Turns view actions into ApiModel requests and routes each response back to the view. cancelLike,
 * removeItem, like and postReply read "result" through JsonHelper. On 0 they call the matching
 * view method; otherwise they call showError with the server's "message". The two feed loads
 * differ only in calling showFeeds or replaceFeeds, and no state is kept beyond the view and
 * model.
 */
package com.valdadex.cn.ui.mvp.ui.baby;

import com.valdadex.cn.entity.ClassFeed;
import com.valdadex.cn.ui.mvp.model.ApiModel;
import com.valdadex.cn.utils.JsonHelper;

/**
 * Each method makes one model request and reports to the view only after the response; the feed
 * loads drop a nonzero result without any callback.
 */
public class BabyPresenter {
    private BabyContract.BabyView view;
    private ApiModel model;

    public BabyPresenter(BabyContract.BabyView view, ApiModel model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Calls cancelLike; result 0 reaches the view, any other result shows the server message.
     */
    public void cancelLike(int showId, final int userId) {
        model.cancelLike(showId, userId, new ApiModel.ListCallback() {
            @Override
            public void onResult(Object entity) {
                JsonHelper jsonHelper = JsonHelper.wrap(entity);
                final int result = jsonHelper.getInt("result");
                // This branch runs only when result is 0, so onCancelLikeResult always receives 0.
                if (result == 0) {
                    view.onCancelLikeResult(result);
                } else {
                    view.showError(jsonHelper.getString("message"));
                }
            }
        });

    }

    /**
     * Adds the loaded feeds to the shown ones. refreshFeeds sends the same request but replaces them,
     * and neither one calls the view on a nonzero result.
     */
    public void loadClassFeeds(int page, int pageSize, String classId) {
        model.loadClassFeed(page, pageSize, classId, new ApiModel.ListCallback<ClassFeed>() {
            @Override
            public void onResult(ClassFeed entity) {
                // The presenter keeps no page state; page and pageSize go to the model as given,
                // so the caller must track which page comes next.
                if (entity.getResult() == 0) {
                    view.showFeeds(entity.getData(), entity.getTotal());
                }
            }
        });
    }

    public void removeItem(int id) {
        model.deleteShow(id, new ApiModel.ListCallback() {
            @Override
            public void onResult(Object entity) {
                JsonHelper jsonHelper = JsonHelper.wrap(entity);
                // message is read before the branch because both paths use it: showResult on 0,
                // showError otherwise.
                int result = jsonHelper.getInt("result");
                String message = jsonHelper.getString("message");
                if (result == 0) {
                    view.showResult(result, message);
                } else {
                    view.showError(message);
                }
            }
        });
    }

    public void like(int showId) {
        // Only showId is sent here, while cancelLike also sends a userId.
        model.likeShow(showId, new ApiModel.ListCallback() {
            @Override
            public void onResult(Object entity) {
                JsonHelper jsonHelper = JsonHelper.wrap(entity);
                int result = jsonHelper.getInt("result");
                if (result == 0) {
                    view.onLikeResult(result);
                } else {
                    view.showError(jsonHelper.getString("message"));
                }
            }
        });
    }

    public void postReply(int showId, String content, int parentId, int parentUserId, String parentUserName) {
        // The parent id, user id and user name go to replyToShow as given; this code attaches no
        // meaning to them.
        model.replyToShow(showId, content, parentId, parentUserId, parentUserName, new ApiModel.ListCallback() {
            @Override
            public void onResult(Object entity) {
                JsonHelper jsonHelper = JsonHelper.wrap(entity);
                int result = jsonHelper.getInt("result");
                if (result == 0) {
                    // On success the view gets the new reply's id from "replyid", and the result
                    // argument is always 0.
                    view.onReplyPosted(result, jsonHelper.getInt("replyid"));
                } else {
                    view.showError(jsonHelper.getString("message"));
                }
            }
        });
    }

    /**
     * Passes the raw string from loadQiniuToken to onUploadToken unchanged, with no result check.
     */
    public void loadUploadToken(String bucketName) {
        model.loadQiniuToken(bucketName, new ApiModel.ListCallback<String>() {
            @Override
            public void onResult(String entity) {
                view.onUploadToken(entity);
            }
        });
    }

    public void refreshFeeds(int page, int pageSize, String classId) {
        model.loadClassFeed(page, pageSize, classId, new ApiModel.ListCallback<ClassFeed>() {
            @Override
            public void onResult(ClassFeed entity) {
                // This is the same request and success check as loadClassFeeds, so changes to
                // paging or result handling belong in both.
                if (entity.getResult() == 0) {
                    view.replaceFeeds(entity.getData(), entity.getTotal());
                }
            }
        });
    }

}
