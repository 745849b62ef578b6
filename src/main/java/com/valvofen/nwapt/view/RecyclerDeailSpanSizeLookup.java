package com.valvofen.nwapt.view;

import android.support.v7.widget.GridLayoutManager;

import com.valvofen.nwapt.ui.adapter.GoodsDeailAdapter;

/**
 * Span sizes of the product detail list, as GoodsDeailAdapter.getSpanSize decides them.
 */
public class RecyclerDeailSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private GoodsDeailAdapter adapter;

    public RecyclerDeailSpanSizeLookup(GoodsDeailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getSpanSize(position);
    }
}
