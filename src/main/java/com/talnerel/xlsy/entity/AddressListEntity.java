/*
 * Holds the parsed address list reply: an int status, a message and a list of DataBean addresses,
 * each a row of eight strings. Only DataBean is Parcelable, so one address can travel in an Intent
 * while the outer wrapper cannot.
 */
package com.talnerel.xlsy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// Address list of the user; a DataBean goes back to the pay and edit screens as a Parcelable.
public class AddressListEntity {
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

    /**
     * The Parcel constructor reads the eight strings in exactly the order writeToParcel writes
     * them, id first and stat last. Adding, removing or moving a field in one of them and not the
     * other shifts every later value into the wrong field.
     */
    public static class DataBean implements Parcelable {
        private String id;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String county;
        private String address;
        private String stat;

        /**
         * Written out because declaring the Parcel constructor removes the implicit no-arg
         * constructor.
         */
        public DataBean() {
        }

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

        public String getStat() {
            return stat;
        }

        /**
         * Null strings survive the round trip, since Parcel.writeString and readString carry null.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            phone = in.readString();
            province = in.readString();
            city = in.readString();
            county = in.readString();
            address = in.readString();
            stat = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(county);
            dest.writeString(address);
            dest.writeString(stat);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
