/*
 * Shows search result goods in a RecyclerView: onCreateViewHolder inflates one row layout and
 * caches its views in SearchHolder, onBindViewHolder fills them from the list entry at that
 * position, and getItemCount sizes the list. The list is held by reference, so the caller edits it
 * and then notifies the adapter. Clicks go to one shared listener, which finds the row from the
 * view's tag.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.PJSCSearchEntity;

import java.util.List;

/**
 * Goods found by the search screen: image, title, price. pjStoreWholeLinear carries the row
 * position as an Integer tag and passes its click to the listener.
 */
public class PJStoreSearchAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PJSCSearchEntity.DataBean> searchEntities;
    private final LayoutInflater inflater;
    private View.OnClickListener onClickListener;

    public PJStoreSearchAdapter(Context context, List<PJSCSearchEntity.DataBean> searchEntities) {
        this.context = context;
        this.searchEntities = searchEntities;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the listener; rows already bound keep the one they got, so set it before the
     * list is shown or rebind afterwards.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pjstoresearchitem_layout, parent, false);
        return new SearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchHolder searchHolder = (SearchHolder) holder;
        PJSCSearchEntity.DataBean dataBean = searchEntities.get(position);
        if (dataBean != null) {
            // The entry's image path is appended to a fixed base address. Glide ties the load to
            // this context and replaces any load still pending for this recycled ImageView.
            Glide.with(context).load("https://api.example/" + dataBean.getImg()).into(searchHolder.goodsImg);
            searchHolder.titleText.setText(dataBean.getTitle());
            searchHolder.priceText.setText(dataBean.getMoney());
        }
        // Tag and listener are set even for a null entry, so every row stays clickable; the
        // listener reads getTag() as the Integer position.
        searchHolder.pjStoreWholeLinear.setTag(position);
        searchHolder.pjStoreWholeLinear.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return searchEntities == null ? 0 : searchEntities.size();
    }

    class SearchHolder extends RecyclerView.ViewHolder {
        LinearLayout pjStoreWholeLinear;
        ImageView goodsImg;
        TextView titleText;
        TextView priceText;

        SearchHolder(View itemView) {
            super(itemView);
            pjStoreWholeLinear = itemView.findViewById(R.id.pjStoreWholeLinear);
            goodsImg = itemView.findViewById(R.id.searchGoodsImg);
            titleText = itemView.findViewById(R.id.searchGoodsTitleText);
            priceText = itemView.findViewById(R.id.searchGoodsPriceText);
        }
    }
}
