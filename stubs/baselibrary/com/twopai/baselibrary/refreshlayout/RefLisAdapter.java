// Stand-in for RefLisAdapter of com.twopai.baselibrary, which no registry serves: the listener
// RefreshLayout calls on a refresh and on a load-more; both do nothing unless overridden.
package com.twopai.baselibrary.refreshlayout;

public abstract class RefLisAdapter {

    public void onRefresh(RefreshLayout refreshLayout) {
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}
