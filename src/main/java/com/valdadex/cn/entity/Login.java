/*
 * Gson model of the answer that AccountManager.getLogin reads back. data holds the parent's userid
 * and the chosen student, whose classid and studentname give getClassId and getChildName. Field
 * names must match the JSON keys. A missing data or student makes those getters throw.
 */
package com.valdadex.cn.entity;

/**
 * The login answer for one student (studentfamily/login, result 0), as login stores it.
 */
public class Login {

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

    /**
     * The logged-in parent (userid) and the chosen student.
     */
    public static class DataBean {

        private int userid;
        /**
         * studentid and gartenid here and inside student are read from different keys, so nothing
         * here keeps them equal.
         */
        private int studentid;
        private int gartenid;
        private StudentBean student;

        public int getUserid() {
            return userid;
        }

        public int getStudentid() {
            return studentid;
        }

        public int getGartenid() {
            return gartenid;
        }

        public StudentBean getStudent() {
            return student;
        }

        /**
         * A student; graduated is 2 once the student has left the kindergarten.
         */
        public static class StudentBean {

            private int studentid;
            private String studentname;
            private int classid;
            private int gartenid;
            private String headpic;
            private String addtime;
            private String loginmobile;
            private int graduated;

            public int getStudentid() {
                return studentid;
            }

            public String getStudentname() {
                return studentname;
            }

            public int getClassid() {
                return classid;
            }

            public int getGartenid() {
                return gartenid;
            }

            public String getHeadpic() {
                return headpic;
            }

            /**
             * This is the only setter. It changes the head picture of a parsed login in memory;
             * nothing here writes it back to storage.
             */
            public void setHeadpic(String headpic) {
                this.headpic = headpic;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getLoginmobile() {
                return loginmobile;
            }

            public int getGraduated() {
                return graduated;
            }
        }
    }
}
