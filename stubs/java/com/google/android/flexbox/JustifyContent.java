// Stand-in for flexbox-layout 1.0.0, support era (not served here): only the members this app calls.
package com.google.android.flexbox;

public interface JustifyContent {
    /** Each line starts at the start edge. */
    int FLEX_START = 0;
}
