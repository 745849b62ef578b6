// Stand-in for MNImageBrowser (not served here): only the members this app calls.
package com.maning.imagebrowserlibrary.listeners;

public interface OnPageChangeListener {
    void onPageSelected(int position);
}
