/*
 * Data holder for a list of student entries, each pairing a numeric student id with a student
 * record of the type nested in Login; it exposes getters only.
 */
package com.valdadex.cn.entity;

import java.util.List;

/**
 * The students of a parent with several (studentfamily/login, result -2), as login stores it.
 */
public class LoginList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int studentid;
        private Login.DataBean.StudentBean student;

        public int getStudentid() {
            return studentid;
        }

        public Login.DataBean.StudentBean getStudent() {
            return student;
        }
    }
}
