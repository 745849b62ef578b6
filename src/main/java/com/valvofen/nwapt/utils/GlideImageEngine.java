/*
 * Supplies MNImageBrowser with a loader that fetches each picture as a bitmap through Glide into
 * the browser's ImageView. It hides the browser's progress view once the request ends, whether it
 * succeeded or failed.
 */
package com.valvofen.nwapt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.valvofen.nwapt.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.maning.imagebrowserlibrary.ImageEngine;

public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String imageUrl, final ImageView imageView, final View progressView) {
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .apply(new RequestOptions()
                        .fitCenter()
                        .error(R.mipmap.ic_launcher)
                )
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // The spinner is hidden on failure as well as on success, so it does not
                        // stay visible after a request ends.
                        progressView.setVisibility(View.GONE);
                        // Returning false leaves the failure unhandled here, so Glide still puts
                        // the error drawable into the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        // Returning false lets Glide set the bitmap into imageView as usual.
                        return false;
                    }
                })
                .into(imageView);
    }
}
