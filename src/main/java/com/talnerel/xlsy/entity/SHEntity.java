/*
 * Holds a decoded reply listing entries, each with an id, a gid, a stat value that callers may
 * overwrite and a nested InfoBean holding a phone.
 */
package com.talnerel.xlsy.entity;

import java.util.List;

// Reply of shdl_list and op_pass (SHActivity).
public class SHEntity {
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String gid;
        private String stat;
        private InfoBean info;

        public String getId() {
            return id;
        }

        public String getGid() {
            return gid;
        }

        public String getStat() {
            return stat;
        }

        /**
         * Lets a list entry's stat be updated locally after decoding.
         */
        public void setStat(String stat) {
            this.stat = stat;
        }

        /**
         * Stays null when the entry has no info object; check it before calling getPhone.
         */
        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String phone;

            public String getPhone() {
                return phone;
            }
        }
    }
}
