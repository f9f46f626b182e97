/*
 * Builds the category screen's right-hand list. Each row inflates contitem_layout, shows a
 * category title and hands that category's goods list to a fresh GoodsAdapter inside a
 * GoodsGridView. The outer adapter's two listeners are set before rows bind and are copied onto
 * each row's title and grid, and the tags let those listeners find the category. GoodsAdapter is
 * an inner class, so it reuses the outer inflater and context.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.PJSCZYEntity;

import java.util.List;

/**
 * Right-hand list of the category screen: per category a title (titleWholeLinear, Integer tag =
 * category index, clicks to the click listener) over a grid of its goods (the grid's tag = the
 * category index, item clicks to the item listener with the goods position).
 */
public class ContAdapter extends BaseAdapter {
    private Context context;
    private List<PJSCZYEntity.DataBean> pjsczyEntityData;
    private final LayoutInflater inflater;
    private View.OnClickListener onClickListener;
    /**
     * Receives the grid as parent and the goods index as position; the category index comes from
     * parent.getTag().
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public ContAdapter(Context context, List<PJSCZYEntity.DataBean> pjsczyEntityData) {
        this.context = context;
        this.pjsczyEntityData = pjsczyEntityData;
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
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
            convertView = inflater.inflate(R.layout.contitem_layout, parent, false);
            holder = new ViewHolder();
            holder.titleWholeLinear = convertView.findViewById(R.id.titleWholeLinear);
            holder.titleText = convertView.findViewById(R.id.contTitleText);
            holder.goodsGrid = convertView.findViewById(R.id.contGoodsGrid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PJSCZYEntity.DataBean dataBean = pjsczyEntityData.get(position);
        holder.titleText.setText(dataBean == null ? "" : dataBean.getTitle());
        holder.titleWholeLinear.setTag(position);
        holder.titleWholeLinear.setOnClickListener(onClickListener);
        // A new GoodsAdapter per bind keeps a recycled grid from showing the previous category's
        // goods. A null category gives a null list and so an empty grid.
        holder.goodsGrid.setAdapter(new GoodsAdapter(dataBean == null ? null : dataBean.getGoodslist()));
        // With this tag, a tap on the third goods of category 1 reaches the item listener with
        // parent tag 1 and position 2.
        holder.goodsGrid.setTag(position);
        holder.goodsGrid.setOnItemClickListener(onItemClickListener);
        return convertView;
    }

    static class ViewHolder {
        LinearLayout titleWholeLinear;
        TextView titleText;
        GridView goodsGrid;
    }

    /**
     * The goods of one category.
     */
    class GoodsAdapter extends BaseAdapter {
        private List<PJSCZYEntity.DataBean.GoodslistBean> goodslist;

        GoodsAdapter(List<PJSCZYEntity.DataBean.GoodslistBean> goodslist) {
            this.goodslist = goodslist;
        }

        @Override
        public int getCount() {
            // A null goods list gives an empty grid.
            return goodslist == null ? 0 : goodslist.size();
        }

        @Override
        public Object getItem(int position) {
            return goodslist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // No holder is kept here, so both views are looked up on every call, whether the view
            // is recycled or not.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.contgoodsitem_layout, parent, false);
            }
            ImageView goodsImg = convertView.findViewById(R.id.contGoodsImg);
            TextView goodsTitleText = convertView.findViewById(R.id.contGoodsTitleText);
            PJSCZYEntity.DataBean.GoodslistBean goodslistBean = goodslist.get(position);
            if (goodslistBean != null) {
                // The goods image path is appended to a fixed server root before Glide loads it.
                Glide.with(context).load("https://api.example/" + goodslistBean.getImg()).into(goodsImg);
                goodsTitleText.setText(goodslistBean.getTitle());
            }
            return convertView;
        }
    }

    /**
     * A grid that takes the height of all its rows, since it sits inside a list row and does not
     * scroll itself.
     */
    public static class GoodsGridView extends GridView {
        public GoodsGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top
            // two bits carry the mode. With AT_MOST the grid measures every row instead of the
            // height the list offers, so the list row grows to show all of the category's goods.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
