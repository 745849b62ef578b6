/*
 * Shows the avatars of a group order's members in a row, with the tv_tuanzhang badge shown only at
 * the first position. An empty avatar loads the placeholder image directly. Otherwise the URL
 * loads with that same image as placeholder and error.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.CustomOrderDetail;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShoperHeadAdapter extends BaseQuickAdapter<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean ,BaseViewHolder> {
private Context context;

    public ShoperHeadAdapter(Context context, int layoutResId, List<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean item) {
        RoundedImageView iv = helper.getView(R.id.iv_shoper);
        TextView tv_tuanzhang=helper.getView(R.id.tv_tuanzhang);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.ic_placeholder);
        requestOptions.error(R.mipmap.ic_placeholder);
        //团长标志
        if(helper.getLayoutPosition()==0){
            tv_tuanzhang.setVisibility(View.VISIBLE);
        }else {
            tv_tuanzhang.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty covers both null and "", so either case loads the placeholder resource
        // instead of a URL.
        if (TextUtils.isEmpty(item.getAvatar())){
            Glide.with(context).applyDefaultRequestOptions(requestOptions).load(R.mipmap.ic_placeholder).into(iv);
        }else {
            Glide.with(context).applyDefaultRequestOptions(requestOptions).load(item.getAvatar()).into(iv);
        }
    }

}
