/*
 * Holds a decoded reply with a status code and a list of adverts, each giving a picture, a target
 * url and a name.
 */
package com.talnerel.xlsy.entity;

import java.util.List;

// Reply of sy_gg (start advert).
public class GuangGaoEntity {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    /**
     * Stays null unless filled, so callers check it before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String thumb;
        private String url;
        private String name;

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }
    }
}
