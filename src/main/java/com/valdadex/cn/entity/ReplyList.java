/*
 * Mutable data holder for one reply: its id, the parent id that links it into a thread, the
 * author's id and name, the name of the user answered and the text, all with getters and setters.
 */
package com.valdadex.cn.entity;

/**
 * One reply to a class feed post; parentid is 0 for a reply to the post itself, else the id of
 * the reply it answers.
 */
public class ReplyList {

    private int replyid;
    private int parentid;
    /**
     * The author's user id as a number; addusername holds the matching display name.
     */
    private int adduser;
    private String addusername;
    private int parentuserid;
    /**
     * Display name of the user being answered, kept beside the author's addusername so a reply can
     * show both names without a lookup.
     */
    private String parentusername;
    private String content;

    public int getReplyid() {
        return replyid;
    }

    public void setReplyid(int replyid) {
        this.replyid = replyid;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public int getAdduser() {
        return adduser;
    }

    public void setAdduser(int adduser) {
        this.adduser = adduser;
    }

    public String getAddusername() {
        return addusername;
    }

    public void setAddusername(String addusername) {
        this.addusername = addusername;
    }

    public void setParentuserid(int parentuserid) {
        this.parentuserid = parentuserid;
    }

    public String getParentusername() {
        return parentusername;
    }

    public void setParentusername(String parentusername) {
        this.parentusername = parentusername;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
