package com.valvofen.nwapt.utils;

import android.content.res.Resources;

public class ScreenUtils {

    /** Screen width in pixels; needs no Context. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
