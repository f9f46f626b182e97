/*
 * Lays out shop-home modules in a RecyclerView. Each ModuleHolder has a title row and a
 * LinearLayout that onBindViewHolder fills with one inflated pjsczygoodsitem_layout per goods. The
 * goods views are built anew on every bind rather than recycled. The single listener from
 * setOnClickListener is put on titles and goods alike, and tells them apart by view id and tags.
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
import com.talnerel.xlsy.entity.PJSCZYEntity;

import java.util.List;

/**
 * Goods modules of the shop home: per module a title row (itemTitleLinear, Integer tag = module
 * index) and its goods (indexFragShuiGuoWholeLinear, plain tag = goods index, tag under
 * R.id.indexFragShuiGuoWholeLinear = module index). Both pass their clicks to the listener.
 */
public class PJSCZYItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PJSCZYEntity.DataBean> pjsczyEntityData;
    private final LayoutInflater inflater;
    private View.OnClickListener onClickListener;

    public PJSCZYItemAdapter(Context context, List<PJSCZYEntity.DataBean> pjsczyEntityData) {
        this.context = context;
        this.pjsczyEntityData = pjsczyEntityData;
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pjsczyitem_layout, parent, false);
        return new ModuleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModuleHolder moduleHolder = (ModuleHolder) holder;
        PJSCZYEntity.DataBean dataBean = pjsczyEntityData.get(position);
        // Cleared before anything else because the holder may be recycled; without this, the goods
        // of the module shown earlier would stay and the new goods would be appended after them.
        moduleHolder.goodsLinear.removeAllViews();
        // A null module leaves the goods list empty and skips the title, tag and listener.
        if (dataBean == null) {
            return;
        }
        moduleHolder.titleText.setText(dataBean.getTitle());
        moduleHolder.itemTitleLinear.setTag(position);
        moduleHolder.itemTitleLinear.setOnClickListener(onClickListener);
        List<PJSCZYEntity.DataBean.GoodslistBean> goodslist = dataBean.getGoodslist();
        if (goodslist == null) {
            return;
        }
        for (int i = 0; i < goodslist.size(); i++) {
            PJSCZYEntity.DataBean.GoodslistBean goodslistBean = goodslist.get(i);
            // Inflated with goodsLinear as parent so it gets fitting layout params, but not
            // attached, since addView below attaches it.
            View goodsView = inflater.inflate(R.layout.pjsczygoodsitem_layout, moduleHolder.goodsLinear, false);
            // A null goods entry still gets an empty goods view with its tags and listener.
            if (goodslistBean != null) {
                ImageView goodsImg = goodsView.findViewById(R.id.pjsczyGoodsImg);
                TextView goodsTitleText = goodsView.findViewById(R.id.pjsczyGoodsTitleText);
                TextView goodsPriceText = goodsView.findViewById(R.id.pjsczyGoodsPriceText);
                Glide.with(context).load("https://api.example/" + goodslistBean.getImg()).into(goodsImg);
                goodsTitleText.setText(goodslistBean.getTitle());
                goodsPriceText.setText(goodslistBean.getMoney());
            }
            View wholeLinear = goodsView.findViewById(R.id.indexFragShuiGuoWholeLinear);
            // Two tags carry both indexes: getTag() gives the goods index and
            // getTag(R.id.indexFragShuiGuoWholeLinear) gives the module index, so the fourth goods
            // of module 1 yields 3 and 1. The key is an app resource id, as the keyed setTag
            // requires.
            wholeLinear.setTag(i);
            wholeLinear.setTag(R.id.indexFragShuiGuoWholeLinear, position);
            wholeLinear.setOnClickListener(onClickListener);
            moduleHolder.goodsLinear.addView(goodsView);
        }
    }

    @Override
    public int getItemCount() {
        return pjsczyEntityData == null ? 0 : pjsczyEntityData.size();
    }

    class ModuleHolder extends RecyclerView.ViewHolder {
        LinearLayout itemTitleLinear;
        TextView titleText;
        LinearLayout goodsLinear;

        ModuleHolder(View itemView) {
            super(itemView);
            itemTitleLinear = itemView.findViewById(R.id.itemTitleLinear);
            titleText = itemView.findViewById(R.id.pjsczyTitleText);
            goodsLinear = itemView.findViewById(R.id.pjsczyGoodsLinear);
        }
    }
}
