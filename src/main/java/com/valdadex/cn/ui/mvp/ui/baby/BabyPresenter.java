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
    public void updateStatus(int showId, final int status) {
        model.cancelLike(showId, status, new ApiModel.ListCallback() {
            @Override
            public void onResult(Object entity) {
                JsonHelper jsonHelper = JsonHelper.wrap(entity);
                final int result = jsonHelper.getInt("result");
                if (result == 0) {
                    view.onActionDone(result);
                } else {
                    view.showError(jsonHelper.getString("message"));
                }
            }
        });

    }

    /**
     * Replaces the shown feeds. loadMoreFeeds sends the same request but appends, and neither one
     * calls the view on a nonzero result.
     */
    public void loadClassFeeds(int page, int uid, String stateFlag) {
        model.loadClassFeed(page, uid, stateFlag, new ApiModel.ListCallback<ClassFeed>() {
            @Override
            public void onResult(ClassFeed entity) {
                if (entity.getResult() == 0) {
                    view.showFeeds(entity.getData(), entity.getTotal());
                }
            }
        });
    }

    /**
     * On result 0, the server message goes to showResult; on any other result, it goes to
     * showError.
     */
    public void removeItem(int id) {
        model.deleteShow(id, new ApiModel.ListCallback() {
            @Override
            public void onResult(Object entity) {
                JsonHelper jsonHelper = JsonHelper.wrap(entity);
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

    public void toggleItem(int id) {
        model.likeShow(id, new ApiModel.ListCallback() {
            @Override
            public void onResult(Object entity) {
                JsonHelper jsonHelper = JsonHelper.wrap(entity);
                int result = jsonHelper.getInt("result");
                if (result == 0) {
                    view.onStatusChanged(result);
                } else {
                    view.showError(jsonHelper.getString("message"));
                }
            }
        });
    }

    /**
     * The reply id is read and passed on only when the result is 0.
     */
    public void postReply(int showId, String content, int token, int upuid, String touid) {
        model.replyToShow(showId, content, token, upuid, touid, new ApiModel.ListCallback() {
            @Override
            public void onResult(Object entity) {
                JsonHelper jsonHelper = JsonHelper.wrap(entity);
                int result = jsonHelper.getInt("result");
                if (result == 0) {
                    view.onReplyPosted(result, jsonHelper.getInt("replyid"));
                } else {
                    view.showError(jsonHelper.getString("message"));
                }
            }
        });
    }

    /**
     * Passes the raw string from loadQiniuToken to showText unchanged, with no result check.
     */
    public void loadMessage(String mobile) {
        model.loadQiniuToken(mobile, new ApiModel.ListCallback<String>() {
            @Override
            public void onResult(String entity) {
                view.showText(entity);
            }
        });
    }

    /**
     * The page number is passed through as given; the caller decides which page comes next.
     */
    public void loadMoreFeeds(int page, int uid, String stateFlag) {
        model.loadClassFeed(page, uid, stateFlag, new ApiModel.ListCallback<ClassFeed>() {
            @Override
            public void onResult(ClassFeed entity) {
                if (entity.getResult() == 0) {
                    view.appendFeeds(entity.getData(), entity.getTotal());
                }
            }
        });
    }

}
