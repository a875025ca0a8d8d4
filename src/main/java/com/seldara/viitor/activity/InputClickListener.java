package com.seldara.viitor.activity;

import android.view.View;

/** A tap on the text input brings the soft keyboard up again. */
public final class InputClickListener implements View.OnClickListener {
    public final int kind;
    public final TextTranslateActivity activity;

    public InputClickListener(int kind, TextTranslateActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showKeyboard();
    }
}
