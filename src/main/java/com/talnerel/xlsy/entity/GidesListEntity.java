/*
 * Wraps a list of GidsBean pairs, each an int goods id and an int count, so the whole selection
 * can pass between screens as one Parcelable. The outer parcel holds only the list, written with
 * writeTypedList and read back with GidsBean.CREATOR.
 */
package com.talnerel.xlsy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// Goods ids and counts of an order, passed to BuyCarPayActivity and sent as "gids".
public class GidesListEntity implements Parcelable {
    private List<GidsBean> gids;

    public GidesListEntity() {
    }

    public List<GidsBean> getGids() {
        return gids;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through here.
     */
    public void setGids(List<GidsBean> gids) {
        this.gids = gids;
    }

    protected GidesListEntity(Parcel in) {
        // A null list comes back as null and an empty one as empty, since writeTypedList marks
        // null with a -1 length.
        gids = in.createTypedArrayList(GidsBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(gids);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GidesListEntity> CREATOR = new Creator<GidesListEntity>() {
        @Override
        public GidesListEntity createFromParcel(Parcel in) {
            return new GidesListEntity(in);
        }

        @Override
        public GidesListEntity[] newArray(int size) {
            return new GidesListEntity[size];
        }
    };

    public static class GidsBean implements Parcelable {
        private int gid;
        private int num;

        public GidsBean(int gid, int num) {
            this.gid = gid;
            this.num = num;
        }

        /**
         * Reads gid then num, the order writeToParcel writes them; swapping either side swaps ids
         * and counts.
         */
        protected GidsBean(Parcel in) {
            gid = in.readInt();
            num = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(gid);
            dest.writeInt(num);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GidsBean> CREATOR = new Creator<GidsBean>() {
            @Override
            public GidsBean createFromParcel(Parcel in) {
                return new GidsBean(in);
            }

            @Override
            public GidsBean[] newArray(int size) {
                return new GidsBean[size];
            }
        };
    }
}
