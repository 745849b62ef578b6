package com.valvofen.nwapt.view;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvofen.nwapt.ui.adapter.GoodsDeailAdapter;

/**
 * Gaps around the two-column product cards (view type 1118481) at the foot of the product detail
 * list. The full-width detail rows get none.
 */
public class RecyclerDeailDecoration extends RecyclerView.ItemDecoration {
    private GoodsDeailAdapter adapter;
    private int space;

    public RecyclerDeailDecoration(GoodsDeailAdapter adapter, int spaceDp) {
        this.adapter = adapter;
        this.space = (int) (spaceDp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || adapter.getItemViewType(position) != 1118481) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The left card has the full gap on its outer side and half between the cards; the right
        // card mirrors it.
        boolean left = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0;
        outRect.set(left ? space : space / 2, 0, left ? space / 2 : space, space);
    }
}
