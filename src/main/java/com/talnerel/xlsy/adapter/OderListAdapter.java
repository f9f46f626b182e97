/*
 * Binds order entries through CommonRecyclerAdapter, which is given oderlistitem_layout and calls
 * convert with each entry and its position; convert builds every text from the entry and tags
 * oderItemLinear for the shared listener.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.view.View;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.BuyCarListEntity;
import com.twopai.baselibrary.recyclerview.CommonRecyclerAdapter;
import com.twopai.baselibrary.recyclerview.ViewHolder;

import java.util.List;

/**
 * Order rows: number, state (stat 0 unpaid, 1 paid, 2 shipped, 3 received), goods, time and
 * amount. The row carries its position as an Integer tag and passes its click to the listener.
 */
public class OderListAdapter extends CommonRecyclerAdapter<BuyCarListEntity.DataBean> {
    /**
     * Indexed by the order state, in the same order as the characters of "0123" used below.
     */
    private static final int[] STATS = {R.string.dzfstr, R.string.dfhstr, R.string.dshstr, R.string.yshstr};
    private View.OnClickListener onClickListener;

    public OderListAdapter(Context context, List<BuyCarListEntity.DataBean> data) {
        super(context, data, R.layout.oderlistitem_layout);
    }

    @Override
    public void convert(Context context, ViewHolder holder, BuyCarListEntity.DataBean dataBean, int position, int viewType) {
        List<BuyCarListEntity.DataBean.GoodslistBean> goodslist = dataBean.getGoodslist();
        // indexOf finds the state's place in "0123", so "2" gives 2 and the third string. A state
        // that is not found gives -1, which Math.max raises to 0, so such states show as the first
        // string.
        int stat = Math.max(0, "0123".indexOf(dataBean.getStat() == null ? "" : dataBean.getStat()));
        holder.setText(R.id.oderSnText, context.getString(R.string.layout_ddh) + " " + dataBean.getOrder_sn())
                .setText(R.id.oderStatText, context.getString(STATS[stat]))
                .setText(R.id.oderGoodsText, goodslist == null || goodslist.isEmpty() ? ""
                        : context.getString(R.string.ordergoodsstr, goodslist.get(0).getTitle(), goodslist.size()))
                .setText(R.id.oderTimeText, dataBean.getAdd_time())
                .setText(R.id.oderMoneyText, "¥" + dataBean.getMoney());
        View view = holder.getView(R.id.oderItemLinear);
        view.setTag(position);
        view.setOnClickListener(onClickListener);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
