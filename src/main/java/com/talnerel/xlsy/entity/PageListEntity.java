package com.talnerel.xlsy.entity;

// One row of a menu list (title, id, value shown on the right); not a reply.
public class PageListEntity {
    private String title;
    private int id;
    private String value;
    private boolean showValue;
    private boolean showArrow;

    public PageListEntity(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public PageListEntity(String title, int id, boolean showValue, boolean showArrow) {
        this.title = title;
        this.id = id;
        this.showValue = showValue;
        this.showArrow = showArrow;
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
