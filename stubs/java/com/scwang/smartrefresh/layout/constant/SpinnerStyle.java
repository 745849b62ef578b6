/* Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls. */
package com.scwang.smartrefresh.layout.constant;

/** How a footer moves; Translate: it follows the content. */
public enum SpinnerStyle {
    Translate
}
