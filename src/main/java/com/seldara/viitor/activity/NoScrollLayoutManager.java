/*
 * LinearLayoutManager whose canScrollVertically always returns false, so a list using it will not
 * scroll vertically.
 */
package com.seldara.viitor.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NoScrollLayoutManager extends LinearLayoutManager {
    public NoScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
