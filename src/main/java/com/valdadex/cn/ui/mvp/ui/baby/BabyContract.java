/*
 * Declares the callbacks BabyPresenter drives: one per request kind, plus showFeeds to append and
 * replaceFeeds to swap feeds.
 */
package com.valdadex.cn.ui.mvp.ui.baby;

import com.valdadex.cn.entity.ClassFeed;
import com.valdadex.cn.ui.mvp.ResultCallback;

import java.util.List;

public interface BabyContract {

    /**
     * showError, which the presenter calls on failures, comes through ResultCallback.
     */
    interface BabyView extends ResultCallback<Object> {
        void onReplyPosted(int result, int replyId);

        void onLikeResult(int result);

        void onUploadToken(String token);

        void onCancelLikeResult(int result);

        void showFeeds(List<ClassFeed.DataBean> feeds, int total);

        void showResult(int status, String msg);

        void replaceFeeds(List<ClassFeed.DataBean> feeds, int total);
    }
}
