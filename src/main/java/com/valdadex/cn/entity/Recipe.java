/*
 * Read-only holder of a week's recipe response: a result code, a total count and one entry per day
 * with three named courses and their contents.
 */
package com.valdadex.cn.entity;

import java.util.List;

/**
 * The kindergarten's recipes of a week (cookbook/list).
 */
public class Recipe {

    /**
     * The result code is kept as sent; this class does not interpret it.
     */
    private int result;
    private int total;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The three courses of one day; week is 1 (Monday) to 7 (Sunday).
     */
    public static class DataBean {

        /**
         * The day's date is kept as the response's text and is not parsed here; week is carried
         * separately rather than derived from it.
         */
        private String daytime;
        private int week;
        private String firstname;
        private String firstcontent;
        /**
         * The second course uses the spelling sencond in both field and getter names, so callers
         * use getSencondname and getSencondcontent.
         */
        private String sencondname;
        private String sencondcontent;
        private String thirdname;
        private String thirdcontent;

        public String getDaytime() {
            return daytime;
        }

        public int getWeek() {
            return week;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getFirstcontent() {
            return firstcontent;
        }

        public String getSencondname() {
            return sencondname;
        }

        public String getSencondcontent() {
            return sencondcontent;
        }

        public String getThirdname() {
            return thirdname;
        }

        public String getThirdcontent() {
            return thirdcontent;
        }
    }
}
