/*
 * Binds coupon entries to hbzkqitem_layout rows. Each bind shows the title and amount, ticks the
 * row whose index equals selectedPosition, and gives the row a listener that passes its position
 * to the OnItemClickListener. setSelectedPosition only stores the index, so the dialog sets it,
 * for instance from that reported position, and notifies the adapter to move the tick.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.ZJJLEntity;
import com.twopai.baselibrary.recyclerview.OnItemClickListener;

import java.util.List;

/**
 * Coupon rows of the pay screens' coupon dialog: title and amount, the row at selectedPosition
 * (-1 = none) ticked. A row click reports its position to the item listener.
 */
public class HBZKQDialogAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ZJJLEntity.DataBean> zjjlEntities;
    private final LayoutInflater inflater;
    /**
     * -1 matches no row, so no coupon is ticked until the dialog sets one.
     */
    private int selectedPosition = -1;
    private OnItemClickListener onItemClickListener;

    public HBZKQDialogAdapter(Context context, List<ZJJLEntity.DataBean> zjjlEntities) {
        this.context = context;
        this.zjjlEntities = zjjlEntities;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.hbzkqitem_layout, parent, false);
        return new HBZKQHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        HBZKQHolder hbzkqHolder = (HBZKQHolder) holder;
        ZJJLEntity.DataBean dataBean = zjjlEntities.get(position);
        if (dataBean != null) {
            hbzkqHolder.titleText.setText(dataBean.getTitle());
            // ad_price_fmt formats the coupon amount returned by getNum.
            hbzkqHolder.numText.setText(context.getString(R.string.ad_price_fmt, dataBean.getNum()));
        }
        // Set outside the null check so that every row, a null entry included, gets the right tick
        // state when its view is recycled.
        hbzkqHolder.selectImg.setBackgroundResource(position == selectedPosition
                ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
        hbzkqHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener is set does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return zjjlEntities == null ? 0 : zjjlEntities.size();
    }

    class HBZKQHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView numText;
        ImageView selectImg;

        HBZKQHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.hbzkqTitleText);
            numText = itemView.findViewById(R.id.hbzkqNumText);
            selectImg = itemView.findViewById(R.id.hbzkqSelectImg);
        }
    }
}
