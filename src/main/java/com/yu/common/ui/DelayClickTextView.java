/*
 * Wraps whichever listener is set so that a tap arriving within DELAY ms of the last accepted tap
 * is dropped; the clock belongs to the view, so it also holds across listeners set later.
 */
package com.yu.common.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A TextView whose click listener ignores further taps for a short while after each click.
 */
public class DelayClickTextView extends AppCompatTextView {
    private static final long DELAY = 1000;
    private long lastClick;

    public DelayClickTextView(Context context) {
        super(context);
    }

    public DelayClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelayClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // A null listener stays null. lastClick starts at 0, so the first tap passes; after one
        // accepted at 1000 ms, a tap at 1500 ms is dropped and one at 2000 ms passes and becomes
        // lastClick.
        super.setOnClickListener(l == null ? null : (View v) -> {
            long now = System.currentTimeMillis();
            if (now - lastClick >= DELAY) {
                lastClick = now;
                l.onClick(v);
            }
        });
    }
}
