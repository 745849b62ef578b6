/*
 * Copies plain text to the system clipboard and reads it back, trimmed, through ClipboardManager.
 */
package com.valvofen.nwapt.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipBoardUtil {
    public static void copy(Context mContent, String str){
        ClipboardManager clipboardManager = (ClipboardManager)mContent.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(str);
    }
    public static String paste(Context mContent){
        ClipboardManager clipboardManager = (ClipboardManager)mContent.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns an empty string instead of null when the clipboard holds no text; otherwise the
        // text is trimmed of surrounding whitespace.
        if(TextUtils.isEmpty(clipboardManager.getText())) {
            return "";
        }
       return clipboardManager.getText().toString().trim();

    }
}
