package com.talnerel.xlsy.entity;

// One row of a menu list (title, value shown on the right); not a reply.
public class PageListEntity {
    private String title;
    private String value;

    public PageListEntity(String title, int id) {
        this.title = title;
    }

    public PageListEntity(String title, int id, boolean showValue, boolean showArrow) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
