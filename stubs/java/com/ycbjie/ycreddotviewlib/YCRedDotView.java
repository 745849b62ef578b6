// Stand-in for YCRedDotView (not served here): only the members this app calls.
package com.ycbjie.ycreddotviewlib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A small count badge laid over a target view; a count of 0 hides it. */
public class YCRedDotView extends TextView {
    private int gravity = Gravity.TOP | Gravity.RIGHT;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    public YCRedDotView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(10);
        setVisibility(GONE);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setRedHotViewGravity(int gravity) {
        this.gravity = gravity;
        applyLayout();
    }

    /** Margins in pixels from the target's edges. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        applyLayout();
    }

    /**
     * Lays the badge over target: target is wrapped in a FrameLayout (in its own place) unless it
     * already sits in one. Calling it again moves the badge rather than adding a second one.
     */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        FrameLayout frame;
        if (target.getParent() instanceof FrameLayout) {
            frame = (FrameLayout) target.getParent();
        } else {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, lp);
        }
        frame.addView(this);
        applyLayout();
    }

    private void applyLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        setLayoutParams(lp);
    }
}
