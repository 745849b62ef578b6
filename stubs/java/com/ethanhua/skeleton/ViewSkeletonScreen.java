// Stand-in for Skeleton (not served here): only the members this app calls.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Puts a placeholder layout in the place of a view until {@link #hide()} puts the view back. */
public class ViewSkeletonScreen {
    private final View target;
    private final View skeleton;

    private ViewSkeletonScreen(Builder builder) {
        target = builder.target;
        View placeholder = LayoutInflater.from(target.getContext()).inflate(builder.layoutRes, null);
        skeleton = builder.shimmer ? new ShimmerLayout(target.getContext(), placeholder,
                ContextCompat.getColor(target.getContext(), builder.colorRes), builder.duration, builder.angle) : placeholder;
        swap(target, skeleton);
    }

    public void hide() {
        swap(skeleton, target);
    }

    /** Puts in in the place (same parent, index and layout params) of out, if out is placed. */
    private static void swap(View out, View in) {
        ViewGroup parent = (ViewGroup) out.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(out);
        ViewGroup.LayoutParams lp = out.getLayoutParams();
        parent.removeView(out);
        parent.addView(in, index, lp);
    }

    public static class Builder {
        private final View target;
        private int layoutRes;
        private int duration = 1000;
        private boolean shimmer = true;
        /**
         * Defaults to the platform's white, where Skeleton's builder defaults to the library's own
         * shimmer colour resource.
         */
        private int colorRes = android.R.color.white;
        private int angle = 20;

        Builder(View target) {
            this.target = target;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** Milliseconds for one sweep of the shimmer. */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        /** Tilt of the shimmer band in degrees. */
        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public ViewSkeletonScreen show() {
            return new ViewSkeletonScreen(this);
        }
    }

    /** Sweeps a band of the given colour across the placeholder, again and again. */
    private static class ShimmerLayout extends FrameLayout {
        private final Paint paint = new Paint();
        private final int color;
        private final int angle;
        private final ValueAnimator animator = ValueAnimator.ofFloat(-1f, 2f);
        /** Where the band is, in widths from the left edge. */
        private float progress = -1f;

        ShimmerLayout(Context context, View placeholder, int color, int duration, int angle) {
            super(context);
            this.color = color;
            this.angle = angle;
            addView(placeholder);
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            animator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            float x = progress * getWidth();
            float band = getWidth() / 3f;
            paint.setShader(new LinearGradient(x - band, 0, x, 0,
                    new int[]{Color.TRANSPARENT, color, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
            canvas.save();
            canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
            canvas.drawRect(-getWidth(), -getHeight(), 2 * getWidth(), 2 * getHeight(), paint);
            canvas.restore();
        }
    }
}
