// Stand-in for SinaRefreshView of com.twopai.baselibrary, which no registry serves: a plain refresh
// header, a small spinner shown while RefreshLayout refreshes.
package com.twopai.baselibrary.refreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SinaRefreshView extends FrameLayout {

    public SinaRefreshView(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        addView(new ProgressBar(context), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
