package com.talnerel.xlsy.entity;

// One cell of the function grid on the business centre page (not a reply).
public class HQZJFonctionGrideEntity {
    private int imgId;
    private String title;

    public HQZJFonctionGrideEntity(int imgId, String title) {
        this.imgId = imgId;
        this.title = title;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTitle() {
        return title;
    }
}
