// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh), which no
// registry serves under this package: the type the refresh listeners receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();
}
