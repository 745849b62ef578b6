package com.valvofen.nwapt.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * List that a timer scrolls (ShareAiPinTuanActivity.startAuto). Drags are swallowed so the finger
 * does not fight the timer; taps still reach the rows.
 */
public class AutoScrollRecyclerview extends RecyclerView {

    public AutoScrollRecyclerview(Context context) {
        super(context);
    }

    public AutoScrollRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollRecyclerview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }
}
