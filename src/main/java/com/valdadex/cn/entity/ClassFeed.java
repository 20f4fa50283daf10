package com.valdadex.cn.entity;

import java.util.List;

/**
 * One page of the class feed (classshow/list).
 */
public class ClassFeed {

    private int result;
    private int total;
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

        public List<LikeList> getLikelist() {
            return likelist;
        }

        public List<ReplyList> getReplylist() {
            return replylist;
        }
    }
}
