package com.talnerel.xlsy.entity;

// Reply of zfbpay; param is the order string handed to PayTask.payV2.
public class AlipayInfo {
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
        private String param;

        public String getParam() {
            return param;
        }
    }
}
