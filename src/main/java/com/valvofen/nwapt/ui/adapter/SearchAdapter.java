/*
 * Shows each SearchListBean's comment text in the row's tv_content view, using the library's
 * default holder and no click handling.
 */
package com.valvofen.nwapt.ui.adapter;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.SearchListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchListBean, BaseViewHolder> {

    public SearchAdapter(int layoutResId, List<SearchListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchListBean item) {
        helper.setText(R.id.tv_content, item.getComment());
    }
}
