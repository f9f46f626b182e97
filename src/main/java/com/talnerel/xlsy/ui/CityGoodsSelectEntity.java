/*
 * Gson fills these fields by name from the reply JSON, nesting each county list inside its city;
 * getters expose them, and setters let callers change the names, ids and county lists.
 */
package com.talnerel.xlsy.ui;

import java.util.List;

// Reply of city_list (cities and counties of the hall picker).
public class CityGoodsSelectEntity {
    private int status;
    private String msg;
    /**
     * Null when the reply has no "data" key, since Gson leaves missing fields at their default
     * values.
     */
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
        private String cityname;
        /**
         * Gson fills this only when the field names match the JSON keys "countylist", "id" and
         * "countyname", because no other names are declared.
         */
        private List<CountylistBean> countylist;

        public String getId() {
            return id;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public List<CountylistBean> getCountylist() {
            return countylist;
        }

        public void setCountylist(List<CountylistBean> countylist) {
            this.countylist = countylist;
        }

        public static class CountylistBean {
            private String id;
            private String countyname;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCountyname() {
                return countyname;
            }

            public void setCountyname(String countyname) {
                this.countyname = countyname;
            }
        }
    }
}
