/*
 * Parses the car list reply into a status, a message and a list of DataBean cars, each with cph,
 * brand and add_time as strings. data stays null when the reply carries no list, so check it
 * before showing rows.
 */
package com.talnerel.xlsy.entity;

import java.util.List;

// Reply of car_list (CarInfoActivity): a team member's cars.
public class CarInfoEntity {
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
        private String cph;
        private String brand;
        private String add_time;

        public String getCph() {
            return cph;
        }

        public String getBrand() {
            return brand;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
