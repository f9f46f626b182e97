/*
 * Holds a decoded reply with a status code, a message and one DataBean carrying an img value and a
 * tsjy text, both strings read through getters.
 */
package com.talnerel.xlsy.entity;

// Reply of tsjy and getJyd (JYDXZActivity).
public class JYDXZEntity {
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
        private String img;
        private String tsjy;

        public String getImg() {
            return img;
        }

        public String getTsjy() {
            return tsjy;
        }
    }
}
