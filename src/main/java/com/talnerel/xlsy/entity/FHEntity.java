/*
 * Parses the bonus reply: data holds type, sf and the rule text fhgz as strings, and sum as an
 * int.
 */
package com.talnerel.xlsy.entity;

// Reply of getFh (bonus rule and sum).
public class FHEntity {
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
        private String type;
        /**
         * The only numeric field; it stays 0 when the reply omits it, which reads the same as a
         * real zero.
         */
        private int sum;
        private String sf;
        private String fhgz;

        public String getType() {
            return type;
        }

        public int getSum() {
            return sum;
        }

        public String getSf() {
            return sf;
        }

        public String getFhgz() {
            return fhgz;
        }
    }
}
