/* Stand-in for StatusLayout (com.f1reking.library.statuslayout, not served here): only the members this app calls. */
package com.f1reking.library.statuslayout;

import android.view.View;

/** Taps on the empty and error views. */
public interface StatusClickListener {

    void onEmptyClick(View view);

    void onErrorClick(View view);
}
