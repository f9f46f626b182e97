package com.talnerel.xlsy.entity;

import java.util.List;

// Reply of index_trend_list (picture paths of the own dynamics).
public class PerMyDyImgItemEntity {
    private int status;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
