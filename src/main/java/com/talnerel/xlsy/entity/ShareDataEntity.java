/*
 * Holds the reply to a share request for a goods: a status code, a message and a data object whose
 * only field is the share URL.
 */
package com.talnerel.xlsy.entity;

// Reply of fenxiang (share link of a goods).
public class ShareDataEntity {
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
         * The link to share. It stays null when the reply carries no url key.
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
