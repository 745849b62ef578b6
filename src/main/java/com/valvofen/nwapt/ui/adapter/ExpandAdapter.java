/*
 * Lists first-level categories and marks one as selected. The row whose position equals pos shows
 * the indicator view and red text; every other row hides the indicator and uses black text.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.ProductFistCategory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExpandAdapter extends BaseQuickAdapter<ProductFistCategory, BaseViewHolder> {

    private Context mContext;
    /**
     * Defaults to 0, so the first row is marked until setCheck changes it.
     */
    private int pos = 0;

    public ExpandAdapter(Context context, int layoutResId, @Nullable List<ProductFistCategory> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    /**
     * Only stores the index; rows already on screen keep their look until they are bound again.
     */
    public void setCheck(int pos) {
        this.pos = pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductFistCategory item) {
        helper.setText(R.id.tv_content, item.getCategory());
        View indicatorView = helper.getView(R.id.view_ind);
        // Both branches set the indicator and the text color, because a recycled row may carry the
        // opposite state.
        if (pos == helper.getPosition()) {
            indicatorView.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.colorRed));
        } else {
            indicatorView.setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.colorBlack));
        }
    }
}
