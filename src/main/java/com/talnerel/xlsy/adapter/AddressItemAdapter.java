package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.view.View;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.AddressListEntity;
import com.twopai.baselibrary.recyclerview.CommonRecyclerAdapter;
import com.twopai.baselibrary.recyclerview.ViewHolder;

import java.util.List;

/**
 * Address rows: consignee, phone, the default mark and the whole address. The row and its edit
 * text carry the row position as an Integer tag and pass their clicks to the listener.
 */
public class AddressItemAdapter extends CommonRecyclerAdapter<AddressListEntity.DataBean> {
    private View.OnClickListener onClickListener;

    public AddressItemAdapter(Context context, List<AddressListEntity.DataBean> data) {
        super(context, data, R.layout.addressitem_layout);
    }

    @Override
    public void convert(Context context, ViewHolder holder, AddressListEntity.DataBean dataBean, int position, int viewType) {
        holder.setText(R.id.addressNameText, dataBean.getName())
                .setText(R.id.addressPhoneText, dataBean.getPhone())
                .setText(R.id.addressText, dataBean.getProvince() + dataBean.getCity() + dataBean.getCounty() + dataBean.getAddress())
                .setViewVisibility(R.id.addressMorenText, "1".equals(dataBean.getStat()) ? View.VISIBLE : View.GONE);
        for (int id : new int[]{R.id.addressItemLinear, R.id.addressEditText}) {
            View view = holder.getView(id);
            view.setTag(position);
            view.setOnClickListener(onClickListener);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
