/*
 * Gson fills userid and username by name from each like. The setters also let code build a like to
 * add to a post's list.
 */
package com.valdadex.cn.entity;

/**
 * One like of a class feed post.
 */
public class LikeList {

    private int userid;
    private String username;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
