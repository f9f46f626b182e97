/*
 * Holds a decoded reply listing orders, each a DataBean with order, goods, address and delivery
 * text plus an optional nested JsinfoBean of payment values. Both DataBean and JsinfoBean are
 * Parcelable. DataBean writes its seventeen strings in field order and then hands jsinfo to
 * writeParcelable. Its Parcel constructor reads them back in the same sequence, so an order passed
 * between Android components arrives with its jsinfo rebuilt as well.
 */
package com.talnerel.xlsy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// Seller order list; a DataBean goes to SJOrderDetailActivity as a Parcelable.
public class SJOderListItemEntity {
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
        private String stat;
        private String img;
        private String title;
        /**
         * danjia, pay and num are kept as text; any total or check a caller makes must parse them
         * first.
         */
        private String danjia;
        private String pay;
        private String num;
        private String order_sn;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String county;
        private String address;
        /**
         * kd, kdh and kphone are three more strings, written and read at the end of the string
         * block just before jsinfo.
         */
        private String kd;
        private String kdh;
        private String kphone;
        /**
         * May be null; writeParcelable and readParcelable handle a null value, so an order without
         * this object still round-trips.
         */
        private JsinfoBean jsinfo;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public String getStat() {
            return stat;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getDanjia() {
            return danjia;
        }

        public String getPay() {
            return pay;
        }

        public String getNum() {
            return num;
        }

        public String getOrder_sn() {
            return order_sn;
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

        public String getKd() {
            return kd;
        }

        public String getKdh() {
            return kdh;
        }

        public String getKphone() {
            return kphone;
        }

        public JsinfoBean getJsinfo() {
            return jsinfo;
        }

        /**
         * The seventeen readString calls must match writeToParcel one for one. Inserting a field
         * in one method only would shift every following value, and the final readParcelable would
         * then read string data as a class name.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            stat = in.readString();
            img = in.readString();
            title = in.readString();
            danjia = in.readString();
            pay = in.readString();
            num = in.readString();
            order_sn = in.readString();
            name = in.readString();
            phone = in.readString();
            province = in.readString();
            city = in.readString();
            county = in.readString();
            address = in.readString();
            kd = in.readString();
            kdh = in.readString();
            kphone = in.readString();
            // readParcelable needs a class loader that can find JsinfoBean; JsinfoBean's own
            // loader is passed so that the class named in the parcel can be resolved.
            jsinfo = in.readParcelable(JsinfoBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(stat);
            dest.writeString(img);
            dest.writeString(title);
            dest.writeString(danjia);
            dest.writeString(pay);
            dest.writeString(num);
            dest.writeString(order_sn);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(county);
            dest.writeString(address);
            dest.writeString(kd);
            dest.writeString(kdh);
            dest.writeString(kphone);
            // writeParcelable records the class name before the contents, which is why the reading
            // side can rebuild the object from a class loader alone.
            dest.writeParcelable(jsinfo, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this field by name to rebuild orders; newArray serves typed array
         * creation.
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

        /**
         * Payment values for one order: an amount, a payee name, a payee account and a stat, all
         * strings.
         */
        public static class JsinfoBean implements Parcelable {
            private String money;
            private String payee_real_name;
            private String payee_account;
            private String stat;

            public JsinfoBean() {
            }

            public String getMoney() {
                return money;
            }

            public String getPayee_real_name() {
                return payee_real_name;
            }

            public String getPayee_account() {
                return payee_account;
            }

            public String getStat() {
                return stat;
            }

            /**
             * Reads the four strings in the order writeToParcel writes them: money,
             * payee_real_name, payee_account, stat.
             */
            protected JsinfoBean(Parcel in) {
                money = in.readString();
                payee_real_name = in.readString();
                payee_account = in.readString();
                stat = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(money);
                dest.writeString(payee_real_name);
                dest.writeString(payee_account);
                dest.writeString(stat);
            }

            @Override
            public int describeContents() {
                // Zero because the bean carries no file descriptors.
                return 0;
            }

            /**
             * Required for readParcelable in DataBean to rebuild this nested object; without it,
             * unmarshalling an order fails.
             */
            public static final Creator<JsinfoBean> CREATOR = new Creator<JsinfoBean>() {
                @Override
                public JsinfoBean createFromParcel(Parcel in) {
                    return new JsinfoBean(in);
                }

                @Override
                public JsinfoBean[] newArray(int size) {
                    return new JsinfoBean[size];
                }
            };
        }
    }
}
