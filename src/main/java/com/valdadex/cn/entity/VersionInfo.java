/*
 * Read-only holder of the newest-version response: a numeric version code, a display name, a
 * description text and an update link string.
 */
package com.valdadex.cn.entity;

/**
 * The newest version of the app (version/getNewest).
 */
public class VersionInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Unlike versionname, this is numeric, so it can be compared with the installed app's
         * version code by a plain integer comparison.
         */
        private int versioncode;
        private String versionname;
        private String description;
        private String updateurl;

        public int getVersioncode() {
            return versioncode;
        }

        public String getVersionname() {
            return versionname;
        }

        public String getDescription() {
            return description;
        }

        public String getUpdateurl() {
            return updateurl;
        }
    }
}
