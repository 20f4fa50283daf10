/*
 * Gson model of one page of growth records: total counts all records and data holds this page.
 * DataBean is Serializable so a record can be put into an Intent or Bundle as an extra. Any field
 * it gains must be serializable too.
 */
package com.valdadex.cn.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the student's growth records (studentgrowth/list).
 */
public class Grow {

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
     * One growth record: its text, place, date and attachments (JSON with "pic" and "video").
     */
    public static class DataBean implements Serializable {

        private String content;
        private String location;
        private String playdate;
        private String attachjson;

        public String getContent() {
            return content;
        }

        public String getLocation() {
            return location;
        }

        public String getPlaydate() {
            return playdate;
        }

        public String getAttachjson() {
            return attachjson;
        }
    }
}
