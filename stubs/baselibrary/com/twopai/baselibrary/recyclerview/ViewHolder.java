// Stand-in for ViewHolder of com.twopai.baselibrary, which no registry serves: a RecyclerView row
// holder with view lookup and fluent setters, used by CommonRecyclerAdapter.
package com.twopai.baselibrary.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }

    public ViewHolder setImageByUrl(int id, GlideImageLoader loader) {
        ImageView imageView = getView(id);
        loader.loadInto(imageView);
        return this;
    }

    public ViewHolder setViewVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }
}
