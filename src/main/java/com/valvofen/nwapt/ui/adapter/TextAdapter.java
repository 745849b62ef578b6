/*
 * Shows each return reason as one text row, setting tv_content to the SalesReturnReason's name.
 */
package com.valvofen.nwapt.ui.adapter;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.SalesReturnReason;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TextAdapter extends BaseQuickAdapter<SalesReturnReason, BaseViewHolder> {

    public TextAdapter( int layoutResId, List<SalesReturnReason> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesReturnReason item) {
        // No click handling is set here; this method only fills the text.
        helper.setText(R.id.tv_content,item.getName());
    }
}
