package com.valdadex.cn.ui.mvp.ui.baby;

import com.valdadex.cn.entity.ClassFeed;
import com.valdadex.cn.ui.mvp.ResultCallback;

import java.util.List;

public interface BabyContract {

    /**
     * The presenter calls these after each request. Error messages arrive through showError, which
     * comes from ResultCallback.
     */
    interface BabyView extends ResultCallback<Object> {
        void onReplyPosted(int i, int replyId);

        void onStatusChanged(int status);

        void showText(String s);

        void onActionDone(int i);

        void showFeeds(List<ClassFeed.DataBean> feeds, int total);

        void showResult(int status, String msg);

        void appendFeeds(List<ClassFeed.DataBean> mFeedEntityList, int total);
    }
}
