/*
 * Read-only holder of one page of tasks: a result code, a message, a total count and the task
 * entries. Only the entries implement Serializable, so a single task can be serialized on its own
 * while the page wrapper cannot.
 */
package com.valdadex.cn.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the class's baby tasks (babytask/task/list).
 */
public class TaskList {

    private int result;
    private String message;
    private int total;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One task; finishnum is 0 while the student has not completed it.
     */
    public static class DataBean implements Serializable {

        /**
         * With no serialVersionUID declared, Java computes one from the class structure, so adding
         * or removing fields makes earlier serialized copies unreadable.
         */
        private int taskid;
        private int tasktype;
        private String title;
        private String addtime;
        private String deadline;
        private int finishnum;

        public int getTaskid() {
            return taskid;
        }

        public int getTasktype() {
            return tasktype;
        }

        public String getTitle() {
            return title;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getDeadline() {
            return deadline;
        }

        public int getFinishnum() {
            return finishnum;
        }
    }
}
