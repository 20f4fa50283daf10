/*
 * Row object for the device database, with one field per column. userId keeps which user the
 * message was for, isRead whether it has been read, and content the pushed JSON as a string. The
 * empty constructor with setters and the full constructor are two ways to fill the same row.
 */
package com.valdadex.cn.entity;

/**
 * A class feed message pushed to a user (a like or reply of someone else), stored on the device
 * until read (table FEED_MSG, FeedMsgDao). content is the pushed JSON.
 */
public class FeedMsg {

    private Long id;
    private int userId;
    private int noticetype;
    private String content;
    /**
     * The accessors are named getIsRead and setIsRead after this field.
     */
    private boolean isRead;

    public FeedMsg() {
    }

    public FeedMsg(Long id, int userId, int noticetype, String content, boolean isRead) {
        this.id = id;
        this.userId = userId;
        this.noticetype = noticetype;
        this.content = content;
        this.isRead = isRead;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
