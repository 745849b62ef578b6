package com.valvofen.nwapt.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's loading dialog: a ProgressDialog, so it can be handed to
 * BaseObserverFactory.paramObserverRequest, which shows and dismisses it around the request.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setMessage("正在加载...");
    }
}
