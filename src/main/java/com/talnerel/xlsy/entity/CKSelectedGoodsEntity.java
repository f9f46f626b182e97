/*
 * Parses the selected goods reply: an int status and one DataBean with id, image path, title,
 * price and cksr, all strings. Unlike most replies here it has no msg field, so any message key in
 * the reply is not kept.
 */
package com.talnerel.xlsy.entity;

// Reply of user_goods (CKSelectedGoodsActivity).
public class CKSelectedGoodsEntity {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String img;
        private String title;
        private String money;
        private String cksr;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getCksr() {
            return cksr;
        }
    }
}
