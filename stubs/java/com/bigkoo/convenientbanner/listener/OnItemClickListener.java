// Stand-in for ConvenientBanner 2.1.x (not served here): only the members this app calls.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position is the index in the data list. */
    void onItemClick(int position);
}
