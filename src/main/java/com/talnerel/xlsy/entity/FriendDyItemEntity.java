package com.talnerel.xlsy.entity;

// Reply of trend_zan and trend_comment: the review as it is after the change.
public class FriendDyItemEntity {
    private int status;
    private String msg;
    private FriendDyEntity.DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public FriendDyEntity.DataBean getData() {
        return data;
    }
}
