package com.seldara.viitor.activity;

import android.view.View;

/** Source language button and label of the text translation page: opens the source picker. */
public final class SourceLangClickListener implements View.OnClickListener {
    public final int kind;
    public final TextTranslateActivity activity;

    public SourceLangClickListener(int kind, TextTranslateActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showLanguagePicker(true);
    }
}
