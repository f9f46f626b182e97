/*
 * Holds a decoded reply with a status code, a message and one DataBean giving an address: an id, a
 * name, a phone and the province, city, county and address parts.
 */
package com.talnerel.xlsy.entity;

// Reply of addressInfo (default address).
public class PayMoRenAddressEntity {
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
     * All seven values are strings with getters only. Nothing here joins the province, city,
     * county and address parts into one line.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String county;
        private String address;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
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
    }
}
