/*
 * An adapter over plain strings whose convert binds nothing, so every row shows its layout exactly
 * as inflated, whatever the string holds.
 */
package com.valvofen.nwapt.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CouponUnusedapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public CouponUnusedapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }


}
