package com.talnerel.xlsy.entity;

// Reply of ckInfo and getQbbj (path of a picture in img).
public class AgreeImgEntity {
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

        public String getImg() {
            return img;
        }
    }
}
