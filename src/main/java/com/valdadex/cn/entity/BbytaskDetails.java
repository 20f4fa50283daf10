/*
 * Gson model of the detail answer: result and message sit beside data, which holds the task
 * itself. Field names must match the JSON keys. data is null when the answer carries none.
 */
package com.valdadex.cn.entity;

/**
 * One baby task (babytask/task/detail).
 */
public class BbytaskDetails {

    private int result;
    private String message;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;
        private String addusername;
        private String addtime;
        private String deadline;
        /**
         * attachjson and deadline are kept as strings exactly as sent; nothing here parses them.
         */
        private String attachjson;
        private int tasktype;
        private int finishnum;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddusername() {
            return addusername;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getAttachjson() {
            return attachjson;
        }

        public int getTasktype() {
            return tasktype;
        }

        public int getFinishnum() {
            return finishnum;
        }
    }
}
