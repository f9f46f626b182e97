/*
 * Holds a decoded reply listing goods, each a DataBean with id, category, title, image, two price
 * strings and pfnum, and lets a DataBean be passed between Android components as a Parcelable.
 * writeToParcel writes the seven strings in field order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.talnerel.xlsy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// Goods list of the supplier/agent pages (MyGHSStoreAdapter); a DataBean goes to BuyCarPayActivity as a Parcelable.
public class PJSCFLItemEntity {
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
        private String catid;
        private String title;
        private String img;
        private String money;
        /**
         * money and jxsmoney are two separate price strings; neither is derived from the other
         * here.
         */
        private String jxsmoney;
        private String pfnum;

        /**
         * A no-argument constructor beside the Parcel one, leaving every field null.
         */
        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public String getCatid() {
            return catid;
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

        public String getJxsmoney() {
            return jxsmoney;
        }

        public String getPfnum() {
            return pfnum;
        }

        /**
         * Field order must mirror writeToParcel. Since every field is a string, a mismatch would
         * not fail but would move values into the wrong fields.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            catid = in.readString();
            title = in.readString();
            img = in.readString();
            money = in.readString();
            jxsmoney = in.readString();
            pfnum = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(catid);
            dest.writeString(title);
            dest.writeString(img);
            dest.writeString(money);
            dest.writeString(jxsmoney);
            dest.writeString(pfnum);
        }

        @Override
        public int describeContents() {
            // Zero means no file descriptors in the flattened data.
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
