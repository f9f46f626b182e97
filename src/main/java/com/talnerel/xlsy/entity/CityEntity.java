/*
 * Parses the region reply as a three-level tree: each DataBean province holds a list of CityBean
 * cities, and each city a list of AreaBean counties. Every level carries its own string id and
 * name, and the reply has no msg field.
 */
package com.talnerel.xlsy.entity;

import java.util.List;

// Reply of user/user_province: province, city and county tree.
public class CityEntity {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String provincename;
        private List<CityBean> city;

        public String getId() {
            return id;
        }

        public String getProvincename() {
            return provincename;
        }

        public List<CityBean> getCity() {
            return city;
        }

        /**
         * A lookup walks province, then city, then area; any of these lists can be null if its key
         * is missing, so each level needs its own check.
         */
        public static class CityBean {
            private String id;
            private String cityname;
            private List<AreaBean> area;

            public String getId() {
                return id;
            }

            public String getCityname() {
                return cityname;
            }

            public List<AreaBean> getArea() {
                return area;
            }

            public static class AreaBean {
                private String id;
                private String countyname;

                public String getId() {
                    return id;
                }

                public String getCountyname() {
                    return countyname;
                }
            }
        }
    }
}
