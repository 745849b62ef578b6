/*
 * Drops clicks that come less than a second after the last accepted one and forwards the rest to
 * onMultiClick.
 */
package com.valvofen.nwapt.utils;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
    // 两次点击按钮之间的最小时间间隔1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * This field is static, so the time is shared by every listener, and a click on one button
     * also blocks other buttons for the next 1000 ms. Because it starts at 0, the first click
     * always passes.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // For example, a click at 5000 ms fires, one at 5600 ms is ignored without updating the
        // time, and one at 6000 ms fires again.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
