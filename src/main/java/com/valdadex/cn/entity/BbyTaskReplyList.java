/*
 * Read-only Gson model. result and data come from the answer's top level, and each DataBean comes
 * from one element of data, with every field named as its JSON key. Missing keys leave 0 or null,
 * and data itself is null when the answer has no list.
 */
package com.valdadex.cn.entity;

import java.util.List;

/**
 * The replies to a baby task (babytask/task/reply/list).
 */
public class BbyTaskReplyList {

    private int result;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One student's reply: text and attachments (JSON with "pic").
     */
    public static class DataBean {

        private int taskid;
        private int studentid;
        private String addusername;
        private String headpic;
        private String addtime;
        private String replycontent;
        /**
         * Kept as the raw JSON string; Gson does not parse it here.
         */
        private String replyattachjson;

        public int getTaskid() {
            return taskid;
        }

        public int getStudentid() {
            return studentid;
        }

        public String getAddusername() {
            return addusername;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getReplycontent() {
            return replycontent;
        }

        public String getReplyattachjson() {
            return replyattachjson;
        }
    }
}
