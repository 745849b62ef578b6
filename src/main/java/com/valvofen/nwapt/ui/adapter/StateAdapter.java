package com.valvofen.nwapt.ui.adapter;

import com.valvofen.nwapt.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Lists the goods states (e.g. received or not) as plain text in tv_content, like TextAdapter.
 */
public class StateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StateAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
