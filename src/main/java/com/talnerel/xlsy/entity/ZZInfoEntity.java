package com.talnerel.xlsy.entity;

// Reply of zzInfo (JFZZActivity, JYDZZActivity): the balance and the transfer rules of one kind.
public class ZZInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String money;
        private String daymax;
        private String min;
        private String beishu;

        public String getMoney() {
            return money;
        }

        public String getDaymax() {
            return daymax;
        }

        public String getMin() {
            return min;
        }

        public String getBeishu() {
            return beishu;
        }
    }
}
