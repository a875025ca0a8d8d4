package com.seldara.viitor.utils;

import android.view.View;

/**
 * Click listener whose onClick ignores the view and does nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
