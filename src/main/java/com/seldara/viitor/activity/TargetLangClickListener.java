package com.seldara.viitor.activity;

import android.view.View;

/** Target language button and label of the text translation page: opens the target picker. */
public final class TargetLangClickListener implements View.OnClickListener {
    public final int kind;
    public final TextTranslateActivity activity;

    public TargetLangClickListener(int kind, TextTranslateActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showLanguagePicker(false);
    }
}
