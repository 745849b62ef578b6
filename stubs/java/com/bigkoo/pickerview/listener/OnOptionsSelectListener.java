/* Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, not served here): only the members this app calls. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** The picked index on each wheel (0 on wheels not shown); v is the confirm button. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
