/*
 * Holds the reply to the upgrade-progress query: a status code, a message and one data object. The
 * object has the fields num, money and buy as strings and is as an int, all read through getters
 * only.
 */
package com.talnerel.xlsy.entity;

// Reply of isBuy (upgrade progress).
public class SQSJOderNumEntity {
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
        private String num;
        private int is;
        private String money;
        private String buy;

        public String getNum() {
            return num;
        }

        public int getIs() {
            return is;
        }

        public String getMoney() {
            return money;
        }

        public String getBuy() {
            return buy;
        }
    }
}
