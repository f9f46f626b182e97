/*
 * Holds a decoded reply listing cart items, each a DataBean that can be passed between Android
 * components as a Parcelable. Unlike most reply beans, a DataBean is mutable: num, stat and a
 * local isselected flag can be changed after decoding. All three travel through the parcel along
 * with the other fields.
 */
package com.talnerel.xlsy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// Reply of getCartInfo (a DataBean goes to BuyCarPayActivity as a Parcelable); qrfh and qrsh replies too.
public class PJSCBuyItemEntity {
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
        private String gid;
        private String title;
        private String img;
        private String money;
        private String num;
        private String pfnum;
        private String pfmoney;
        private String stat;
        /**
         * A client-side selection flag that defaults to false until set; it is carried through the
         * parcel as a byte.
         */
        private boolean isselected;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public String getGid() {
            return gid;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getMoney() {
            return money;
        }

        public String getNum() {
            return num;
        }

        /**
         * Lets the quantity text be changed in place, so an edited count is what a later parcel
         * carries.
         */
        public void setNum(String num) {
            this.num = num;
        }

        public String getPfnum() {
            return pfnum;
        }

        public String getPfmoney() {
            return pfmoney;
        }

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        public boolean isIsselected() {
            return isselected;
        }

        public void setIsselected(boolean isselected) {
            this.isselected = isselected;
        }

        /**
         * Reads in the exact order writeToParcel writes. Adding a field means adding it at the
         * same position in both methods.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            gid = in.readString();
            title = in.readString();
            img = in.readString();
            money = in.readString();
            num = in.readString();
            pfnum = in.readString();
            pfmoney = in.readString();
            stat = in.readString();
            // The flag round-trips as a byte: true is written as 1 and false as 0, and any
            // non-zero byte reads back as true.
            isselected = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(gid);
            dest.writeString(title);
            dest.writeString(img);
            dest.writeString(money);
            dest.writeString(num);
            dest.writeString(pfnum);
            dest.writeString(pfmoney);
            dest.writeString(stat);
            dest.writeByte(isselected ? (byte) 1 : (byte) 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by Android to rebuild DataBean objects and arrays from a parcel; it must keep the
         * name CREATOR.
         */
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
