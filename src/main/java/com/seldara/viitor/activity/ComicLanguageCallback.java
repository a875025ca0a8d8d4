package com.seldara.viitor.activity;

import app.ui.binding.InfoPanelBinding;

/**
 * Shows the comic language pair again once the picker closes or the pair is swapped. The picker
 * writes the choice into the activity's language objects, so only the labels need refreshing.
 */
public final class ComicLanguageCallback implements LanguageUtils.ResultCallback {
    public final ComicActivity activity;

    public ComicLanguageCallback(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(boolean changed, boolean invalid) {
        InfoPanelBinding binding = activity.binding;
        binding.textView4.setText(activity.sourceLanguage.showName);
        binding.textView5.setText(activity.targetLanguage.showName);
        // The swap button stays disabled while the source is "auto".
        LanguageUtils.applyEnabledState(binding.rowSecond, activity.sourceLanguage);
    }
}
