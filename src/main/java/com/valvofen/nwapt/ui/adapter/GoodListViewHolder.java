/*
 * Finds a goods row's image, price, tv_do, number and title views once, when the holder is
 * created. Adapters in this package can then read these package-private fields directly instead of
 * calling getView on each bind.
 */
package com.valvofen.nwapt.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoodListViewHolder extends BaseViewHolder {
    ImageView iv_thing;
    TextView tv_price, tv_do, tv_number, tv_title;

    public GoodListViewHolder(View view) {
        super(view);
        iv_thing = view.findViewById(R.id.iv_thing);
        tv_price = view.findViewById(R.id.tv_price);
        tv_do = view.findViewById(R.id.tv_do);
        tv_number = view.findViewById(R.id.tv_number);
        tv_title = view.findViewById(R.id.goods_title);
    }
}
