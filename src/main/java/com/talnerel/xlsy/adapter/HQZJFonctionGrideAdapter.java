/*
 * Fills the business-centre menu grid from HQZJFonctionGrideEntity items. onCreateViewHolder
 * inflates hqzjgrideitem_layout into a GrideHolder that finds its views once. onBindViewHolder
 * writes the icon and title and tags grideItemLinear with the position. One listener given through
 * setClickListener serves every cell and tells the cells apart by that tag.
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

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.HQZJFonctionGrideEntity;

import java.util.List;

/**
 * Menu rows of the business centre: icon and name. grideItemLinear carries the row position as an
 * Integer tag and passes its click to the click listener.
 */
public class HQZJFonctionGrideAdapter extends RecyclerView.Adapter {
    private List<HQZJFonctionGrideEntity> grideEntities;
    private final LayoutInflater inflater;
    /**
     * Read at bind time, so setClickListener has to run before rows are bound; cells bound earlier
     * keep their old listener until they are bound again.
     */
    private View.OnClickListener clickListener;

    public HQZJFonctionGrideAdapter(Context context, List<HQZJFonctionGrideEntity> grideEntities) {
        this.grideEntities = grideEntities;
        inflater = LayoutInflater.from(context);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.hqzjgrideitem_layout, parent, false);
        return new GrideHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GrideHolder grideHolder = (GrideHolder) holder;
        HQZJFonctionGrideEntity entity = grideEntities.get(position);
        if (entity != null) {
            // An icon name the resources lack comes as 0, which leaves the image empty.
            grideHolder.grideItemImg.setImageResource(entity.getImgId());
            grideHolder.grideItemText.setText(entity.getTitle());
        }
        // The tag and listener are set even for a null entry, so its cell is still tappable and
        // reports its position.
        grideHolder.grideItemLinear.setTag(position);
        grideHolder.grideItemLinear.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return grideEntities == null ? 0 : grideEntities.size();
    }

    class GrideHolder extends RecyclerView.ViewHolder {
        LinearLayout grideItemLinear;
        ImageView grideItemImg;
        TextView grideItemText;

        GrideHolder(View itemView) {
            super(itemView);
            grideItemLinear = itemView.findViewById(R.id.grideItemLinear);
            grideItemImg = itemView.findViewById(R.id.grideItemImg);
            grideItemText = itemView.findViewById(R.id.grideItemText);
        }
    }
}
