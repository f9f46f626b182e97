/*
 * Supplies category title rows to a ListView, recycling views through a ViewHolder tag. The chosen
 * row is not stored here: every getView reads the static ChildZYFLActivity.POSITION. The screen
 * therefore changes that field and then notifies the adapter so that the colours follow.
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
import com.talnerel.xlsy.entity.PJSCZYEntity;
import com.talnerel.xlsy.ui.ChildZYFLActivity;

import java.util.List;

/**
 * Left-hand category list of the category screen. The row at ChildZYFLActivity.POSITION, which
 * the screen sets on a click or a scroll of the right list, is drawn as chosen.
 */
public class ListtitleAdapter extends BaseAdapter {
    private Context context;
    private List<PJSCZYEntity.DataBean> pjsczyEntityData;
    private final LayoutInflater inflater;

    public ListtitleAdapter(Context context, List<PJSCZYEntity.DataBean> pjsczyEntityData) {
        this.context = context;
        this.pjsczyEntityData = pjsczyEntityData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return pjsczyEntityData == null ? 0 : pjsczyEntityData.size();
    }

    @Override
    public Object getItem(int position) {
        return pjsczyEntityData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listtitleitem_layout, parent, false);
            holder = new ViewHolder();
            holder.titleText = convertView.findViewById(R.id.listTitleText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PJSCZYEntity.DataBean dataBean = pjsczyEntityData.get(position);
        // A null category shows an empty title.
        holder.titleText.setText(dataBean == null ? "" : dataBean.getTitle());
        // Compared on every bind, so with POSITION 0, row 0 gets theme_red text on whitecolor and
        // every other row gets textblack on bgcolor. Both colours are set for each row because a
        // recycled view may still carry the chosen look.
        boolean selected = position == ChildZYFLActivity.POSITION;
        holder.titleText.setTextColor(ContextCompat.getColor(context, selected ? R.color.theme_red : R.color.textblack));
        convertView.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.whitecolor : R.color.bgcolor));
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
    }
}
