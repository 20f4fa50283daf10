/*
 * Gson model shared by two answers. Both fill username and mobileno. classlist stays null unless
 * the answer has it, which the class note ties to teacher/extendlist. Field names must match the
 * JSON keys.
 */
package com.valdadex.cn.entity;

import java.util.List;

/**
 * The kindergarten's teachers (teacher/list and teacher/extendlist, the latter with their
 * classes).
 */
public class ContractGar {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String username;
        private String mobileno;
        private List<DataClassBean> classlist;

        public String getUsername() {
            return username;
        }

        public String getMobileno() {
            return mobileno;
        }

        public List<DataClassBean> getClasslist() {
            return classlist;
        }
    }

    /**
     * A class that a teacher teaches.
     */
    public static class DataClassBean {

        private int classid;

        public int getClassid() {
            return classid;
        }
    }
}
