package com.valvofen.nwapt.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The open-groups list on the product page: at most two rows tall. Further groups are reached by
 * the auto-scroll timer and the "more" popup (GoodsDeailAdapter.DeailSepllViewHolder).
 */
public class SpellMaxHeightRecyclerView extends RecyclerView {
    private static final int MAX_ROWS = 2;

    public SpellMaxHeightRecyclerView(Context context) {
        super(context);
    }

    public SpellMaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpellMaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The rows are laid out by now (the layout manager measures wrap_content by laying out),
        // so the first one gives the row height.
        if (getChildCount() > 0) {
            int max = getChildAt(0).getMeasuredHeight() * MAX_ROWS + getPaddingTop() + getPaddingBottom();
            if (getMeasuredHeight() > max) {
                setMeasuredDimension(getMeasuredWidth(), max);
            }
        }
    }
}
