// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves under this
// package: a FrameLayout around one content view (a StoreHouseHeader child in the layout, or one set
// with setRefreshHeader, is taken as the header). Dragging down past a threshold while the content is
// at its top starts a refresh, dragging up past it while the content is at its end starts a
// load-more (each when enabled); autoRefresh starts a refresh from code. The listeners are called on
// the main thread; the header shows until finishRefresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.header.StoreHouseHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Simplified imitation of SmartRefreshLayout. Touch handling picks a drag direction, moves the
 * content by half the finger travel, and on release past 60dp starts a refresh or load-more. The
 * header stays pinned to the top and is only shown or hidden, unlike the library, which moves it
 * with the content.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private View headerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private final int touchSlop;
    private final int threshold;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof StoreHouseHeader) {
                if (headerView == null) {
                    headerView = child;
                    placeHeader(child);
                }
            }
        }
    }

    /** The first child that is not the header. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && !(child instanceof StoreHouseHeader)) {
                return child;
            }
        }
        return null;
    }

    private void placeHeader(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LayoutParams) {
            ((LayoutParams) lp).gravity = Gravity.TOP;
        }
        view.bringToFront();
        view.setVisibility(refreshing ? VISIBLE : GONE);
    }

    /** Makes the view the refresh header (replacing a previous one). */
    public void setRefreshHeader(View view) {
        if (headerView == view) {
            return;
        }
        if (headerView != null) {
            removeView(headerView);
        }
        // Takes any View, unlike the library's setRefreshHeader, which takes a RefreshHeader.
        headerView = view;
        if (view.getParent() != this) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        placeHeader(view);
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Starts a refresh as a pull would, on the next turn of the main thread. */
    public void autoRefresh() {
        // Returns nothing, unlike the library's autoRefresh, which returns a boolean; the start is
        // only posted, and is dropped if a refresh or load-more is running by then.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (enableRefresh && !refreshing && !loading) {
                    startRefresh();
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Returns nothing, unlike the library's finishRefresh, which returns the layout.
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    private void startRefresh() {
        refreshing = true;
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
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
        if (dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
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
                if (dragDirection != 0 && content() != null) {
                    float offset = dragDirection > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                    content().setTranslationY(offset);
                    if (dragDirection > 0 && headerView != null) {
                        headerView.setVisibility(offset != 0 ? VISIBLE : GONE);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    int direction = dragDirection;
                    dragDirection = 0;
                    if (content() != null) {
                        // The content springs back on release even when a refresh starts, unlike
                        // the library, which holds it below the header until finishRefresh.
                        content().setTranslationY(0);
                    }
                    boolean passed = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy / 2) >= threshold;
                    if (direction > 0) {
                        if (passed) {
                            startRefresh();
                        } else if (headerView != null) {
                            headerView.setVisibility(GONE);
                        }
                    } else if (passed) {
                        startLoadMore();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
