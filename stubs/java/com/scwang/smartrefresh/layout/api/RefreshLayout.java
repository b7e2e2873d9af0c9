// Stand-in for the SmartRefreshLayout 1.x library: the refresh layout interface its callers use.
package com.scwang.smartrefresh.layout.api;

/**
 * What listeners and presenters get to end a refresh or a load, and to switch loading on or off.
 */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /** Ends the load and marks that there is no more data, so pulling up loads no more. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Opens the header and calls the refresh listener, as a pull would. */
    boolean autoRefresh();
}
