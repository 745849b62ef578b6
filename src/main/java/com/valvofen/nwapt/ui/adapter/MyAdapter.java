/*
 * Binds products into rows showing an image loaded through GlideUtil, the product name, the group
 * price and the count. It uses a custom holder that caches its child views.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.glide.GlideUtil;
import com.valvofen.nwapt.model.Product;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyAdapter extends BaseQuickAdapter<Product,MyAdapter.MyViewHolder>{
    private Context context;
    public MyAdapter(Context context,int layoutResId, List<Product> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(MyViewHolder helper, Product item) {
        // The views are read directly from MyViewHolder fields instead of being looked up through
        // helper.getView on each bind.
        GlideUtil.loadRadiusTop(helper.iv_thing,item.getPic(),0);
        helper.tv_title.setText(item.getProductName());
        helper.tv_price.setText(item.getmGroupPrice());
        helper.tv_number.setText(item.getmCount());
    }

    /**
     * Each child view is found once, when the holder is constructed, so rebinding a recycled row
     * only reassigns its content.
     */
    static class MyViewHolder extends BaseViewHolder {
        ImageView iv_thing;
        TextView tv_price;
        TextView tv_do;
        TextView tv_number;
        TextView tv_title;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_thing=itemView.findViewById(R.id.iv_thing);
            tv_price=itemView.findViewById(R.id.tv_price);
            tv_do=itemView.findViewById(R.id.tv_do);
            tv_number=itemView.findViewById(R.id.tv_number);
            tv_title=itemView.findViewById(R.id.tv_title);
        }

    }

}
