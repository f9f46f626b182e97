/*
 * Holds a decoded reply listing goods found, each a DataBean with text fields plus two string
 * lists, conts and thumb, all exposed through getters only.
 */
package com.talnerel.xlsy.entity;

import java.util.List;

// Reply of search_goods and ghsGoods.
public class PJSCSearchEntity {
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

    public static class DataBean {
        private String id;
        private String title;
        private String catid;
        /**
         * money, num and create_time stay as text; callers parse them when they need numbers or
         * times.
         */
        private String money;
        private String img;
        private String sort;
        private String num;
        private String create_time;
        /**
         * getConts and getThumb return the stored list objects themselves, so a caller that
         * modifies a returned list changes the bean's contents.
         */
        private List<String> conts;
        private List<String> thumb;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCatid() {
            return catid;
        }

        public String getMoney() {
            return money;
        }

        public String getImg() {
            return img;
        }

        public String getSort() {
            return sort;
        }

        public String getNum() {
            return num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<String> getConts() {
            return conts;
        }

        public List<String> getThumb() {
            return thumb;
        }
    }
}
