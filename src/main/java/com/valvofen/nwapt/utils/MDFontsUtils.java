package com.valvofen.nwapt.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives icon text views the octicons font from assets/octicons.ttf (here a copy of DejaVu Sans
 * Mono), loaded once.
 */
public class MDFontsUtils {
    private static Typeface octicons;

    public static void setOcticons(TextView textView) {
        if (octicons == null) {
            octicons = Typeface.createFromAsset(textView.getContext().getAssets(), "octicons.ttf");
        }
        textView.setTypeface(octicons);
    }
}
