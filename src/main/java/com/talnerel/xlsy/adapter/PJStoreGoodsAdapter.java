package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.PJSCZYEntity;

import java.util.List;

/**
 * The goods of one category: image, title, price (rows as in the shop home's modules).
 * indexFragShuiGuoWholeLinear carries the row position as its tag and passes clicks to the listener.
 */
public class PJStoreGoodsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PJSCZYEntity.DataBean.GoodslistBean> goodslist;
    private final LayoutInflater inflater;
    private View.OnClickListener onClickListener;

    public PJStoreGoodsAdapter(Context context, List<PJSCZYEntity.DataBean.GoodslistBean> goodslist) {
        this.context = context;
        this.goodslist = goodslist;
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pjsczygoodsitem_layout, parent, false);
        return new GoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GoodsHolder goodsHolder = (GoodsHolder) holder;
        PJSCZYEntity.DataBean.GoodslistBean goodslistBean = goodslist.get(position);
        if (goodslistBean != null) {
            Glide.with(context).load("http://api.example/" + goodslistBean.getImg()).into(goodsHolder.goodsImg);
            goodsHolder.titleText.setText(goodslistBean.getTitle());
            goodsHolder.priceText.setText(goodslistBean.getMoney());
        }
        goodsHolder.itemView.setTag(position);
        goodsHolder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return goodslist == null ? 0 : goodslist.size();
    }

    class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView titleText;
        TextView priceText;

        GoodsHolder(View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.pjsczyGoodsImg);
            titleText = itemView.findViewById(R.id.pjsczyGoodsTitleText);
            priceText = itemView.findViewById(R.id.pjsczyGoodsPriceText);
        }
    }
}
