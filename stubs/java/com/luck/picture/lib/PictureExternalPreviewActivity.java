// Stand-in for PictureSelector 2.x (not served here): the screen behind openExternalPreview()
// (pages through the picked images) and externalPictureVideo/Audio() (plays the file).
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.io.File;

public class PictureExternalPreviewActivity extends Activity {
    static final String EXTRA_THEME = "theme";
    static final String EXTRA_PATHS = "paths";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_PLAY = "play";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        String play = getIntent().getStringExtra(EXTRA_PLAY);
        if (play != null) {
            VideoView video = new VideoView(this);
            video.setMediaController(new MediaController(this));
            video.setVideoPath(play);
            video.setOnCompletionListener(mp -> finish());
            setContentView(video);
            video.start();
            return;
        }
        final String[] paths = getIntent().getStringArrayExtra(EXTRA_PATHS);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setOnClickListener(v -> finish());
                // Each path is read as a local file, so a web URL shows nothing here, whereas the
                // library's preview also shows images given by URL.
                Glide.with(PictureExternalPreviewActivity.this).load(new File(paths[position])).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        setContentView(pager);
    }
}
