/*
 * Shows a list of image URLs as pager pages, each page an image loaded with Glide inside a frame.
 * Tapping an image opens a full-screen image browser at that position over the whole list.
 * instantiateItem builds and adds each page, and destroyItem removes it. The frame returned as the
 * page key is what isViewFromObject compares. The public indicator and orientation fields and the
 * private animation, engine and gesture fields are read when a tap happens, so changes made to the
 * public ones after construction apply to later taps.
 */
package com.valvofen.nwapt.ui.adapter.viewpage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.utils.GlideImageEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

public class MediaViewPagerAdapter extends PagerAdapter {
    public ArrayList<String> picList;
    private Context context;
    public ImageBrowserConfig.TransformType transformType = ImageBrowserConfig.TransformType.Transform_ZoomOutSlide;
    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait;
    private ImageEngine imageEngine = new GlideImageEngine();

    private int openAnim = R.anim.in_photo;
    private int exitAnim = R.anim.out_photo;
    private boolean isFulScreenMode = false;
    private boolean isOpenPullDownGestureEffect = true;

    public MediaViewPagerAdapter(ArrayList<String> picList, Context context) {
        this.picList = picList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the page view itself as its
        // key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The image is wrapped in a FrameLayout, and that frame, not the image, is what gets added
        // to the container, returned and later removed.
        FrameLayout frameLayout = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        RequestOptions options = new RequestOptions();
        // The default product image shows until the URL finishes loading.
        options.placeholder(R.mipmap.product_default);

        Glide.with(context).load(picList.get(position)).apply(options).into(imageView);

        // The listener captures position, so the browser opens on the tapped page, and it receives
        // the whole picList so the user can swipe through the others.
        imageView.setOnClickListener(v -> {
            /**
             * MNImageBrowser设置
             */
            MNImageBrowser.with(context)
                    //指示器效果
                    .setIndicatorType(indicatorType)
                    //是否显示指示器
                    .setIndicatorHide(false)
                    //点击的是第几张
                    .setCurrentPosition(position)
                    //图片加载引擎
                    .setImageEngine(imageEngine)
                    //图片链接集合
                    .setImageList(picList)
                    //屏幕方向
                    .setScreenOrientationType(screenOrientationType)
                    //是否是全屏模式
                    .setFullScreenMode(isFulScreenMode)
                    //进入退出时的动画
                    .setActivityOpenAnime(openAnim)
                    .setActivityExitAnime(exitAnim)
                    //是否启用下滑手势关闭功能
                    .setOpenPullDownGestureEffect(isOpenPullDownGestureEffect)
                    //开始显示
                    .show(v);
        });
        frameLayout.addView(imageView);
        container.addView(frameLayout);
        return frameLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the frame returned by instantiateItem, so removing it detaches both the page
        // and its image.
        container.removeView((View) object);
    }
}
