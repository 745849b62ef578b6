/*
 * Binds Product tiles through HomeHodler. Each tile shows the name, a rounded picture loaded by
 * GlideUtil.loadRadius with radius 2, the Constants.DOLLAR label, count and group price text, and
 * a participant area. spellCount decides how many avatars from getIcon() are shown: two when above
 * 1, one when exactly 1, and none otherwise. It also decides whether the participant count text is
 * filled.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.glide.GlideUtil;
import com.valvofen.nwapt.model.Product;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<Product, HomeAdapter.HomeHodler> {

    private Context context;

    public HomeAdapter(Context context, int layoutResId, @Nullable List<Product> data) {

        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(HomeHodler helper, Product item) {
        TextView tv = helper.tv;
        FrameLayout rlSpell = helper.rlSpell;
        RoundedImageView oneAvator = helper.spellOne;
        RoundedImageView twoAvator = helper.spellTwo;
        tv.setText(item.getProductName());
        GlideUtil.loadRadius(helper.iv_thing, item.getPic(), 2);
        TextView pindanNum = helper.pindanNum;
        helper.tvDoll.setText(Constants.DOLLAR);
        // The preformatted getmSpellCount text is shown only for a positive count; zero or below
        // clears it so that a recycled tile shows nothing.
        if (item.getSpellCount() > 0) {
            pindanNum.setText(item.getmSpellCount());
        } else {
            pindanNum.setText("");
        }
        helper.pinNumGoods.setText(item.getmCount());
        helper.pinPrice.setText(item.getmGroupPrice());
        // getIcon() must hold at least as many entries as the avatars shown: two here and one in
        // the next branch. Each entry is cast to String, so the entries must be strings.
        if (item.getSpellCount() > 1) {
            rlSpell.setVisibility(View.VISIBLE);
            oneAvator.setVisibility(View.VISIBLE);
            twoAvator.setVisibility(View.VISIBLE);
            Glide.with(context).applyDefaultRequestOptions(helper.requestOptions).load((String) item.getIcon().get(0)).into(oneAvator);
            Glide.with(context).applyDefaultRequestOptions(helper.requestOptions).load((String) item.getIcon().get(1)).into(twoAvator);

        } else if (item.getSpellCount() > 0) {
            rlSpell.setVisibility(View.VISIBLE);
            oneAvator.setVisibility(View.VISIBLE);
            twoAvator.setVisibility(View.GONE);
            Glide.with(context).load((String) item.getIcon().get(0)).into(oneAvator);
        } else {
            // The area and both avatars are hidden, so a recycled tile does not keep the previous
            // product's avatars.
            rlSpell.setVisibility(View.GONE);
            oneAvator.setVisibility(View.GONE);
            twoAvator.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the tile's views once. tvDoll and tv_do both look up R.id.tv_do, so they point to the
     * same view.
     */
    static class HomeHodler extends BaseViewHolder {
        TextView tv, pindanNum, tvDoll, pinPrice, pinNumGoods, tv_do;
        RoundedImageView spellOne, spellTwo;
        ImageView iv_thing;
        FrameLayout rlSpell;
        RequestOptions requestOptions;

        public HomeHodler(View view) {
            super(view);
            tv = view.findViewById(R.id.goods_title);
            rlSpell = view.findViewById(R.id.rl_spell);
            spellOne = view.findViewById(R.id.iv_spellone);
            spellTwo = view.findViewById(R.id.iv_spellTwo);
            iv_thing = view.findViewById(R.id.iv_thing);
            pindanNum = view.findViewById(R.id.tv_pindan_people);
            tvDoll = view.findViewById(R.id.tv_do);
            pinNumGoods = view.findViewById(R.id.iv_pin_number);
            pinPrice = view.findViewById(R.id.iv_pin_price);
            tv_do = view.findViewById(R.id.tv_do);
            requestOptions = new RequestOptions();
            // The circle image serves as both placeholder and error image for the participant
            // avatars.
            requestOptions.error(R.mipmap.circle).placeholder(R.mipmap.circle);

        }
    }

}
