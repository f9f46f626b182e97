/*
 * Holds the coupon list reply for the pay screens: a status code, a message and a list of coupons.
 * Each coupon has an id, a title, a count and a category id, all as strings.
 */
package com.talnerel.xlsy.entity;

import java.util.List;

// Reply of user_zj_list (coupons on the pay screens).
public class ZJJLEntity {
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
        /**
         * The count is a string; it must be parsed before any arithmetic.
         */
        private String num;
        /**
         * The category id, kept as text like the others.
         */
        private String catid;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }

        public String getCatid() {
            return catid;
        }
    }
}
