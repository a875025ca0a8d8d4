/*
 * Click listener whose handler only reads the DialogUtils singleton and does nothing else.
 */
package com.seldara.viitor.utils;

import android.view.View;

public final class DefaultClickListener implements View.OnClickListener {
    public DefaultClickListener() {
    }

    @Override
    public void onClick(View view) {
        DialogUtils dialogUtils = DialogUtils.INSTANCE;
    }
}
