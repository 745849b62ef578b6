// Stand-in for MNImageBrowser (not served here): the full-screen screen that pages through the images.
package com.maning.imagebrowserlibrary;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

public class MNImageBrowserActivity extends FragmentActivity {
    private MNImageBrowser config;
    private ViewPager pager;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = MNImageBrowser.current;
        if (config == null || config.imageList == null || config.imageList.isEmpty()) {
            finish();
            return;
        }
        if (config.fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setRequestedOrientation(config.screenOrientationType == ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        FrameLayout root = new PullDownLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        pager.setAdapter(new ImagePagerAdapter());
        root.addView(pager);
        if (config.shadeView != null) {
            if (config.shadeView.getParent() != null) {
                ((ViewGroup) config.shadeView.getParent()).removeView(config.shadeView);
            }
            root.addView(config.shadeView);
        }
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        indicator.setVisibility(config.indicatorHide ? View.GONE : View.VISIBLE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (40 * getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        setContentView(root);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
                if (config.onPageChangeListener != null) {
                    config.onPageChangeListener.onPageSelected(position);
                }
            }
        });
        int start = Math.max(0, Math.min(config.position, config.imageList.size() - 1));
        pager.setCurrentItem(start, false);
        showIndicator(start);
    }

    private void showIndicator(int position) {
        indicator.setText((position + 1) + "/" + config.imageList.size());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, config == null ? 0 : config.exitAnim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && MNImageBrowser.current == config) {
            MNImageBrowser.current = null;
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return config.imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            // Each page shows its image in a plain ImageView, so there is no pinch or double-tap
            // zoom in this stub, unlike MNImageBrowser, which shows each image in a zoomable photo
            // view.
            final ImageView image = new ImageView(container.getContext());
            ProgressBar progress = new ProgressBar(container.getContext());
            page.addView(image, new FrameLayout.LayoutParams(-1, -1));
            page.addView(progress, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            final String url = config.imageList.get(position);
            image.setOnClickListener(v -> {
                if (config.onClickListener != null) {
                    config.onClickListener.onClick(MNImageBrowserActivity.this, image, position, url);
                } else {
                    finish();
                }
            });
            if (config.imageEngine != null) {
                config.imageEngine.loadImage(MNImageBrowserActivity.this, url, image, progress);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Follows a downward drag with the pages and closes the browser when it goes far enough. */
    private class PullDownLayout extends FrameLayout {
        private final int touchSlop;
        private float downX;
        private float downY;

        PullDownLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!config.pullDownClose) {
                return false;
            }
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                return false;
            }
            float dy = ev.getY() - downY;
            return ev.getAction() == MotionEvent.ACTION_MOVE && dy > touchSlop && dy > Math.abs(ev.getX() - downX);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            float dy = Math.max(0, ev.getY() - downY);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    pager.setTranslationY(dy);
                    getBackground().setAlpha((int) (255 * Math.max(0f, 1f - dy / getHeight())));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (ev.getAction() == MotionEvent.ACTION_UP && dy > getHeight() / 4f) {
                        finish();
                    } else {
                        pager.animate().translationY(0).start();
                        getBackground().setAlpha(255);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
