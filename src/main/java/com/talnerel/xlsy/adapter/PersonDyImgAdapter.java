/*
 * Binds a list of image path strings to a RecyclerView, one ImageView per row, loading each with
 * Glide from a fixed base address plus the path. Clicks go to a single shared listener, which
 * recovers the row from a keyed tag on the image.
 */
package com.talnerel.xlsy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnerel.xlsy.R;

import java.util.List;

/**
 * The person centre's strip of dynamics pictures. personDyItemImg carries the position under the
 * tag key R.id.personDyItemImg and passes its click to the listener.
 */
public class PersonDyImgAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> dyItems;
    private final LayoutInflater inflater;
    private View.OnClickListener onClickListener;

    public PersonDyImgAdapter(Context context, List<String> dyItems) {
        this.context = context;
        this.dyItems = dyItems;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stored; it takes effect on rows bound after the call.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.persondyimgitem_layout, parent, false);
        return new DyImgHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DyImgHolder dyImgHolder = (DyImgHolder) holder;
        Glide.with(context).load("https://api.example/" + dyItems.get(position)).into(dyImgHolder.personDyItemImg);
        // The position is stored under a key, not as the plain tag, so the listener must read
        // getTag(R.id.personDyItemImg); the plain getTag() is not set here.
        dyImgHolder.personDyItemImg.setTag(R.id.personDyItemImg, position);
        dyImgHolder.personDyItemImg.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return dyItems == null ? 0 : dyItems.size();
    }

    class DyImgHolder extends RecyclerView.ViewHolder {
        ImageView personDyItemImg;

        DyImgHolder(View itemView) {
            super(itemView);
            personDyItemImg = itemView.findViewById(R.id.personDyItemImg);
        }
    }
}
