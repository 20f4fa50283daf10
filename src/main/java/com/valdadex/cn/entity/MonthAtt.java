/*
 * Read-only holder of a month's attendance: a total count and a list of per-day records, each with
 * a check date string, a status code and a leave type code.
 */
package com.valdadex.cn.entity;

import java.util.List;

/**
 * A student's attendance records of a month (attendance/stats/list).
 */
public class MonthAtt {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One day's record; status and leavetype take the values of AppConstants.STATUS_* and
     * LEAVE_TYPE_*.
     */
    public static class DataBean {

        /**
         * The date is kept as the text the response carries; nothing here parses it.
         */
        private String checkdate;
        private int status;
        private int leavetype;

        public String getCheckdate() {
            return checkdate;
        }

        public int getStatus() {
            return status;
        }

        public int getLeavetype() {
            return leavetype;
        }
    }
}
