/* Stand-in for CustomPopWindow (com.example.zhouwei.library, not served here): only the members this app calls. */
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow around a view, built by {@link PopupWindowBuilder}. It is focusable and closes on
 * an outside tap by default; while shown it can dim the Activity behind it.
 */
public class CustomPopWindow {

    private final Context context;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private boolean outsideTouchDismiss = true;
    private boolean backgroundDark;
    private float bgDarkAlpha = 0.7f;
    private int animationStyle = -1;
    private PopupWindow.OnDismissListener onDismissListener;
    private PopupWindow popupWindow;
    private Window dimmedWindow;
    private float windowAlphaBefore = 1f;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (!popupWindow.isShowing()) {
            prepareShow();
            popupWindow.showAtLocation(parent, gravity, x, y);
            dimBehind();
        }
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        if (!popupWindow.isShowing()) {
            prepareShow();
            popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
            dimBehind();
        }
        return this;
    }

    /** Closes the popup; does nothing when it is not showing. */
    public void dissmiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void build() {
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(focusable || !outsideTouchDismiss);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (outsideTouchDismiss) {
            popupWindow.setOutsideTouchable(outsideTouchable);
        } else {
            // Outside taps are swallowed; Back still closes the popup.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchInterceptor((v, event) -> event.getAction() == MotionEvent.ACTION_OUTSIDE
                    || (event.getAction() == MotionEvent.ACTION_DOWN
                    && (event.getX() < 0 || event.getX() >= v.getWidth()
                    || event.getY() < 0 || event.getY() >= v.getHeight())));
        }
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setOnDismissListener(() -> {
            if (dimmedWindow != null) {
                WindowManager.LayoutParams params = dimmedWindow.getAttributes();
                // Puts back the alpha saved when the window was dimmed, where CustomPopWindow sets
                // the window alpha to 1 on dismiss.
                params.alpha = windowAlphaBefore;
                dimmedWindow.setAttributes(params);
                dimmedWindow = null;
            }
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    /** The same view may have been shown by an earlier popup; take it back from there. */
    private void prepareShow() {
        ViewParent parent = contentView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(contentView);
        }
    }

    /**
     * Dims at each show, where CustomPopWindow dims the Activity window once, while the popup is
     * being created.
     */
    private void dimBehind() {
        Activity activity = activityOf(context);
        if (!backgroundDark || activity == null) {
            return;
        }
        dimmedWindow = activity.getWindow();
        WindowManager.LayoutParams params = dimmedWindow.getAttributes();
        windowAlphaBefore = params.alpha;
        params.alpha = bgDarkAlpha;
        dimmedWindow.setAttributes(params);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Collects the popup's settings; create() makes the popup without showing it. */
    public static class PopupWindowBuilder {

        private final CustomPopWindow pop;

        public PopupWindowBuilder(Context context) {
            pop = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            pop.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            pop.width = width;
            pop.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            pop.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            pop.outsideTouchable = outsideTouchable;
            return this;
        }

        /** With false, taps outside the popup leave it open. */
        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            pop.outsideTouchDismiss = dismiss;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            pop.backgroundDark = dark;
            return this;
        }

        /** Alpha of the Activity window while the popup shows, 0 (hidden) to 1 (unchanged). */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            // The value is used as given, where CustomPopWindow uses 0.7 instead for any value
            // that is not strictly between 0 and 1.
            pop.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            pop.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            pop.onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            pop.build();
            return pop;
        }
    }
}
