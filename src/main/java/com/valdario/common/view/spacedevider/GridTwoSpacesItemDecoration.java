/*
 * Computes spacing for a two-column RecyclerView grid. Even positions put their gap on the right
 * and odd positions on the left, so neighbouring columns are separated by 2 × space and the outer
 * edges get none. Positions 0 and 1, the first row, get a doubled top gap, while every item gets
 * space at the bottom.
 */
package com.valdario.common.view.spacedevider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridTwoSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private Context context;

    public GridTwoSpacesItemDecoration(int space, Context context) {
        this.space = space;
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With space = 8, item 0 gets left 0, top 16, right 8 and bottom 8, and item 1 mirrors
        // that with left 8 and right 0.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = 0;
            outRect.top = space * 2;
            outRect.right = space;
            outRect.bottom = space;
        } else if (parent.getChildLayoutPosition(view) == 1) {
            outRect.left = space;
            outRect.top = space * 2;
            outRect.right = 0;
            outRect.bottom = space;
        } else {
            // Parity alone picks the column: position 4 is laid out like a left cell, position 5
            // like a right cell, each with top and bottom 8 when space is 8.
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
                outRect.top = space;
                outRect.right = space;
                outRect.bottom = space;
            } else {
                outRect.left = space;
                outRect.top = space;
                outRect.right = 0;
                outRect.bottom = space;
            }
        }
    }
}
