/*
 * Supplies courier rows to a ListView. getView inflates kdlistitem_layout when no view is recycled
 * and keeps the title and tick views in a ViewHolder tag. On every bind it sets the title and
 * picks the ticked or unticked drawable by comparing the row with selectedPosition.
 * setSelectedPosition only stores the index, so the dialog notifies the adapter afterwards to
 * redraw.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.KDItemEntity;

import java.util.List;

/**
 * Courier rows of the seller's ship dialog: the courier's name, the row at selectedPosition
 * (-1 = none) ticked. Row clicks are handled by the ListView's own item listener.
 */
public class KDListAdapter extends BaseAdapter {
    private List<KDItemEntity.DataBean> kdEntities;
    private final LayoutInflater inflater;
    /**
     * -1 matches no row, so nothing is ticked at first.
     */
    private int selectedPosition = -1;

    /**
     * The boolean is not used; no row depends on it.
     */
    public KDListAdapter(Context context, List<KDItemEntity.DataBean> kdEntities, boolean flag) {
        this.kdEntities = kdEntities;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return kdEntities == null ? 0 : kdEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return kdEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.kdlistitem_layout, parent, false);
            holder = new ViewHolder();
            holder.titleText = convertView.findViewById(R.id.kdTitleText);
            holder.selectImg = convertView.findViewById(R.id.kdSelectImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KDItemEntity.DataBean dataBean = kdEntities.get(position);
        // A null entry shows an empty title.
        holder.titleText.setText(dataBean == null ? "" : dataBean.getTitle());
        // Set on every bind so that a recycled view drops a tick it showed for another row; with
        // selectedPosition 1, only row 1 gets xuanzhong.
        holder.selectImg.setBackgroundResource(position == selectedPosition
                ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
        ImageView selectImg;
    }
}
