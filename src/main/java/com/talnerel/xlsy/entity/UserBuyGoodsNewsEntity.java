/*
 * Holds the reply that feeds the home notice bar: a status code, a message and a list of purchase
 * entries, each with one text.
 */
package com.talnerel.xlsy.entity;

import java.util.List;

// Reply of gdOrder (purchase news on the home notice bar).
public class UserBuyGoodsNewsEntity {
    private int status;
    private String msg;
    /**
     * One entry per news line. It is null when the reply has no data key, so callers should check
     * before iterating.
     */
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
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
