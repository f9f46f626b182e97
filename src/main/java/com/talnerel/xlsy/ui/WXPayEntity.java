/*
 * Gson model of a reply holding a status, a message and a data object with the fields of a WeChat
 * payment request. Gson fills the fields by reflection, and only getters are exposed.
 */
package com.talnerel.xlsy.ui;

import com.google.gson.annotations.SerializedName;

// Reply of returnCode: the fields of a WeChat PayReq.
public class WXPayEntity {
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
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * "package" is a Java keyword, so the JSON key of that name is mapped onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * Kept as a string, exactly as received, not as a number.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
