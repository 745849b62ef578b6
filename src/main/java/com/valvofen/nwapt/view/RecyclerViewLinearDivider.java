/*
 * Reserves a gap of height pixels below every row but the last, and paints that gap when a colour
 * resource is given. onDraw asks getItemOffsets which rows have a gap, so the rows that are
 * painted are exactly the rows that were spaced.
 */
package com.valvofen.nwapt.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap below every row of a vertical list but the last, painted in colorRes when one is given.
 */
public class RecyclerViewLinearDivider extends RecyclerView.ItemDecoration {
    /**
     * The gap in pixels, rounded to nearest from dp: 1dp at density 2.75 gives (int) (2.75 + 0.5)
     * = 3.
     */
    private int height;
    /**
     * 0 means no colour: the gap is left empty and onDraw returns at once.
     */
    private int colorRes;
    private Paint paint;

    public RecyclerViewLinearDivider(int heightDp) {
        this(heightDp, 0);
    }

    public RecyclerViewLinearDivider(int heightDp, @ColorRes int colorRes) {
        this.height = (int) (heightDp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        this.colorRes = colorRes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter no row counts as last, so every row gets the gap.
        boolean last = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (colorRes == 0) {
            return;
        }
        if (paint == null) {
            // The colour resource is resolved once, through the list's context.
            paint = new Paint();
            paint.setColor(ContextCompat.getColor(parent.getContext(), colorRes));
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect gap = new Rect();
            // Reuses the spacing rule, so a bottom of 0 marks the last row, which gets no painted
            // strip.
            getItemOffsets(gap, child, parent, state);
            if (gap.bottom == 0) {
                continue;
            }
            // The strip starts below the row's bottom margin, where its reserved gap begins, and
            // spans the list's width inside its padding.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
        }
    }
}
