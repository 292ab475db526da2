/*
 * Gives every RecyclerView item the same inset on all four sides.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same gap, in pixels, around every item of a list or grid.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Two neighbours each give half, so the gap between items is spacing and the outer edge
        // gets half; integer division drops odd pixels, so 5 gives 2 per side and 4 between items.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
