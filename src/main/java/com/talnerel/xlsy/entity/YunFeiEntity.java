/*
 * Holds the freight reply: a status code, a message and a data object with the freight amount and
 * the free-shipping count, both as strings.
 */
package com.talnerel.xlsy.entity;

// Reply of getYunf (freight and free-shipping count).
public class YunFeiEntity {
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
        /**
         * Both values are strings; a screen that adds the freight to a price must parse it first.
         */
        private String yunf;
        private String ynum;

        public String getYunf() {
            return yunf;
        }

        public String getYnum() {
            return ynum;
        }
    }
}
