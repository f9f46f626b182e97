/*
 * Adapts seller order lines through the library's CommonRecyclerAdapter: the superclass gets the
 * row layout and the list, and convert fills one row's holder for an item and position. The status
 * text comes from the line's stat code, and clicks go to one shared listener.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.view.View;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.SJOderListItemEntity;
import com.twopai.baselibrary.recyclerview.CommonRecyclerAdapter;
import com.twopai.baselibrary.recyclerview.GlideImageLoader;
import com.twopai.baselibrary.recyclerview.ViewHolder;

import java.util.List;

/**
 * Rows of the seller's orders (one sold goods line each) with the line's shipping state; the whole
 * row carries its position as an Integer tag and passes its click to the listener.
 */
public class SJOderListAdapter extends CommonRecyclerAdapter<SJOderListItemEntity.DataBean> {
    private View.OnClickListener onClickListener;

    public SJOderListAdapter(Context context, List<SJOderListItemEntity.DataBean> data) {
        super(context, data, R.layout.buycaroderdetail_layout);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void convert(Context context, ViewHolder holder, SJOderListItemEntity.DataBean item, int position, int viewType) {
        String stat = item.getStat();
        // stat "1" picks yfhstr, "2" picks yshstr and "3" picks ywcstr; any other value, null
        // included, falls back to dfhstr, for example stat "0".
        int statStr = "1".equals(stat) ? R.string.yfhstr : "2".equals(stat) ? R.string.yshstr
                : "3".equals(stat) ? R.string.ywcstr : R.string.dfhstr;
        holder.setText(R.id.goodsTitleText, item.getTitle())
                .setText(R.id.goodsPriceText, item.getDanjia())
                .setText(R.id.goodsNumText, "x" + item.getNum())
                .setText(R.id.statusText, context.getString(statStr))
                .setImageByUrl(R.id.goodsImg, new GlideImageLoader("https://images.example/" + item.getImg()));
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
    }
}
