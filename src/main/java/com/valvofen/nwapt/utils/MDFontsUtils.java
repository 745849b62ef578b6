package com.valvofen.nwapt.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives icon text views the octicons font from assets/octicons.ttf. Without that asset the views
 * keep their font.
 */
public class MDFontsUtils {
    private static Typeface octicons;
    private static boolean loaded;

    public static void setOcticons(TextView textView) {
        if (textView == null) {
            return;
        }
        if (!loaded) {
            loaded = true;
            try {
                octicons = Typeface.createFromAsset(textView.getContext().getAssets(), "octicons.ttf");
            } catch (RuntimeException e) {
                octicons = null;
            }
        }
        if (octicons != null) {
            textView.setTypeface(octicons);
        }
    }
}
