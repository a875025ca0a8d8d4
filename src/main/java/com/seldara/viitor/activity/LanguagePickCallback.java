package com.seldara.viitor.activity;

import app.ui.binding.TextTranslateBinding;

/**
 * The language picker of the text page closed. It wrote the choice into the page's language
 * objects, so the labels are refreshed and a changed pair translates the input again.
 */
public final class LanguagePickCallback implements LanguageDialogUtils.SelectionDismissCallback {
    public final TextTranslateActivity activity;

    public LanguagePickCallback(TextTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(boolean sourceChanged, boolean targetChanged) {
        TextTranslateBinding binding = activity.binding;
        binding.sourceLangLabel.setText(activity.sourceLanguage.showName);
        binding.targetLangLabel.setText(activity.targetLanguage.showName);
        if (sourceChanged || targetChanged) {
            activity.translate();
        }
    }
}
