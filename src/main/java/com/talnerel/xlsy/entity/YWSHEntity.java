package com.talnerel.xlsy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// List of the YWSH screen; a DataBean goes to ShareDetailActivity as a Parcelable.
public class YWSHEntity {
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

    public static class DataBean implements Parcelable {
        private String id;
        private String username;
        private String name;
        private String phone;
        private String fxnum;
        private int all;
        private String regtime;
        private String stat;
        private String isfanli;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getFxnum() {
            return fxnum;
        }

        public int getAll() {
            return all;
        }

        public String getRegtime() {
            return regtime;
        }

        public String getStat() {
            return stat;
        }

        public String getIsfanli() {
            return isfanli;
        }

        protected DataBean(Parcel in) {
            id = in.readString();
            username = in.readString();
            name = in.readString();
            phone = in.readString();
            fxnum = in.readString();
            all = in.readInt();
            regtime = in.readString();
            stat = in.readString();
            isfanli = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(username);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeString(fxnum);
            dest.writeInt(all);
            dest.writeString(regtime);
            dest.writeString(stat);
            dest.writeString(isfanli);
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
