/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only the members this app calls. */
package com.chad.library.adapter.base.entity;

/** An item that names its own row type for BaseMultiItemQuickAdapter. */
public interface MultiItemEntity {
    int getItemType();
}
