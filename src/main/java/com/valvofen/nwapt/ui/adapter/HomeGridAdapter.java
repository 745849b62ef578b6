/*
 * Shows a grid of second-level categories, each with its name and an icon. A category named
 * exactly "查看更多" gets the local ic_more image instead of a loaded icon. Both cases use
 * product_default as placeholder and error image.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.ProductSecondCategory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeGridAdapter extends BaseQuickAdapter<ProductSecondCategory, BaseViewHolder> {

    private Context context;


    public HomeGridAdapter(Context context, int layoutResId, @Nullable List<ProductSecondCategory> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ProductSecondCategory item) {
        ImageView iv = helper.getView(R.id.iv_photo);
        TextView tv = helper.getView(2131231798);

        tv.setText(item.getCategory());
        // The options are built anew on each bind, not cached in a holder.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.product_default).placeholder(R.mipmap.product_default);
        // equals is called on the category, so a null category throws here. It has already been
        // passed to setText above.
        if (item.getCategory().equals("查看更多")) {
            Glide.with(context).applyDefaultRequestOptions(requestOptions).load(R.mipmap.ic_more).
                    into(iv);
        } else {
            Glide.with(context).applyDefaultRequestOptions(requestOptions).load(item.getIcon()).
                    into(iv);

        }
    }


}
