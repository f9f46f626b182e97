package com.talnerel.xlsy.entity;

// Reply of check_idcard; data is read but not used.
public class ApplyPartnerEntity {
    private int status;
    private String msg;
    private Object data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
