package com.tortarix.ramadan.customlibraries;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives RecyclerView's inconsistency crash when the adapter's data
 * changes during a layout pass.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Lays the children out as LinearLayoutManager does; an IndexOutOfBoundsException (the
     * "Inconsistency detected" error) skips the pass instead of crashing.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other failure during layout still
        // propagates. Nothing here retries the skipped pass.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        }
    }
}
