/*
 * Binds second-level categories into a list where the row chosen by setCheck shows its indicator
 * view and red text, while every other row hides the indicator and shows black text.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.view.View;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.ProductSecondCategory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class KindExpandAdapter extends BaseQuickAdapter<ProductSecondCategory, BaseViewHolder> {
    private Context mContext;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is marked before any
     * selection is made.
     */
    private int pos=0;
    public KindExpandAdapter(Context context, int layoutResId, List<ProductSecondCategory> data) {
        super(layoutResId, data);
        mContext=context;
    }
    public void setCheck(int pos){
        this.pos=pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSecondCategory item) {
        helper.setText(R.id.tv_content,item.getCategory());
        View viewIndicator=helper.getView(R.id.view_ind);
        // The stored index is compared with the holder's position on every bind; setCheck triggers
        // no redraw itself, so a new choice appears only once the rows are bound again.
        if(pos==helper.getPosition()){
            viewIndicator.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_content,mContext.getResources().getColor(R.color.colorRed));
        }else{
            viewIndicator.setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_content,mContext.getResources().getColor(R.color.colorBlack));
        }
    }
}
