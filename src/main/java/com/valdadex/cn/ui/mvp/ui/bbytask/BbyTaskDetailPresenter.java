/*
 * Detail-screen presenter that hands each request to the ApiModel and lets the answer come back
 * through a callback that updates the view. Details and submissions use separate callback classes,
 * which read the package-visible view field. Replies use an inline callback. Nothing is cached, so
 * each call goes to the model again.
 */
package com.valdadex.cn.ui.mvp.ui.bbytask;

import com.valdadex.cn.entity.BbyTaskReplyList;
import com.valdadex.cn.ui.mvp.model.ApiModel;

import java.util.List;

public class BbyTaskDetailPresenter implements BbyTaskDetailsContract.Presenter {

    BbyTaskDetailsContract.View2 view;
    private ApiModel model;

    public BbyTaskDetailPresenter(BbyTaskDetailsContract.View2 view, ApiModel model) {
        this.view = view;
        this.model = model;
    }


    @Override
    public void loadDetails(int id) {


        model.loadTaskDetails(id,BbyTaskDetailCallback.create(this));
    }

    @Override
    public void submit(int taskId, int studentId) {

        model.replyTask(taskId,studentId, BbyTaskSubmitCallback.create(this));

    }

    @Override
    public void loadReplies(int id) {

        model.loadTaskReplies(id, new ApiModel.ListCallback<BbyTaskReplyList >() {
            @Override
            public void onResult(BbyTaskReplyList  result) {
                // A nonzero result code is dropped here: the view gets neither a reply list nor an
                // error.
                if (result.getResult() == 0) {

                    List<BbyTaskReplyList.DataBean> data = result.getData();


                    view.showReplies(data);

                }

            }
        });


    }

}
