package com.valvofen.nwapt.view;

/**
 * RecyclerViewGridDivider for a list whose adapter position 0 is a header: the header gets no gap
 * and the grid starts at position 1.
 */
public class RecyclerViewGridDividerHeader extends RecyclerViewGridDivider {

    public RecyclerViewGridDividerHeader(int spaceDp) {
        this(spaceDp, false);
    }

    public RecyclerViewGridDividerHeader(int spaceDp, boolean includeEdge) {
        super(spaceDp, includeEdge);
        headerCount = 1;
    }
}
