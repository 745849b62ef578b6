/*
 * Shows each AreaBean's label in a list row, using BaseQuickAdapter with a caller-supplied row
 * layout.
 */
package com.valvofen.nwapt.ui.activity.address;

import android.graphics.Color;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.AreaBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<AreaBean,BaseViewHolder> {

    public AreaAdapter(int layoutResId, List<AreaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBean item) {
        helper.setText(R.id.textview, item.getLabel());
        // Items whose isStatus() is true get the red #DF2929 text colour, and all others the
        // near-black #151516.
        helper.setTextColor(R.id.textview, Color.parseColor(item.isStatus() ? "#DF2929" : "#151516"));
    }
}
