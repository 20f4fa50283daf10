/*
 * Declares the asynchronous server operations the UI layer calls. Each method starts a request and
 * delivers its outcome later through a callback instead of a return value. Most methods use
 * ListCallback for a single parsed result. Login alone uses LoginCallback, whose three methods
 * split the possible replies.
 */
package com.valdadex.cn.ui.mvp.model;

import com.valdadex.cn.entity.BbyTaskReplyList;
import com.valdadex.cn.entity.BbytaskDetails;
import com.valdadex.cn.entity.ClassFeed;
import com.valdadex.cn.entity.Grow;
import com.valdadex.cn.entity.Login;
import com.valdadex.cn.entity.LoginList;
import com.valdadex.cn.entity.TaskList;

public interface ApiModel {
    /**
     * Receives one result per call; the raw form is used where ApiModelImpl passes on the
     * JsonHelper object built from the reply.
     */
    interface ListCallback<T>{
        void onResult(T t);
    }

    /**
     * For each reply ApiModelImpl's onSuccess receives, it calls exactly one of these, chosen by
     * the reply's result code.
     */
    interface LoginCallback {
        void onLogin(Login login);
        void onLoginList(LoginList list);
        void onLoginError(String error);
    }

    void loadGrowth(int studentId, int pageNum, int numPerPage, ListCallback<Grow> callback);

    void cancelLike(int showId, int userId, ListCallback callback);

    void loadTaskList(int page, int pageSize, String classId, int studentId, ListCallback<TaskList> callback);

    void loadClassFeed(int page, int pageSize, String classId, ListCallback<ClassFeed> callback);

    void deleteShow(int showId, ListCallback callback);

    void replyToShow(int showId, String content, int parentId, int parentUserId, String parentUserName, ListCallback callback);

    void loadQiniuToken(String bucketName, ListCallback<String> callback);

    void login(String mobile, String password, String studentId, LoginCallback callback);

    void replyTask(int taskId, int studentId, ListCallback<Integer> callback);

    void likeShow(int showId, ListCallback callback);

    void loadTaskDetails(int taskId, ListCallback<BbytaskDetails> callback);

    void loadTaskReplies(int taskId, ListCallback<BbyTaskReplyList> callback);
}
