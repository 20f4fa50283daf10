/*
 * Read-only holder of one page of received notices, each with ids, type, title, body, add time,
 * sender name and an attachment string. The fields match those MsgLitepal stores on the device,
 * minus its read flag and owner id.
 */
package com.valdadex.cn.entity;

import java.util.List;

/**
 * One page of the notices the class receives (notice/receivelist).
 */
public class MsgList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int noticeid;
        private int noticetype;
        private String title;
        private String content;
        private String addtime;
        private String username;
        /**
         * Attachment data is kept as a raw string; nothing here decodes it.
         */
        private String attachjson;

        public int getNoticeid() {
            return noticeid;
        }

        public int getNoticetype() {
            return noticetype;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getUsername() {
            return username;
        }

        public String getAttachjson() {
            return attachjson;
        }
    }
}
