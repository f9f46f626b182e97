/*
 * Parses the review list: each DataBean holds the author, text, image paths, time and two nested
 * lists, zan of ZanBean and comments of CommentBean. ZanBean and CommentBean are nested in the
 * outer class, not in DataBean, and FriendDyItemEntity reuses DataBean for single-review replies.
 */
package com.talnerel.xlsy.entity;

import java.io.Serializable;
import java.util.List;

// Reply of trend_list (a goods' reviews, newest first); DataBean is one review with its likes and comments.
public class FriendDyEntity {
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so one review can go into an Intent whole; that works only because ZanBean and
     * CommentBean, held in its lists, are Serializable too, and removing that from either makes
     * serializing a DataBean fail.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String hxname;
        private String name;
        private String headimg;
        private String content;
        private List<String> imgs;
        private String add_time;
        private List<ZanBean> zan;
        private List<CommentBean> comments;

        public String getId() {
            return id;
        }

        public String getHxname() {
            return hxname;
        }

        public String getName() {
            return name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getAdd_time() {
            return add_time;
        }

        public List<ZanBean> getZan() {
            return zan;
        }

        public List<CommentBean> getComments() {
            return comments;
        }
    }

    public static class ZanBean implements Serializable {
        private String hxname;
        private String headimg;

        public String getHxname() {
            return hxname;
        }

        public String getHeadimg() {
            return headimg;
        }
    }

    /**
     * All three fields are strings straight from the reply; toname stays null when the reply omits
     * it.
     */
    public static class CommentBean implements Serializable {
        private String name;
        private String content;
        private String toname;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getToname() {
            return toname;
        }
    }
}
