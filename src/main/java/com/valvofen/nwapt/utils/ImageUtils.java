package com.valvofen.nwapt.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmaps for sharing: WeChat thumbnails and the poster drawn from a view that is not on screen.
 */
public class ImageUtils {

    /** JPEG bytes of the bitmap (WeChat thumbnails must stay small). */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    /** Measures and lays out a detached view at width x height dp. */
    public static void layoutView(View view, int width, int height) {
        float density = view.getResources().getDisplayMetrics().density;
        int w = (int) (width * density + 0.5f);
        int h = (int) (height * density + 0.5f);
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Lets file:// uris be handed to other apps (Android N and later). */
    public static void initPhotoError() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /**
     * Draws the view (a ScrollView with its whole content) into a PNG on external storage and
     * gives its path, or null when it cannot be drawn or saved.
     */
    public static String viewSaveToImage(View view, String name) {
        View content = view instanceof ScrollView && ((ScrollView) view).getChildCount() > 0
                ? ((ScrollView) view).getChildAt(0) : view;
        if (content.getWidth() <= 0 || content.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        File file = new File(Environment.getExternalStorageDirectory(), name + "_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
