package com.valvofen.nwapt.view;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valvofen.nwapt.App;

/**
 * A tappable, coloured, not underlined piece of text (the agreement links of the privacy popup).
 */
public class MyClickSpan extends ClickableSpan {
    private View.OnClickListener listener;
    private int colorRes;

    public MyClickSpan(View.OnClickListener listener, @ColorRes int colorRes) {
        this.listener = listener;
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(@NonNull View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // No view is at hand here, so the colour resource is resolved through the app context.
        ds.setColor(ContextCompat.getColor(App.Companion.getContext(), colorRes));
        ds.setUnderlineText(false);
    }
}
