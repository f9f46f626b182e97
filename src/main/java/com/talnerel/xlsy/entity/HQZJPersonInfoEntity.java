/*
 * Holds the decoded reply that carries one user's account and profile: a status code, a message
 * and a single DataBean. Every field is a private value with a getter and no setter, so the object
 * is read-only to callers once filled. Nothing here validates or converts the values.
 */
package com.talnerel.xlsy.entity;

// Reply of User/user_info (account and profile of the user).
public class HQZJPersonInfoEntity {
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

    /**
     * Every value, including ids, times and amounts, is kept as a String. A caller that compares
     * or adds them must parse them first and handle null or non-numeric text itself.
     */
    public static class DataBean {
        private String id;
        private String username;
        private String name;
        private String sex;
        private String phone;
        private String idcard;
        private String regtime;
        private String type;
        private String stat;
        private String user_code;
        private String sname;
        private String sphone;
        /**
         * moneymy, regmoney and lovemoney are amounts held as text; no rounding or currency
         * handling happens here.
         */
        private String moneymy;
        private String regmoney;
        private String lovemoney;
        private String province;
        private String city;
        private String county;
        private String address;
        /**
         * A second address group, provincea, citys, countys and addresss, sits beside province,
         * city, county and address. Each group has its own getters, and neither is derived from
         * the other.
         */
        private String provincea;
        private String citys;
        private String countys;
        private String addresss;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getPhone() {
            return phone;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getRegtime() {
            return regtime;
        }

        public String getType() {
            return type;
        }

        public String getStat() {
            return stat;
        }

        public String getUser_code() {
            return user_code;
        }

        public String getSname() {
            return sname;
        }

        public String getSphone() {
            return sphone;
        }

        public String getMoneymy() {
            return moneymy;
        }

        public String getRegmoney() {
            return regmoney;
        }

        public String getLovemoney() {
            return lovemoney;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getAddress() {
            return address;
        }

        public String getProvincea() {
            return provincea;
        }

        public String getCitys() {
            return citys;
        }

        public String getCountys() {
            return countys;
        }

        public String getAddresss() {
            return addresss;
        }
    }
}
