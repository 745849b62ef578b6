/* Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/** What refresh and load-more listeners may do with the layout that called them. */
public interface RefreshLayout {

    /** Ends a refresh in progress. */
    RefreshLayout finishRefresh();

    /** Ends a refresh in progress and turns load-more off until the next refresh or reset. */
    RefreshLayout finishRefreshWithNoMoreData();

    /** Ends a load-more in progress. */
    RefreshLayout finishLoadMore();

    /** Ends a load-more in progress; the footer then says there is no more data. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /** Lets load-more run again after a no-more-data finish. */
    RefreshLayout resetNoMoreData();

    /** Shows the header and calls the refresh listener; false when busy already. */
    boolean autoRefresh();
}
