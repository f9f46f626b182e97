/*
 * Binds hall search results to a RecyclerView: each row gets an icon that Glide loads from a fixed
 * base address plus the entry's icon path, and the entry's title. Row clicks are forwarded as
 * positions to an OnItemClickListener the caller sets. The list is held by reference, so the
 * caller changes it and notifies the adapter.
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

import com.bumptech.glide.Glide;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.ZGSearchEntity;
import com.twopai.baselibrary.recyclerview.OnItemClickListener;

import java.util.List;

/**
 * Halls found by the city screen's search: icon and name. A row click reports its position to
 * the item listener.
 */
public class SearchCityAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ZGSearchEntity.DataBean> zgSearchEntities;
    private final LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public SearchCityAdapter(Context context, List<ZGSearchEntity.DataBean> zgSearchEntities) {
        this.context = context;
        this.zgSearchEntities = zgSearchEntities;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Read at click time, so it can be set after rows are bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.searchcityitem_layout, parent, false);
        return new SearchCityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SearchCityHolder searchCityHolder = (SearchCityHolder) holder;
        ZGSearchEntity.DataBean dataBean = zgSearchEntities.get(position);
        // A null entry skips the icon and title but still gets the click handler below.
        if (dataBean != null) {
            // Glide ties the load to this context and cancels any earlier load into the same
            // recycled ImageView.
            Glide.with(context).load("https://shop.example/" + dataBean.getIco()).into(searchCityHolder.icoImg);
            searchCityHolder.titleText.setText(dataBean.getTitle());
        }
        // Each bind installs a fresh handler that reports the position from this bind; with no
        // listener set, the click is ignored.
        searchCityHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is zero rows.
        return zgSearchEntities == null ? 0 : zgSearchEntities.size();
    }

    class SearchCityHolder extends RecyclerView.ViewHolder {
        ImageView icoImg;
        TextView titleText;

        SearchCityHolder(View itemView) {
            super(itemView);
            icoImg = itemView.findViewById(R.id.searchCityIcoImg);
            titleText = itemView.findViewById(R.id.searchCityTitleText);
        }
    }
}
