/*
 * Gives a SmartRefreshLayout a translating classic footer and allows only manual load-more.
 */
package com.valvofen.nwapt.utils;

import android.content.Context;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * @Description: SmartRefreshView帮助类
 */
public class SmartRefreshHelper {
    public static void loadSmart(SmartRefreshLayout refreshLayout, Context context) {
        ClassicsFooter footer = new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter(footer);
        // Load-more stays off while the content does not fill the screen, auto-loading on reaching
        // the end is disabled, and so is over-scroll bounce.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
    }
}
