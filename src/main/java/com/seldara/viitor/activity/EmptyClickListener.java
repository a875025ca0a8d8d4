package com.seldara.viitor.activity;

import android.view.View;

/**
 * A listener for views whose clicks must have no effect.
 */
public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Intentionally ignores the click
    }
}
