/*
 * Pairs the list presenter, which fetches one page of tasks for a class and student, with the view
 * that receives the rows and the total count.
 */
package com.valdadex.cn.ui.mvp.ui.bbytask;

import com.valdadex.cn.entity.TaskList;
import com.valdadex.cn.ui.mvp.ResultCallback;

import java.util.List;

public interface BbyTaskContract {

    interface  Presenter {
        void loadTasks(int page, int pageSize, String classId, int studentId);
    }


    interface View2 extends ResultCallback<Presenter> {
        void showTasks(List<TaskList.DataBean> tasks, int total);
    }
}
