/*
 * Task-list presenter: loadTasks passes the paging and filter arguments straight to the model, and
 * TaskListCallback later pushes the result to the view through the package-visible view field.
 */
package com.valdadex.cn.ui.mvp.ui.bbytask;

import com.valdadex.cn.ui.mvp.model.ApiModel;

public class BbyTaskListPresenter implements BbyTaskContract.Presenter {

    BbyTaskContract.View2 view;

    private ApiModel model;


    public BbyTaskListPresenter(BbyTaskContract.View2 view, ApiModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void loadTasks(int page, int pageSize, String classId, int studentId) {

        model.loadTaskList(page,pageSize,classId,studentId, TaskListCallback.create(this));
    }
}
