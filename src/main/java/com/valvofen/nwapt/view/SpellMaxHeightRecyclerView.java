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
        // Capped before the layout manager fills it, since the auto-scrolling adapter has endless
        // rows. Once rows exist, the first one gives the row height; before that, 60dp.
        int row = getChildCount() > 0 ? getChildAt(0).getMeasuredHeight()
                : (int) (60 * getResources().getDisplayMetrics().density);
        int max = row * MAX_ROWS + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
    }
}
