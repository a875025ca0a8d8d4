package com.seldara.viitor.activity;

import android.view.View;

/** A tap on the input toolbar or on the result panel, outside the text field, closes the keyboard. */
public final class PanelClickListener implements View.OnClickListener {
    public final int kind;
    public final TextTranslateActivity activity;

    public PanelClickListener(int kind, TextTranslateActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideInputKeyboard();
    }
}
