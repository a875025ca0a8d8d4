package com.seldara.viitor.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves rightSpacingDp of space after each item of a list.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int rightSpacingDp;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = RTVTUtils.dpToPx(rightSpacingDp);
    }
}
