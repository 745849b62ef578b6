/*
 * Shows each picture URL of a comment in the row's ImageView. Glide loads it as a bitmap, with
 * product_default as both placeholder and error image. CommentAdapter creates one of these per row
 * holder and refreshes it through setNewData.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.valvofen.nwapt.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentPicAdapter extends BaseQuickAdapter<String, CommentPicAdapter.CommentPicViewHolder> {

    private Context context;


    public CommentPicAdapter(Context mContext, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.context = mContext;

    }

    @Override
    protected void convert(CommentPicViewHolder helper, String item) {
        // asBitmap loads a still bitmap, so an animated image shows as a single frame.
        Glide.with(context)
                .asBitmap()
                .load((String) item)
                .apply(helper.requestOptions)
                .into(helper.ivPic);

    }

    /**
     * Finds the image view and builds the request options once per holder rather than on each
     * bind.
     */
    static class CommentPicViewHolder extends BaseViewHolder {
        ImageView ivPic;
        RequestOptions requestOptions;

        public CommentPicViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_pic); //评论的某张图片

            requestOptions = new RequestOptions();
            requestOptions.error(R.mipmap.product_default).placeholder(R.mipmap.product_default);
        }
    }
}
