/* Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** A view shown below the content while the user pulls up to load more. */
public interface RefreshFooter {

    View getView();

    /** Called as the pull goes on; PullUpToLoad, ReleaseToLoad, Loading or None. */
    void onStateChanged(RefreshState state);

    void setNoMoreData(boolean noMoreData);
}
