/*
 * Loads a URL into an ImageView, either as it is or centre-cropped with all four corners or only
 * the top two rounded. Each rounded variant first converts the dp radius to pixels. When that
 * comes to 0 or less it falls back to a plain centre crop. TopCorners is a custom transformation
 * whose equals, hashCode and disk-cache key all depend on its radius, so Glide can reuse cached
 * results for equal radii and keep different radii apart.
 */
package com.valvofen.nwapt.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Image loading for lists and detail screens. Radii are in dp; a radius of 0 leaves the corners
 * square.
 */
public class GlideUtil {

    /**
     * No transformation is set, so Glide chooses the fit from the view's own scaleType.
     */
    public static void load(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadRadius(ImageView imageView, String url, int radius) {
        loadRadiusRound(imageView, url, radius);
    }

    /** Centre-cropped, all four corners rounded. */
    public static void loadRadiusRound(ImageView imageView, String url, int radius) {
        // Rounds to the nearest pixel: 8 dp at density 3 gives 8 * 3 + 0.5 = 24.5, cut to 24 px. A
        // radius of 0 dp gives 0 and takes the square branch.
        int px = dp2px(imageView, radius);
        if (px <= 0) {
            Glide.with(imageView).load(url).transform(new CenterCrop()).into(imageView);
        } else {
            // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image
            // and not from the source.
            Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(px)).into(imageView);
        }
    }

    /** Centre-cropped, only the two top corners rounded (card images above a text block). */
    public static void loadRadiusTop(ImageView imageView, String url, int radius) {
        int px = dp2px(imageView, radius);
        if (px <= 0) {
            Glide.with(imageView).load(url).transform(new CenterCrop()).into(imageView);
        } else {
            Glide.with(imageView).load(url).transform(new CenterCrop(), new TopCorners(px)).into(imageView);
        }
    }

    private static int dp2px(ImageView imageView, int dp) {
        // The int cast truncates toward zero, so the added 0.5 rounds positive values. A negative
        // dp gives 0 or less, for example -1 at density 3 gives -2, and callers then draw square
        // corners.
        return (int) (dp * imageView.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Rounds the top corners; Glide 4.9 has no per-corner transformation. */
    private static class TopCorners extends BitmapTransformation {
        /**
         * The radius is in pixels, already converted by dp2px.
         */
        private final int radius;

        TopCorners(int radius) {
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            // The bitmap comes from Glide's pool and is sized like the incoming bitmap. It uses
            // ARGB_8888 with alpha on, so the cut corners can stay transparent.
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            result.setHasAlpha(true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints the source pixels into whatever shape is drawn. CLAMP would only
            // matter outside the source bounds, and both shapes stay inside them.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Canvas canvas = new Canvas(result);
            // First draws the whole image with four rounded corners. The next line then repaints
            // from y = radius down to the bottom as a plain rectangle, which squares the two
            // bottom corners again. With radius 24 on a 200 px-high bitmap, rows 24 to 200 are
            // redrawn. If the radius exceeds the height, min makes that rectangle empty.
            canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
            canvas.drawRect(0, Math.min(radius, h), w, h, paint);
            // Detaches the canvas from the result before the bitmap is handed back to Glide.
            canvas.setBitmap(null);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // Glide uses equality for its memory-cache key, so this must agree with hashCode and
            // with the radius-based disk key below.
            return o instanceof TopCorners && ((TopCorners) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return TopCorners.class.getName().hashCode() * 31 + radius;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The disk-cache key is the class name plus the radius, so results for different radii
            // are cached separately.
            messageDigest.update((TopCorners.class.getName() + radius).getBytes(Charset.forName("UTF-8")));
        }
    }
}
