package com.valvofen.nwapt.view;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps between the cells of a grid; with includeEdge the outer edges get the same gap. The
 * span count is read from the GridLayoutManager when the offsets are asked for, so one instance
 * follows a change of layout manager (any other manager counts as one column).
 */
public class RecyclerViewGridDivider extends RecyclerView.ItemDecoration {
    private int space;
    private boolean includeEdge;
    /**
     * Leading adapter positions (headers) that get no gap and do not count as grid cells.
     */
    protected int headerCount = 0;

    public RecyclerViewGridDivider(int spaceDp) {
        this(spaceDp, false);
    }

    public RecyclerViewGridDivider(int spaceDp, boolean includeEdge) {
        this.space = (int) (spaceDp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) {
            return;
        }
        int spanCount = 1;
        int column = 0;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // Example with 3 columns and includeEdge: the left/right gaps of columns 0, 1, 2 are
        // (s, s/3), (2s/3, 2s/3), (s/3, s), so every cell is equally wide.
        if (includeEdge) {
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            if (position < spanCount) {
                outRect.top = space;
            }
            outRect.bottom = space;
        } else {
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            if (position >= spanCount) {
                outRect.top = space;
            }
        }
    }
}
