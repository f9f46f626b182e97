/*
 * Supplies city rows to a ListView and marks one of them as chosen by index. getView recycles
 * views through a ViewHolder tag. On every bind it sets both the text colour and the background
 * according to whether the row equals selectedNum. setSelectedNum only stores the index, so the
 * caller notifies the adapter to have the rows redrawn.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.ui.CityGoodsSelectEntity;

import java.util.List;

/**
 * Left-hand list of the city screen: one city name per row, the row at selectedNum (0 at first)
 * drawn as chosen.
 */
public class CityListtitleAdapter extends BaseAdapter {
    private Context context;
    private List<CityGoodsSelectEntity.DataBean> cityList;
    private final LayoutInflater inflater;
    /**
     * Index into cityList; a value outside 0 to size-1 leaves every row unchosen.
     */
    private int selectedNum = 0;

    public CityListtitleAdapter(Context context, List<CityGoodsSelectEntity.DataBean> cityList) {
        this.context = context;
        this.cityList = cityList;
        inflater = LayoutInflater.from(context);
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    @Override
    public int getCount() {
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.citylisttitleitem_layout, parent, false);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.cityListTitleText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CityGoodsSelectEntity.DataBean dataBean = cityList.get(position);
        // A null entry shows an empty name.
        holder.nameText.setText(dataBean == null ? "" : dataBean.getCityname());
        // Both colours are set for chosen and unchosen rows alike, because a recycled view may
        // still carry the chosen look. With selectedNum 2, row 2 gets theme_red text on whitecolor
        // and every other row gets textblack on bgcolor.
        boolean selected = position == selectedNum;
        holder.nameText.setTextColor(ContextCompat.getColor(context, selected ? R.color.theme_red : R.color.textblack));
        convertView.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.whitecolor : R.color.bgcolor));
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
    }
}
