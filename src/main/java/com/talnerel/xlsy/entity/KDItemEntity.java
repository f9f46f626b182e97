/*
 * Holds a decoded reply with a status code and a list of entries, each pairing a code string with
 * a title string.
 */
package com.talnerel.xlsy.entity;

import java.util.List;

// Reply of kdList (couriers).
public class KDItemEntity {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String title;

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }
    }
}
