// Stand-in for RefreshLayout of com.twopai.baselibrary, which no registry serves: a FrameLayout around
// one content view. Dragging down past a threshold while the content is at its top starts a refresh,
// dragging up past it while the content is at its end starts a load-more (each when enabled); the
// header/bottom view is shown until finishRefreshing/finishLoadmore.
package com.twopai.baselibrary.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RefreshLayout extends FrameLayout {
    private View headerView;
    private View bottomView;
    private RefLisAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private final int touchSlop;
    private final int threshold;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /** The first child that is not the header or bottom view. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView) {
                return child;
            }
        }
        return null;
    }

    public void setHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        view.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setBottomView(View view) {
        if (bottomView != null) {
            removeView(bottomView);
        }
        bottomView = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.setVisibility(loading ? VISIBLE : GONE);
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    /** Only the first argument is used; the callers pass false, null, null for the others. */
    public void setEnableLoadmore(boolean enable, boolean autoLoadmore, View loadingView, View noMoreView) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefLisAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
        show(headerView, false);
    }

    public void finishLoadmore() {
        loading = false;
        show(bottomView, false);
    }

    private void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private boolean canStart(float dy) {
        View content = content();
        if (refreshing || loading || content == null) {
            return false;
        }
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            dragDirection = 1;
            return true;
        }
        if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
            dragDirection = -1;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && canStart(ev.getY() - downY)) {
                    return true;
                }
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    canStart(dy);
                }
                View content = content();
                if (dragDirection != 0 && content != null) {
                    float offset = dragDirection > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                    content.setTranslationY(offset);
                    show(dragDirection > 0 ? headerView : bottomView, offset != 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    int direction = dragDirection;
                    dragDirection = 0;
                    if (content() != null) {
                        content().setTranslationY(0);
                    }
                    boolean passed = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy / 2) >= threshold;
                    if (direction > 0) {
                        show(headerView, passed);
                        if (passed) {
                            refreshing = true;
                            if (listener != null) {
                                listener.onRefresh(this);
                            }
                        }
                    } else {
                        show(bottomView, passed);
                        if (passed) {
                            loading = true;
                            if (listener != null) {
                                listener.onLoadMore(this);
                            }
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
