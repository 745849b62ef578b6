package com.valvofen.nwapt.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.valvofen.nwapt.App;

/**
 * Toasts through the application context. A new toast replaces the one showing; empty messages
 * (e.g. a server msg that is null) show nothing.
 */
public class ToastUtils {
    private static Toast toast;

    public static void showShortToast(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showLongToast(CharSequence msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showToastCenter(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void show(CharSequence msg, int duration, boolean center) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        cancelToast();
        toast = Toast.makeText(App.Companion.getContext(), msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
