package com.talnerel.xlsy.entity;

// Reply of cart_order, cart_orders and ckcart_order; goods is the order for the Alipay/WeChat step; no data = paid from balance.
public class PayInfoEntity {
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
        private String goods;

        public String getGoods() {
            return goods;
        }
    }
}
