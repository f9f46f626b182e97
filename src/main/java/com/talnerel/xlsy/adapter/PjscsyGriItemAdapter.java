/*
 * Binds category entries to grid cells in a RecyclerView: each cell shows its entry's title, and a
 * click on the cell's layout goes to one shared listener that learns the cell from the Integer
 * tag. The list is kept by reference, not copied.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.PJSCZYEntity;

import java.util.List;

/**
 * Category cells of the shop home's grid: the category title. pjscsyItemLinear carries the cell
 * position as an Integer tag and passes its click to the listener.
 */
public class PjscsyGriItemAdapter extends RecyclerView.Adapter {
    private List<PJSCZYEntity.DataBean> griItemEntities;
    private final LayoutInflater inflater;
    private View.OnClickListener onClickListener;

    public PjscsyGriItemAdapter(Context context, List<PJSCZYEntity.DataBean> griItemEntities) {
        this.griItemEntities = griItemEntities;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stored; set it before binding so every cell gets it.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pjscsygriitem_layout, parent, false);
        return new GriHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GriHolder griHolder = (GriHolder) holder;
        PJSCZYEntity.DataBean dataBean = griItemEntities.get(position);
        // A null entry shows an empty title rather than the text a recycled holder still carries
        // from an earlier cell.
        griHolder.titleText.setText(dataBean == null ? "" : dataBean.getTitle());
        // The tag is the adapter position as a boxed Integer; for example, the fourth cell gets 3.
        griHolder.pjscsyItemLinear.setTag(position);
        griHolder.pjscsyItemLinear.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list means an empty grid.
        return griItemEntities == null ? 0 : griItemEntities.size();
    }

    class GriHolder extends RecyclerView.ViewHolder {
        LinearLayout pjscsyItemLinear;
        TextView titleText;

        GriHolder(View itemView) {
            super(itemView);
            pjscsyItemLinear = itemView.findViewById(R.id.pjscsyItemLinear);
            titleText = itemView.findViewById(R.id.pjscsyGriTitleText);
        }
    }
}
