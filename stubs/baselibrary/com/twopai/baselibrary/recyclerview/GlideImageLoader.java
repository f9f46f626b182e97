// Stand-in for GlideImageLoader of com.twopai.baselibrary, which no registry serves: holds an image
// URL and loads it with Glide into the view ViewHolder.setImageByUrl names.
package com.twopai.baselibrary.recyclerview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageLoader {
    private final String url;

    public GlideImageLoader(String url) {
        this.url = url;
    }

    void loadInto(ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
