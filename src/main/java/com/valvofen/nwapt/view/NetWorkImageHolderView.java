/*
 * Binds one banner page: initView looks up the page's picture once, and updateUI loads each
 * carousel item's pic into it through GlideUtil.
 */
package com.valvofen.nwapt.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvofen.nwapt.glide.GlideUtil;
import com.valvofen.nwapt.model.Carousel;
import com.bigkoo.convenientbanner.holder.Holder;

/**
 * One page of the home banner (layout home_pic_item): shows the carousel picture.
 */
public class NetWorkImageHolderView extends Holder<Carousel> {
    private ImageView imageView;

    /**
     * The context argument is not stored.
     */
    public NetWorkImageHolderView(Context context, View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = findImage(itemView);
    }

    @Override
    public void updateUI(Carousel data) {
        GlideUtil.load(imageView, data.getPic());
    }

    /**
     * The picture is the page itself or its first ImageView.
     */
    private static ImageView findImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search goes depth-first in child order, so an ImageView nested in the first
                // child is found before a direct ImageView child that comes later.
                ImageView found = findImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached only when neither this view nor any descendant is an ImageView.
        return null;
    }
}
