/*
 * Mutable row of the MSG_LITEPAL table, read and written by MsgLitepalDao through its getters,
 * setters and all-fields constructor. The DAO reads columns by position in the same order as the
 * constructor's parameters, id first and userid last, so the two must change together. Read state
 * lives only in isread, which the DAO stores as 1 or 0.
 */
package com.valdadex.cn.entity;

/**
 * A notice stored on the device for one user (table MSG_LITEPAL, MsgLitepalDao). Its key is the
 * user id plus the notice id, so a notice is stored once per user.
 */
public class MsgLitepal {

    /**
     * Primitive primary key, never null; MsgLitepalDao binds it on every insert, so the caller
     * must set it before saving, and an object whose id was never set is stored under key 0.
     */
    private long id;
    private int noticeid;
    private int noticetype;
    private String content;
    private String addtime;
    private boolean isread;
    private String title;
    private String username;
    private String attachjson;
    private int userid;

    public MsgLitepal() {
    }

    public MsgLitepal(long id, int noticeid, int noticetype, String content, String addtime,
            boolean isread, String title, String username, String attachjson, int userid) {
        this.id = id;
        this.noticeid = noticeid;
        this.noticetype = noticetype;
        this.content = content;
        this.addtime = addtime;
        this.isread = isread;
        this.title = title;
        this.username = username;
        this.attachjson = attachjson;
        this.userid = userid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(int noticeid) {
        this.noticeid = noticeid;
    }

    public int getNoticetype() {
        return noticetype;
    }

    public void setNoticetype(int noticetype) {
        this.noticetype = noticetype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Named getIsread rather than isIsread; MsgLitepalDao calls it by this name and writes true as
     * 1, false as 0.
     */
    public boolean getIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAttachjson() {
        return attachjson;
    }

    public void setAttachjson(String attachjson) {
        this.attachjson = attachjson;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
