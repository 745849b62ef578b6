/*
 * Shows each AreaBean as one text row, setting tv_content to the bean's label.
 */
package com.valvofen.nwapt.ui.adapter;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.AreaBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StreetAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {

    public StreetAdapter( int layoutResId, List<AreaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBean item) {
        // No click handling is set here; this method only fills the text.
        helper.setText(R.id.tv_content,item.getLabel());
    }
}
