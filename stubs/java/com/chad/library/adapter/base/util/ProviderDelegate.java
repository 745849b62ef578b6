/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only the members this app calls. */
package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/** The item providers of a MultipleItemRvAdapter, keyed by their viewType(). */
public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> mProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        mProviders.put(provider.viewType(), provider);
    }

    public BaseItemProvider get(int viewType) {
        return mProviders.get(viewType);
    }
}
