// Stand-in for MNImageBrowser (not served here): only the members this app calls.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** Loads one image of the browser; hides progressView when done. */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
