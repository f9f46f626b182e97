/*
 * Fills cart rows from a list of cart entries. onCreateViewHolder inflates buycaritem_layout into
 * a BuyCarHolder, which looks up its views once, and onBindViewHolder writes one entry's selection
 * mark, picture, title, price and count into those views. The list is held by reference, so the
 * caller edits it and then notifies the adapter. Each rebind rewrites the position tags, which
 * keeps them equal to the list indices. The one listener given through setOnClickListener is
 * shared by every row.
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
import com.talnerel.xlsy.entity.PJSCBuyItemEntity;

import java.util.List;

/**
 * Cart rows. selectLinear, reduceLinear, addLinear and deletLinear carry the row position as an
 * Integer tag and pass their clicks to the listener, which reads the id and the tag.
 */
public class BuyCarItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PJSCBuyItemEntity.DataBean> buyCarEntities;
    private final LayoutInflater inflater;
    /**
     * Read at bind time, so it has to be set before rows are bound; rows bound earlier keep the
     * listener they were given until they are bound again.
     */
    private View.OnClickListener onClickListener;

    public BuyCarItemAdapter(Context context, List<PJSCBuyItemEntity.DataBean> buyCarEntities) {
        this.context = context;
        this.buyCarEntities = buyCarEntities;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.buycaritem_layout, parent, false);
        return new BuyCarHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BuyCarHolder buyCarHolder = (BuyCarHolder) holder;
        PJSCBuyItemEntity.DataBean dataBean = buyCarEntities.get(position);
        // A null entry is skipped: nothing is written into the row and no tag or listener is set
        // on it.
        if (dataBean != null) {
            // isIsselected picks the ticked or the unticked drawable, so changing the flag in the
            // list and rebinding the row redraws the mark.
            buyCarHolder.selectImg.setBackgroundResource(dataBean.isIsselected()
                    ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
            // The stored image path is appended to a fixed server root before Glide loads it into
            // the row's picture.
            Glide.with(context).load("https://mall.example/" + dataBean.getImg()).into(buyCarHolder.goodsImg);
            buyCarHolder.titleText.setText(dataBean.getTitle());
            buyCarHolder.priceText.setText(dataBean.getMoney());
            buyCarHolder.numText.setText(dataBean.getNum());

            // The position tag lets one listener serve all rows. The listener reads the view id to
            // tell select, reduce, add and delete apart, and reads the tag to find the entry; for
            // example, a tap on addLinear of row 2 arrives with id addLinear and tag 2.
            buyCarHolder.selectLinear.setTag(position);
            buyCarHolder.selectLinear.setOnClickListener(onClickListener);
            buyCarHolder.reduceLinear.setTag(position);
            buyCarHolder.reduceLinear.setOnClickListener(onClickListener);
            buyCarHolder.addLinear.setTag(position);
            buyCarHolder.addLinear.setOnClickListener(onClickListener);
            buyCarHolder.deletLinear.setTag(position);
            buyCarHolder.deletLinear.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than failing.
        return buyCarEntities == null ? 0 : buyCarEntities.size();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    class BuyCarHolder extends RecyclerView.ViewHolder {
        LinearLayout selectLinear;
        ImageView selectImg;
        ImageView goodsImg;
        TextView titleText;
        TextView priceText;
        LinearLayout reduceLinear;
        TextView numText;
        LinearLayout addLinear;
        LinearLayout deletLinear;

        /**
         * Views are found once per holder, and recycled holders reuse them across binds.
         */
        BuyCarHolder(View itemView) {
            super(itemView);
            selectLinear = itemView.findViewById(R.id.selectLinear);
            selectImg = itemView.findViewById(R.id.buyCarSelectImg);
            goodsImg = itemView.findViewById(R.id.buyCarGoodsImg);
            titleText = itemView.findViewById(R.id.buyCarTitleText);
            priceText = itemView.findViewById(R.id.buyCarPriceText);
            reduceLinear = itemView.findViewById(R.id.reduceLinear);
            numText = itemView.findViewById(R.id.buyCarNumText);
            addLinear = itemView.findViewById(R.id.addLinear);
            deletLinear = itemView.findViewById(R.id.deletLinear);
        }
    }
}
