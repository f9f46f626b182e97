/*
 * Parses the goods detail reply into one DataBean holding the goods' text fields, prices, stock
 * counts and two string lists, conts and thumb. Apart from is, which is an int, every scalar is a
 * String.
 */
package com.talnerel.xlsy.entity;

import java.util.List;

// Reply of goods_info (goods detail screen).
public class GoodsInfoEntity {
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
        private String id;
        private String userid;
        /**
         * The only int field; a reply without it leaves 0, so 0 cannot be told apart from a
         * missing value.
         */
        private int is;
        private String dlmoney;
        private String img;
        private String catid;
        /**
         * conts and thumb are lists of strings; either is null when its key is absent, so check
         * before binding.
         */
        private List<String> conts;
        private List<String> thumb;
        private String title;
        /**
         * Prices and counts stay as text, as the reply gives them; parse them before comparing or
         * multiplying.
         */
        private String money;
        private String num;
        private String content;
        private String pfnum;
        private String pfmoney;

        public String getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public int getIs() {
            return is;
        }

        public String getDlmoney() {
            return dlmoney;
        }

        public String getImg() {
            return img;
        }

        public String getCatid() {
            return catid;
        }

        public List<String> getConts() {
            return conts;
        }

        public List<String> getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getNum() {
            return num;
        }

        public String getContent() {
            return content;
        }

        public String getPfnum() {
            return pfnum;
        }

        public String getPfmoney() {
            return pfmoney;
        }
    }
}
