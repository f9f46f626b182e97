// Stand-in for ScroolRecyclerView of com.twopai.baselibrary, which no registry serves: a RecyclerView
// meant to sit inside a scrolling parent; it measures to its full content height and does not
// scroll by itself.
package com.twopai.baselibrary.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ScroolRecyclerView extends RecyclerView {

    public ScroolRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
