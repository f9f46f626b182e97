package com.talnerel.xlsy.entity;

// Reply of initUploadPicture, upload and user_edit (img = stored picture path).
public class UpLoadImgEntity {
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
