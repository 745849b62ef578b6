/*
 * Shows each ExpressChannel's name in the row's tv_content text. No other field is bound and no
 * click handling is set up here.
 */
package com.valvofen.nwapt.ui.adapter;

import android.support.annotation.Nullable;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.ExpressChannel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExpressAdapter extends BaseQuickAdapter<ExpressChannel, BaseViewHolder> {


    public ExpressAdapter(int layoutResId, @Nullable List<ExpressChannel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpressChannel item) {

        helper.setText(R.id.tv_content, item.getName());
    }


}
