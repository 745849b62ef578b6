package com.valvofen.nwapt.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.valvofen.nwapt.widget.CustomProgressDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One modal loading dialog per screen. show and dismiss may be called any number of times: a
 * second show keeps the dialog that is up, and dismiss with nothing shown does nothing.
 */
public class ViewLoading {
    private static final Map<Activity, Dialog> DIALOGS = new WeakHashMap<>();
    private static boolean sWatching;

    // A destroyed screen's window is gone; its dialog is only forgotten.
    private static final Application.ActivityLifecycleCallbacks FORGET_ON_DESTROY =
            new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) { }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                @Override public void onActivityDestroyed(Activity a) {
                    DIALOGS.remove(a);
                }
            };

    public static void show(Context context) {
        Activity activity = activityOf(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = DIALOGS.get(activity);
        if (dialog == null) {
            dialog = new CustomProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            if (!sWatching) {
                activity.getApplication().registerActivityLifecycleCallbacks(FORGET_ON_DESTROY);
                sWatching = true;
            }
            DIALOGS.put(activity, dialog);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(Context context) {
        Activity activity = activityOf(context);
        Dialog dialog = activity == null ? null : DIALOGS.remove(activity);
        // A destroyed screen's window is gone; its dialog is only forgotten.
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }

    /**
     * The Activity behind a context (a fragment's activity, a themed wrapper), or null.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
