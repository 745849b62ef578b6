/*
 * Binds top-level categories into a text list where the row at checkPosition gets red text and a
 * red indicator bar, and every other row gets black text and a white bar.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.StoreLineProductCategory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class KindTextAdapter extends BaseQuickAdapter<StoreLineProductCategory, BaseViewHolder> {
    private Context mContext;
    /**
     * Defaults to 0, so the first category is highlighted before setCheckPostition is ever called.
     */
    private int checkPosition=0;
    public KindTextAdapter(Context context,int layoutResId, List<StoreLineProductCategory> data) {
        super(layoutResId, data);
        this.mContext=context;
    }

    public void setCheckPostition(int postiontion){
        this.checkPosition=postiontion;
    }
    @Override
    protected void convert(BaseViewHolder helper, StoreLineProductCategory item) {
            // The adapter position is the row's index in the data. Both branches set the same
            // text; only the text and bar colours differ.
            if(checkPosition==helper.getAdapterPosition()){
                helper.setText(R.id.tv_cat,item.getCategory());
                helper.setTextColor(R.id.tv_cat,mContext.getResources().getColor(R.color.colorRed));
                helper.setBackgroundColor(R.id.view_ind,mContext.getResources().getColor(R.color.colorRed));
            }else{
                helper.setText(R.id.tv_cat,item.getCategory());
                helper.setTextColor(R.id.tv_cat,mContext.getResources().getColor(R.color.colorBlack));
                helper.setBackgroundColor(R.id.view_ind,mContext.getResources().getColor(R.color.colorWhite));
            }
    }

}
