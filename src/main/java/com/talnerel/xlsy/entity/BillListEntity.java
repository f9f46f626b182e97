/*
 * Parses the bill list reply into a list of DataBean entries, one per money movement, each made
 * only of strings. DataBean implements Serializable so a single entry can be put into an Intent
 * whole; the wrapper itself is not serializable.
 */
package com.talnerel.xlsy.entity;

import java.io.Serializable;
import java.util.List;

// Reply of bill_list (CFJFActivity); a DataBean goes to BillDetailActivity as a Serializable.
public class BillListEntity {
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

    /** kind: sy income, zz transfer, tx withdrawal (stat 0 applied, 1 bank processing, 2 arrived), cz top-up, zh exchange. */
    public static class DataBean implements Serializable {
        /**
         * Every field is a String, including money and stat, so checks against the codes above are
         * text comparisons and any sum needs parsing first.
         */
        private String kind;
        private String title;
        private String money;
        private String stat;
        private String add_time;
        private String order_sn;
        private String card;
        private String bank;
        /**
         * The three times are kept as the reply's text; nothing here parses or orders them.
         */
        private String sq_time;
        private String cl_time;
        private String dz_time;

        public String getKind() {
            return kind;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getStat() {
            return stat;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCard() {
            return card;
        }

        public String getBank() {
            return bank;
        }

        public String getSq_time() {
            return sq_time;
        }

        public String getCl_time() {
            return cl_time;
        }

        public String getDz_time() {
            return dz_time;
        }
    }
}
