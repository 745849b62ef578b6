/*
 * Shows a store's products as tiles with picture, name and group price. It uses its own view
 * holder, which finds the views once in its constructor, so convert only sets values on cached
 * fields. The price goes through String.valueOf and ViewUtil's zero-and-point helper before
 * display.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.glide.GlideUtil;
import com.valvofen.nwapt.model.StoreProduceOnList;
import com.valvofen.nwapt.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopCenterAdapter extends BaseQuickAdapter<StoreProduceOnList, ShopCenterAdapter.ShopCenterViewHolder> {
    private Context context;

    public ShopCenterAdapter(Context context, int layoutResId, List<StoreProduceOnList> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(ShopCenterViewHolder helper, StoreProduceOnList item) {
        helper.tv_name.setText(item.getProductName());
        helper.tv_price.setText(ViewUtil.Companion.deleteZeroAndPoint(String.valueOf(item.getGroupPrice())));
        GlideUtil.load(helper.iv,item.getPic());
    }

    /**
     * Caches the image, name, price and tv_do views by id when the holder is created. The row
     * layout needs iv_good, tv_name and tv_price, because convert dereferences those fields
     * without a null check.
     */
    static class ShopCenterViewHolder extends BaseViewHolder {
        ImageView iv;
        TextView tv_name, tv_price, tv_do;

        public ShopCenterViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv_good);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            tv_do = view.findViewById(R.id.tv_do);
        }
    }
}
