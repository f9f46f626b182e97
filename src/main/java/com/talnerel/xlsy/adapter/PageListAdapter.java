/*
 * Feeds menu rows to a RecyclerView: each row is inflated from one layout, its title and value
 * text are set from the entity at that position, and row clicks become position callbacks on an
 * OnItemClickListener. The adapter holds the caller's list, so edits to it appear once the adapter
 * is notified.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.PageListEntity;
import com.twopai.baselibrary.recyclerview.OnItemClickListener;

import java.util.List;

/**
 * Menu rows: a title and, once set, a value on the right. A row click reports its position to
 * the item listener.
 */
public class PageListAdapter extends RecyclerView.Adapter {
    private List<PageListEntity> pageListEntities;
    private final LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public PageListAdapter(Context context, List<PageListEntity> pageListEntities) {
        this.pageListEntities = pageListEntities;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Read on each click, so a listener set or replaced later still takes effect for rows already
     * bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pagelistitem_layout, parent, false);
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PageHolder pageHolder = (PageHolder) holder;
        // A null entry leaves the two texts unset but still gets a click handler below.
        PageListEntity entity = pageListEntities.get(position);
        if (entity != null) {
            pageHolder.titleText.setText(entity.getTitle());
            pageHolder.valueText.setText(entity.getValue());
        }
        // A new click handler is made on every bind; it reports the position this row was bound
        // with, and does nothing while no item listener is set.
        pageHolder.itemView.setOnClickListener(new View.OnClickListener() {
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
        // A null list counts as zero rows.
        return pageListEntities == null ? 0 : pageListEntities.size();
    }

    class PageHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView valueText;

        PageHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.pageListTitleText);
            valueText = itemView.findViewById(R.id.pageListValueText);
        }
    }
}
