/*
 * Holds the detail reply for one hall. Its data object carries the heading, icon, colour, main
 * image and text, plus two lists. The thumb list holds banner entries, each pairing an image
 * address with a link. The goodslist list holds goods entries, each with an id, title, image and
 * price. Every value is reached through getters only, with no setters.
 */
package com.talnerel.xlsy.entity;

import java.util.List;

// Reply of goods_address_info (hall detail, CityGoodsActivity).
public class ZGDetailEntity {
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
        private String title;
        private String ico;
        /**
         * A colour kept as text; a screen must parse it before applying it to a view.
         */
        private String color;
        private String img;
        private String cont;
        /**
         * A separate key from thumb below: this one is a single string, while thumb is a list of
         * entries.
         */
        private String thumbs;
        /**
         * Each entry pairs the picture to show with the address to open. The list is null when the
         * key is absent.
         */
        private List<ThumbBean> thumb;
        private List<GoodslistBean> goodslist;

        public String getTitle() {
            return title;
        }

        public String getIco() {
            return ico;
        }

        public String getColor() {
            return color;
        }

        public String getImg() {
            return img;
        }

        public String getCont() {
            return cont;
        }

        public String getThumbs() {
            return thumbs;
        }

        public List<ThumbBean> getThumb() {
            return thumb;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public static class ThumbBean {
            private String img_url;
            private String url;

            public String getImg_url() {
                return img_url;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class GoodslistBean {
            private String id;
            private String title;
            private String img;
            /**
             * The price is a string, so any sum or comparison needs it parsed to a number first.
             */
            private String money;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
