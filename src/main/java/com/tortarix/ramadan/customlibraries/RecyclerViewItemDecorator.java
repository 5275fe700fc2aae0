package com.tortarix.ramadan.customlibraries;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a RecyclerView's items: every item but the first is set off from the one before it by
 * a fixed number of pixels.
 */
public class RecyclerViewItemDecorator extends RecyclerView.ItemDecoration {

    private final int space;

    public RecyclerViewItemDecorator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION (-1), for a view being removed, also gets no space. space is in pixels, not
        // dp.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
