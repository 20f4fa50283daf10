/*
 * Gson reads superclass fields too, so the subclass parses a post exactly like ClassFeed.DataBean
 * and can be passed wherever one is expected.
 */
package com.valdadex.cn.entity;

/**
 * One class feed post (classshow/detail).
 */
public class FeedMsgDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The post, in the same form as a post of the class feed.
     */
    public static class DataBean extends ClassFeed.DataBean {
    }
}
