/*
 * Binds each Product into a sale row: name, picture, group-buy count text, count, group price and
 * up to two participant avatars chosen by spellCount. Images load through Glide with the context
 * passed to the constructor. Every branch sets both the text and the visibility, so a reused row
 * does not keep an earlier product's values.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.Product;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 商品通用页
 */
public class SecKillCommonAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    /**
     * Context given at construction and used for every Glide load in convert, instead of the base
     * class's mContext.
     */
    private Context context;

    public SecKillCommonAdapter(Context context, int layoutResId, List<Product> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        TextView goodsName = (TextView) helper.getView(R.id.tv_name);
        RelativeLayout rpSpell = (RelativeLayout) helper.getView(R.id.rl_spell);
        // Two avatar slots inside rl_spell, filled by the spellCount branch below.
        RoundedImageView ivspellone = (RoundedImageView) helper.getView(R.id.iv_spellone);
        RoundedImageView ivspellTwo = (RoundedImageView) helper.getView(R.id.iv_spellTwo);
        goodsName.setText(item.getProductName());

        ImageView icon = (ImageView) helper.getView(R.id.iv_icon);
        Glide.with(context).load(item.getPic()).into(icon);

        TextView spellNumber = (TextView) helper.getView(R.id.tv_pindan_people);
        // The numeric getSpellCount decides the branch, but the text shown comes from
        // getmSpellCount. A count of 0 or below clears the text so a reused row does not show the
        // previous product's value.
        if (item.getSpellCount() > 0) {
            spellNumber.setText(item.getmSpellCount());
        } else {
            spellNumber.setText("");
        }

        TextView pinNumber = (TextView) helper.getView(R.id.iv_pin_number);
        pinNumber.setText(item.getmCount());

        TextView pinPrice = (TextView) helper.getView(R.id.iv_pin_price);
        pinPrice.setText(item.getmGroupPrice());

        // The avatar slots follow spellCount: 2 or more shows both, 1 shows one, and 0 or below
        // hides the strip. Each branch sets all three visibilities because holders are reused.
        // getIcon() must hold at least one entry whenever spellCount is positive, and two when it
        // is 2 or more, or get(0)/get(1) fails.
        if (item.getSpellCount() >= 2) {
            rpSpell.setVisibility(View.VISIBLE);
            ivspellone.setVisibility(View.VISIBLE);
            ivspellTwo.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getIcon().get(0)).into(ivspellone);
            Glide.with(context).load(item.getIcon().get(1)).into(ivspellTwo);

        } else if (item.getSpellCount() > 0) {
            rpSpell.setVisibility(View.VISIBLE);
            ivspellone.setVisibility(View.VISIBLE);
            ivspellTwo.setVisibility(View.GONE);
            Glide.with(context).load(item.getIcon().get(0)).into(ivspellone);

        } else {
            rpSpell.setVisibility(View.GONE);
            ivspellone.setVisibility(View.GONE);
            ivspellTwo.setVisibility(View.GONE);
        }
    }
}
