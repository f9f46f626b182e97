/*
 * Shows review entries in a RecyclerView. onCreateViewHolder inflates frienddyitem_layout into a
 * DyHolder, which finds its views and gives the picture list a horizontal LinearLayoutManager
 * once. onBindViewHolder fills in the author, text, time and counts, and builds a
 * PersonDyImgAdapter for the entry's pictures. Picture taps are turned into a click on the row
 * view, so the outer listener gets the row view with its position tag for picture taps as well as
 * row taps.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.FriendDyEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Rows of a goods' reviews (frienddyitem_layout): author, text, pictures, time, like and comment
 * counts. A tap on the row or on one of its pictures goes to the listener, the row's view tagged
 * with its position.
 */
public class FriendDyAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FriendDyEntity.DataBean> dyItems;
    private final LayoutInflater inflater;
    private View.OnClickListener onClickListener;

    public FriendDyAdapter(Context context, List<FriendDyEntity.DataBean> dyItems) {
        this.context = context;
        this.dyItems = dyItems;
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DyHolder(inflater.inflate(R.layout.frienddyitem_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DyHolder dyHolder = (DyHolder) holder;
        FriendDyEntity.DataBean dataBean = dyItems.get(position);
        Glide.with(context).load("https://api.example/" + dataBean.getHeadimg()).into(dyHolder.dyItemHeadImg);
        dyHolder.dyItemNameText.setText(dataBean.getName());
        dyHolder.dyItemContentText.setText(dataBean.getContent());
        dyHolder.dyItemTimeText.setText(dataBean.getAdd_time());
        // The counts are the sizes of the like and comment lists, with a null list counting as 0;
        // for example, 3 likes and a null comment list pass 3 and 0 into zanplnumstr.
        dyHolder.dyItemNumText.setText(context.getString(R.string.zanplnumstr,
                dataBean.getZan() == null ? 0 : dataBean.getZan().size(),
                dataBean.getComments() == null ? 0 : dataBean.getComments().size()));
        // Final so that the anonymous listener below can reach the row view.
        final View itemView = dyHolder.itemView;
        PersonDyImgAdapter imgAdapter = new PersonDyImgAdapter(context, dataBean.getImgs());
        // Forwarding through performClick makes a picture tap call the same listener as a row tap,
        // with itemView and its position tag rather than the picture's own view.
        imgAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemView.performClick();
            }
        });
        // A new picture adapter on every bind replaces the previous entry's pictures in a recycled
        // holder.
        dyHolder.dyItemImgRec.setAdapter(imgAdapter);
        itemView.setTag(position);
        itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return dyItems == null ? 0 : dyItems.size();
    }

    class DyHolder extends RecyclerView.ViewHolder {
        CircleImageView dyItemHeadImg;
        TextView dyItemNameText;
        TextView dyItemContentText;
        RecyclerView dyItemImgRec;
        TextView dyItemTimeText;
        TextView dyItemNumText;

        DyHolder(View itemView) {
            super(itemView);
            dyItemHeadImg = itemView.findViewById(R.id.dyItemHeadImg);
            dyItemNameText = itemView.findViewById(R.id.dyItemNameText);
            dyItemContentText = itemView.findViewById(R.id.dyItemContentText);
            dyItemImgRec = itemView.findViewById(R.id.dyItemImgRec);
            dyItemTimeText = itemView.findViewById(R.id.dyItemTimeText);
            dyItemNumText = itemView.findViewById(R.id.dyItemNumText);
            // The layout manager is set once per holder, since recycled holders keep it; only the
            // adapter changes per bind.
            dyItemImgRec.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
