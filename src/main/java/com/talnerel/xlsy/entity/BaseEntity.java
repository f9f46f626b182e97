package com.talnerel.xlsy.entity;

// Reply that carries only status and msg (user_edit, cart_del, goods_cart, sqdl, set_up, finance_edit).
public class BaseEntity {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
