/*
 * Binds each Product into a recommendation card: the picture is loaded through the top-rounding
 * loader with radius 0, followed by the name, group price and count text, with no click handling.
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

public class RecommandAdapter extends BaseQuickAdapter<Product, RecommandAdapter.RecommandViewHolder> {
    private Context context;

    public RecommandAdapter(Context context, int layoutResId, List<Product> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(RecommandViewHolder myViewHolder, Product item) {

        GlideUtil.loadRadiusTop(myViewHolder.iv_thing, item.getPic(), 0);
        myViewHolder.tv_title.setText(item.getProductName());
        myViewHolder.tv_price.setText(item.getmGroupPrice());
        myViewHolder.tv_number.setText(item.getmCount());
    }

    /**
     * Finds the card's views once by id in the constructor, so convert only reads fields.
     */
    static class RecommandViewHolder extends BaseViewHolder {
        ImageView iv_thing;
        TextView tv_title;
        TextView tv_price;
        TextView tv_do;
        TextView tv_number;

        public RecommandViewHolder(View itemView) {
            super(itemView);

            iv_thing = itemView.findViewById(R.id.iv_thing);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_do = itemView.findViewById(R.id.tv_do);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
