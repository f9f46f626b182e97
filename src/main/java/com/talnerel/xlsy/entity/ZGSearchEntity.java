/*
 * Holds the hall list reply: a status code, a message and a list of halls, each with an id, title
 * and icon. A hall entry implements Parcelable, so it can travel in an Intent. writeToParcel
 * writes the three strings in a fixed order, and the Parcel constructor reads them back in that
 * same order through CREATOR.
 */
package com.talnerel.xlsy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// Reply of goods_address and goods_address_list (halls); a DataBean goes to CityGoodsActivity as a Parcelable.
public class ZGSearchEntity {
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
        private String title;
        private String ico;

        /**
         * A no-argument constructor, so a parser can build the object without a Parcel.
         */
        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIco() {
            return ico;
        }

        /**
         * The three fields are read in the order id, title, ico, the order writeToParcel uses.
         * Swapping any two would put each value in the wrong field on the receiving side.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            ico = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the contract with the Parcel constructor; a new field must be
            // added at the same position in both.
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(ico);
        }

        @Override
        public int describeContents() {
            // Returns zero because the object holds only strings and no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static field by name to rebuild entries from a Parcel. newArray
         * gives a typed array of the requested size.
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
