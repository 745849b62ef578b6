/*
 * Wraps a click listener so that clicks within 1000 ms of the last accepted click are dropped.
 */
package com.valvofen.nwapt.utils;

import android.view.View;

/**
 * @Description: 时间间隔工具类
 */
public class TimeEvent implements View.OnClickListener {
    private View.OnClickListener mListener;
    /**
     * Time of the last accepted click; it starts at 0, so the first click always passes.
     */
    private long mUpDateValue;

    public TimeEvent(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        long nowTime = System.currentTimeMillis();//获取系统当前时间
        // Ignored clicks do not reset the window: clicks at 5000, 5600 and 6100 ms fire at 5000
        // and 6100 only.
        if (nowTime - mUpDateValue < 1000) {//判断是否是连续点击
            return;
        }
        mUpDateValue = nowTime;
        mListener.onClick(view);

    }

    /** A click listener whose clicks arrive as onDelayClick (HomeFirstFragment hands these to TimeEvent). */
    public abstract static class TimeClickListener implements View.OnClickListener {
        public abstract void onDelayClick(View v);

        @Override
        public void onClick(View v) {
            // Forwards directly, with no timing of its own.
            onDelayClick(v);
        }
    }
}
