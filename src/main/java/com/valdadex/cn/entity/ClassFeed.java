/*
 * Gson model of one feed page. total is the server's count of all posts and data holds the posts
 * of this page, each carrying its own likes and replies. Gson leaves a list field null when its
 * key is absent, so the two list getters replace null with an empty list and keep it.
 */
package com.valdadex.cn.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the class feed (classshow/list).
 */
public class ClassFeed {

    private int result;
    private int total;
    /**
     * Null when the page has no data key. Unlike the post lists, it is not replaced with an empty
     * list.
     */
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
     * One post: its text, its attachments (JSON with comma-separated "pic" keys and a "video"
     * key), its author, likes and replies.
     */
    public static class DataBean {

        private int showid;
        private String content;
        private String attachjson;
        private String addtime;
        private int adduser;
        private String addusername;
        private String adduserheadpic;
        private List<LikeList> likelist;
        private List<ReplyList> replylist;

        public int getShowid() {
            return showid;
        }

        public String getContent() {
            return content;
        }

        public String getAttachjson() {
            return attachjson;
        }

        public String getAddtime() {
            return addtime;
        }

        public int getAdduser() {
            return adduser;
        }

        public String getAddusername() {
            return addusername;
        }

        public String getAdduserheadpic() {
            return adduserheadpic;
        }

        /** Empty when the server sends no likes, so that a like can be added to it. */
        public List<LikeList> getLikelist() {
            // The new list is stored in the field, so a like added to the returned list stays on
            // the post. For a post sent without likelist, getLikelist().add(like) leaves a list of
            // size 1, which the next call returns.
            if (likelist == null) {
                likelist = new ArrayList<>();
            }
            return likelist;
        }

        /** Empty when the server sends no replies, so that a reply can be added to it. */
        public List<ReplyList> getReplylist() {
            if (replylist == null) {
                replylist = new ArrayList<>();
            }
            return replylist;
        }
    }
}
