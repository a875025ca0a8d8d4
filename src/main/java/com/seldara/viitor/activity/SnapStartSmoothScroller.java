/*
 * A smooth scroller whose horizontal snap preference is -1, LinearSmoothScroller.SNAP_TO_START, so
 * the target view's start edge is aligned with the list's start.
 */
package com.seldara.viitor.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SnapStartSmoothScroller extends LinearSmoothScroller {
    public SnapStartSmoothScroller(Context context) {
        super(context);
    }
    @Override
    public final int getHorizontalSnapPreference() {
        return -1;
    }
}
