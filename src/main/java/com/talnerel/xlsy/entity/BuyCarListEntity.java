/*
 * Parses the order list reply: a list of DataBean orders, each with the buyer's contact and
 * address, amounts, a status and a nested goodslist of GoodslistBean lines. Both DataBean and
 * GoodslistBean are Parcelable; writing an order writes its goods lines through writeTypedList,
 * and reading it rebuilds them with GoodslistBean.CREATOR, so the two classes must stay in step.
 * The only mutators are the two setStat methods, which change a status in place without a new
 * reply.
 */
package com.talnerel.xlsy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// Order list; a DataBean (one order) goes to OrderDetailActivity2 as a Parcelable. address_del replies are parsed as it too.
public class BuyCarListEntity {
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
     * Parcel layout: sixteen strings in field order from order_sn to stat, then the goods list.
     * The Parcel constructor and writeToParcel must keep this exact order; a field added to one
     * and not the other shifts every later value and misreads the list.
     */
    public static class DataBean implements Parcelable {
        private String order_sn;
        private String pay;
        private String type;
        private String beizhu;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String county;
        private String address;
        /**
         * Amounts and counts are kept as strings exactly as the reply gives them; parse them
         * before doing math.
         */
        private String money;
        private String jp;
        private String yunf;
        private String ynum;
        private String add_time;
        private String stat;
        private List<GoodslistBean> goodslist;

        /**
         * Needed because the Parcel constructor removes the implicit no-arg constructor.
         */
        public DataBean() {
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPay() {
            return pay;
        }

        public String getType() {
            return type;
        }

        public String getBeizhu() {
            return beizhu;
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

        public String getMoney() {
            return money;
        }

        public String getJp() {
            return jp;
        }

        public String getYunf() {
            return yunf;
        }

        public String getYnum() {
            return ynum;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getStat() {
            return stat;
        }

        /**
         * Changes this order's status in place; only this object changes, so a copy already sent
         * through a Parcel keeps the old value.
         */
        public void setStat(String stat) {
            this.stat = stat;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        protected DataBean(Parcel in) {
            order_sn = in.readString();
            pay = in.readString();
            type = in.readString();
            beizhu = in.readString();
            name = in.readString();
            phone = in.readString();
            province = in.readString();
            city = in.readString();
            county = in.readString();
            address = in.readString();
            money = in.readString();
            jp = in.readString();
            yunf = in.readString();
            ynum = in.readString();
            add_time = in.readString();
            stat = in.readString();
            // A null list round-trips as null: writeTypedList writes a -1 length for null and
            // createTypedArrayList returns null on it; an empty list comes back empty.
            goodslist = in.createTypedArrayList(GoodslistBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(order_sn);
            dest.writeString(pay);
            dest.writeString(type);
            dest.writeString(beizhu);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(county);
            dest.writeString(address);
            dest.writeString(money);
            dest.writeString(jp);
            dest.writeString(yunf);
            dest.writeString(ynum);
            dest.writeString(add_time);
            dest.writeString(stat);
            // Must stay last, matching the read order in the Parcel constructor.
            dest.writeTypedList(goodslist);
        }

        /**
         * Zero: neither class holds file descriptors.
         */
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

        /**
         * One goods line of an order: ten strings parceled in field order, id first and kdh last.
         * Its CREATOR is what the order's Parcel constructor uses to rebuild goodslist, so the
         * read and write orders here must match each other too.
         */
        public static class GoodslistBean implements Parcelable {
            private String id;
            private String gid;
            private String title;
            private String img;
            private String danjia;
            private String num;
            private String pfnum;
            private String stat;
            private String kd;
            private String kdh;

            /**
             * Public no-arg constructor kept because the Parcel constructor would otherwise remove
             * it.
             */
            public GoodslistBean() {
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

            public String getDanjia() {
                return danjia;
            }

            public String getNum() {
                return num;
            }

            public String getPfnum() {
                return pfnum;
            }

            public String getStat() {
                return stat;
            }

            /**
             * Changes one goods line's status in place, separate from the order's own stat.
             */
            public void setStat(String stat) {
                this.stat = stat;
            }

            public String getKd() {
                return kd;
            }

            public String getKdh() {
                return kdh;
            }

            /**
             * Reads the same ten strings in the order writeToParcel writes them; null strings pass
             * through unchanged.
             */
            protected GoodslistBean(Parcel in) {
                id = in.readString();
                gid = in.readString();
                title = in.readString();
                img = in.readString();
                danjia = in.readString();
                num = in.readString();
                pfnum = in.readString();
                stat = in.readString();
                kd = in.readString();
                kdh = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(gid);
                dest.writeString(title);
                dest.writeString(img);
                dest.writeString(danjia);
                dest.writeString(num);
                dest.writeString(pfnum);
                dest.writeString(stat);
                dest.writeString(kd);
                dest.writeString(kdh);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * newArray only sizes an empty array; createFromParcel does the reading.
             */
            public static final Creator<GoodslistBean> CREATOR = new Creator<GoodslistBean>() {
                @Override
                public GoodslistBean createFromParcel(Parcel in) {
                    return new GoodslistBean(in);
                }

                @Override
                public GoodslistBean[] newArray(int size) {
                    return new GoodslistBean[size];
                }
            };
        }
    }
}
