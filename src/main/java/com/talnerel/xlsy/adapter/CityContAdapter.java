/*
 * Supplies county rows to a ListView from a list held by reference. getCount reports the list's
 * size, or 0 when the list is null. getView inflates cityconitem_layout only when no view is
 * recycled, and keeps the name TextView in a ViewHolder set as the view's tag so that later binds
 * skip the lookup. The caller edits or replaces the list and notifies the adapter to refresh the
 * rows.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.ui.CityGoodsSelectEntity;

import java.util.List;

/**
 * Right-hand list of the city screen: one county (or hall) name per row. Row clicks are handled
 * by the ListView's own item listener.
 */
public class CityContAdapter extends BaseAdapter {
    private List<CityGoodsSelectEntity.DataBean.CountylistBean> countylist;
    private final LayoutInflater inflater;

    public CityContAdapter(Context context, List<CityGoodsSelectEntity.DataBean.CountylistBean> countylist) {
        this.countylist = countylist;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return countylist == null ? 0 : countylist.size();
    }

    @Override
    public Object getItem(int position) {
        return countylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries the ViewHolder set below, so only a fresh inflate needs
        // the findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cityconitem_layout, parent, false);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.cityContNameText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CityGoodsSelectEntity.DataBean.CountylistBean countylistBean = countylist.get(position);
        // A null entry shows an empty name instead of keeping the text this recycled view showed
        // for another row.
        holder.nameText.setText(countylistBean == null ? "" : countylistBean.getCountyname());
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
    }
}
