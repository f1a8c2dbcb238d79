package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Even spacing around the grid's cells: half the spacing on each side of every cell, so two
 * neighbouring cells are the whole spacing apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // Converts dp to pixels: 8dp at density 2 is 16px, so each side gets 8px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        halfSpacing = Math.round(px / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Cells at the grid's edge also get only half the spacing on their outer side.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
