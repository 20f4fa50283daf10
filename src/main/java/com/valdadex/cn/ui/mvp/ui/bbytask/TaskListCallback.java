/*
 * Delivers a loaded page of tasks to the list view. On result code 0 it sends the page's data
 * together with the total reported by the server to showTasks. Any other code sends the server's
 * message to showError. The view is reached through the presenter's package-visible field.
 */
package com.valdadex.cn.ui.mvp.ui.bbytask;

import com.valdadex.cn.entity.TaskList;
import com.valdadex.cn.ui.mvp.model.ApiModel;

import java.util.List;

/**
 * Passes the loaded task list, or its error message, on to the view.
 */
final class TaskListCallback implements ApiModel.ListCallback {

    private final BbyTaskListPresenter presenter;

    private TaskListCallback(BbyTaskListPresenter presenter) {
        this.presenter = presenter;
    }

    public static ApiModel.ListCallback create(BbyTaskListPresenter presenter) {
        return new TaskListCallback(presenter);
    }


    @Override
    public void onResult(Object result) {
          TaskList taskList = (TaskList) result;
        if (taskList.getResult() == 0) {
            List<TaskList.DataBean > data = taskList.getData();
            int total = taskList.getTotal();
            presenter.view.showTasks(data,total);
        } else {
            presenter.view.showError(taskList.getMessage());
        }
    }


}
