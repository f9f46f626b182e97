/*
 * Holds a decoded reply grouping goods under categories: each DataBean has an id, a title and a
 * goodslist of GoodslistBean items. A GoodslistBean can be passed between Android components as a
 * Parcelable. Its imglist of ImglistBean entries travels inside the same parcel, so ImglistBean's
 * own CREATOR must exist for a goods item to be rebuilt. GoodslistBean also has a setter for every
 * field, so a goods item can be built by hand with the no-argument constructor instead of only
 * from a reply.
 */
package com.talnerel.xlsy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// Reply of goods_list: categories with their goods.
public class PJSCZYEntity {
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
     * A category is not Parcelable; only its goods items are, so a whole category cannot go into a
     * parcel as is.
     */
    public static class DataBean {
        private String id;
        private String title;
        private List<GoodslistBean> goodslist;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Only title can be changed on a category; id and goodslist stay as decoded.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public static class GoodslistBean implements Parcelable {
            private String id;
            private String title;
            private String catid;
            private String money;
            private String img;
            private String sort;
            private String num;
            private String create_time;
            private List<String> conts;
            private List<ImglistBean> imglist;

            public GoodslistBean() {
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * catid, sort, num, create_time and conts have setters but no getters here, so values
             * put in them are read back only through the parcel.
             */
            public void setCatid(String catid) {
                this.catid = catid;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setConts(List<String> conts) {
                this.conts = conts;
            }

            public void setImglist(List<ImglistBean> imglist) {
                this.imglist = imglist;
            }

            /**
             * Reads in writeToParcel's order: eight strings, then the conts list, then imglist.
             * The two lists must stay last in both methods, or the reads would misalign.
             */
            protected GoodslistBean(Parcel in) {
                id = in.readString();
                title = in.readString();
                catid = in.readString();
                money = in.readString();
                img = in.readString();
                sort = in.readString();
                num = in.readString();
                create_time = in.readString();
                // createStringArrayList pairs with writeStringList, and a null list written there
                // comes back as null rather than empty.
                conts = in.createStringArrayList();
                // createTypedArrayList pairs with writeTypedList and uses ImglistBean.CREATOR to
                // rebuild each entry. The items are written without class names, so the reading
                // side must name the exact type.
                imglist = in.createTypedArrayList(ImglistBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(catid);
                dest.writeString(money);
                dest.writeString(img);
                dest.writeString(sort);
                dest.writeString(num);
                dest.writeString(create_time);
                dest.writeStringList(conts);
                dest.writeTypedList(imglist);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android finds this by the name CREATOR; newArray lets it allocate arrays of goods
             * items.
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

            /**
             * A single image url wrapped as its own Parcelable, so a goods item's image list can
             * be written with writeTypedList.
             */
            public static class ImglistBean implements Parcelable {
                private String img_url;

                public ImglistBean() {
                }

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }

                protected ImglistBean(Parcel in) {
                    img_url = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(img_url);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<ImglistBean> CREATOR = new Creator<ImglistBean>() {
                    @Override
                    public ImglistBean createFromParcel(Parcel in) {
                        return new ImglistBean(in);
                    }

                    @Override
                    public ImglistBean[] newArray(int size) {
                        return new ImglistBean[size];
                    }
                };
            }
        }
    }
}
