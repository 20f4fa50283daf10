/*
 * Pairs the details presenter, which submits a task and loads its details and replies by task id,
 * with the view that receives submit success, the details with type, finish count and attachment
 * JSON, and the replies.
 */
package com.valdadex.cn.ui.mvp.ui.bbytask;

import com.valdadex.cn.entity.BbyTaskReplyList;
import com.valdadex.cn.entity.BbytaskDetails;
import com.valdadex.cn.ui.mvp.ResultCallback;

import java.util.List;

public interface BbyTaskDetailsContract {

    interface Presenter {

        void submit(int taskId, int studentId);

        void loadDetails(int taskId);

        void loadReplies(int taskId);
    }

    interface View2 extends ResultCallback<Presenter> {

        void onSubmitSuccess();

        void showDetails(BbytaskDetails.DataBean bean, int tasktype, int finishnum, String attachjson);

        void showReplies(List<BbyTaskReplyList.DataBean> beans);
    }
}
