/*
 * Holds a decoded login reply: a status code, a message and one DataBean whose token, hxname,
 * hxpassword, isbaodan, name and headimg are read through getters only.
 */
package com.talnerel.xlsy.entity;

// Reply of login.
public class LoginEntity {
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
        private String token;
        private String hxname;
        /**
         * isbaodan is kept as text rather than a boolean, so callers compare it as a string.
         */
        private String isbaodan;
        private String name;
        private String hxpassword;
        private String headimg;

        public String getToken() {
            return token;
        }

        public String getHxname() {
            return hxname;
        }

        public String getIsbaodan() {
            return isbaodan;
        }

        public String getName() {
            return name;
        }

        public String getHxpassword() {
            return hxpassword;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
