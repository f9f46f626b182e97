/*
 * Binds a hall's goods to RecyclerView rows: Glide loads the image from a fixed base address plus
 * the goods' image path, then the title and price text are set. A single listener shared by all
 * rows handles clicks on each row's outer layout and finds the goods from the Integer tag. That
 * tag indexes the same list given to the constructor.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.ZGDetailEntity;

import java.util.List;

/**
 * Goods of a city hall: image, title, price. pjStoreWholeLinear carries the row position as an
 * Integer tag and passes its click to the listener.
 */
public class ZGNewStoreAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ZGDetailEntity.DataBean.GoodslistBean> goodslist;
    private final LayoutInflater inflater;
    private View.OnClickListener onClickListener;

    public ZGNewStoreAdapter(Context context, List<ZGDetailEntity.DataBean.GoodslistBean> goodslist) {
        this.context = context;
        this.goodslist = goodslist;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the listener; rows bound earlier keep what they had until they are rebound.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the RecyclerView adds it itself and the
        // row's layout params still come from the parent.
        View view = inflater.inflate(R.layout.zgnewstoreitem_layout, parent, false);
        return new ZGStoreHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ZGStoreHolder zgStoreHolder = (ZGStoreHolder) holder;
        ZGDetailEntity.DataBean.GoodslistBean goodslistBean = goodslist.get(position);
        // A null goods entry skips the content but still gets the tag and listener.
        if (goodslistBean != null) {
            Glide.with(context).load("https://shop.example/" + goodslistBean.getImg()).into(zgStoreHolder.goodsImg);
            zgStoreHolder.titleText.setText(goodslistBean.getTitle());
            zgStoreHolder.priceText.setText(goodslistBean.getMoney());
        }
        // The tag is the position at bind time, so the first row gets 0; the listener uses it as
        // an index into goodslist.
        zgStoreHolder.pjStoreWholeLinear.setTag(position);
        zgStoreHolder.pjStoreWholeLinear.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return goodslist == null ? 0 : goodslist.size();
    }

    class ZGStoreHolder extends RecyclerView.ViewHolder {
        LinearLayout pjStoreWholeLinear;
        ImageView goodsImg;
        TextView titleText;
        TextView priceText;

        ZGStoreHolder(View itemView) {
            super(itemView);
            pjStoreWholeLinear = itemView.findViewById(R.id.pjStoreWholeLinear);
            goodsImg = itemView.findViewById(R.id.zgStoreGoodsImg);
            titleText = itemView.findViewById(R.id.zgStoreTitleText);
            priceText = itemView.findViewById(R.id.zgStorePriceText);
        }
    }
}
