/*
 * Holds a decoded server reply: a status code, a message and one DataBean of team counts, all read
 * through getters only.
 */
package com.talnerel.xlsy.entity;

// Reply of getSum and tuandui (team counts).
public class GroupPersonNumEntity {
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
     * Counts arrive as strings, so callers must parse them before doing arithmetic.
     */
    public static class DataBean {
        private String num;
        private String sum;
        private String ztrs;

        public String getNum() {
            return num;
        }

        public String getSum() {
            return sum;
        }

        public String getZtrs() {
            return ztrs;
        }
    }
}
