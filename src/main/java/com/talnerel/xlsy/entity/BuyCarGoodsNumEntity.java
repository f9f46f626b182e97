/*
 * Parses the cart count reply; count is a String, so parse it before arithmetic, and getData() is
 * null when the reply has no data object.
 */
package com.talnerel.xlsy.entity;

// Reply of getCartNum (cart count on the home screen).
public class BuyCarGoodsNumEntity {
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
        private String count;

        public String getCount() {
            return count;
        }
    }
}
