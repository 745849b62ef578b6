// Stand-in for MNImageBrowser (not served here): only the members this app calls.
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

/** Collects the options of one browser and opens {@link MNImageBrowserActivity} with them. */
public class MNImageBrowser {
    /** The browser being shown; the engine and listeners cannot travel in an Intent. */
    static MNImageBrowser current;

    private final Context context;
    ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
    boolean indicatorHide;
    int position;
    ImageEngine imageEngine;
    ArrayList<String> imageList = new ArrayList<>();
    ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.Screenorientation_Default;
    boolean fullScreen;
    int openAnim;
    int exitAnim;
    boolean pullDownClose;
    View shadeView;
    OnClickListener onClickListener;
    OnPageChangeListener onPageChangeListener;

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setIndicatorType(ImageBrowserConfig.IndicatorType indicatorType) {
        this.indicatorType = indicatorType;
        return this;
    }

    public MNImageBrowser setIndicatorHide(boolean indicatorHide) {
        this.indicatorHide = indicatorHide;
        return this;
    }

    public MNImageBrowser setCurrentPosition(int position) {
        this.position = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        this.screenOrientationType = type;
        return this;
    }

    public MNImageBrowser setFullScreenMode(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public MNImageBrowser setActivityOpenAnime(int animRes) {
        this.openAnim = animRes;
        return this;
    }

    public MNImageBrowser setActivityExitAnime(int animRes) {
        this.exitAnim = animRes;
        return this;
    }

    public MNImageBrowser setOpenPullDownGestureEffect(boolean enable) {
        this.pullDownClose = enable;
        return this;
    }

    public MNImageBrowser setCustomShadeView(View shadeView) {
        this.shadeView = shadeView;
        return this;
    }

    public MNImageBrowser setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public MNImageBrowser setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
        return this;
    }

    /** Opens the browser over the screen that holds view. */
    public void show(View view) {
        current = this;
        Context from = context instanceof Activity ? context : view.getContext();
        Intent intent = new Intent(from, MNImageBrowserActivity.class);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        if (from instanceof Activity) {
            ((Activity) from).overridePendingTransition(openAnim, 0);
        }
    }
}
