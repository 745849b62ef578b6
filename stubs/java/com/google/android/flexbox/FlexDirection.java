// Stand-in for flexbox-layout 1.0.0, support era (not served here): only the members this app calls.
package com.google.android.flexbox;

public interface FlexDirection {
    /** Items go left to right. */
    int ROW = 0;
}
