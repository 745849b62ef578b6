/*
 * Binds a store's products into tiles. Each tile shows the picture loaded by loadRadiusTop with
 * radius 0, the product name, and the values of getmGroupPrice and getmGroupSales, which are set
 * as given with no formatting here.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.glide.GlideUtil;
import com.valvofen.nwapt.model.StoreProduceOnList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopDetailAdapter extends BaseQuickAdapter<StoreProduceOnList, BaseViewHolder> {
    private Context context;

    public ShopDetailAdapter(Context context, int layoutResId, List<StoreProduceOnList> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreProduceOnList item) {
        ImageView iv = helper.getView(2131231120);
        GlideUtil.loadRadiusTop(iv,item.getPic(),0);
        helper.setText(2131231881,item.getProductName());
        helper.setText(R.id.tv_price,item.getmGroupPrice());
        helper.setText(R.id.tv_number,item.getmGroupSales());
    }
}
