/*
 * Models the banner reply: data holds two lists, piclist for pictures with thumbnail, link and
 * name, and actlist for one-line notice texts. Every leaf field is a String, and there are only
 * getters, so the values come from the parsed reply alone.
 */
package com.talnerel.xlsy.entity;

import java.util.List;

// Reply of banner_list: banner pictures and notice lines.
public class BannersEntity {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Either list stays null when its key is missing from the reply, so check it before iterating.
     */
    public static class DataBean {
        private List<PiclistBean> piclist;
        private List<ActlistBean> actlist;

        public List<PiclistBean> getPiclist() {
            return piclist;
        }

        public List<ActlistBean> getActlist() {
            return actlist;
        }

        public static class PiclistBean {
            private String thumb;
            private String url;
            private String name;

            public String getThumb() {
                return thumb;
            }

            public String getUrl() {
                return url;
            }

            public String getName() {
                return name;
            }
        }

        public static class ActlistBean {
            private String info;

            public String getInfo() {
                return info;
            }
        }
    }
}
