/*
 * Parses the order state check; stat is a String, so the paid test must compare text with "1", and
 * getData() is null without data.
 */
package com.talnerel.xlsy.entity;

// Reply of getOrderInfo; stat "1" = paid.
public class CheckGoodsIsPayEntity {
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

    public static class DataBean {
        private String stat;

        public String getStat() {
            return stat;
        }
    }
}
