package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;

import app.ui.binding.ScreenTranslateBinding;

/**
 * The language picker of the screen translation page closed; it has written the choice into the
 * page's language objects, so the labels follow and the target is kept for the next time.
 */
public final class ScreenTranslateLanguageCallback implements LanguageUtils.ResultCallback {
    public final ScreenTranslateActivity activity;

    public ScreenTranslateLanguageCallback(ScreenTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(boolean sourceChanged, boolean targetChanged) {
        ScreenTranslateBinding binding = (ScreenTranslateBinding) activity.binding;
        binding.sourceLanguageText.setText(activity.sourceLang.showName);
        binding.targetLanguageText.setText(activity.targetLang.showName);
        LanguageUtils.applyEnabledState(binding.swapIcon, activity.sourceLang);
        activity.rtvtUtils.saveLanguages(BaseStruct.AudioFrom.ScreenTranslate, "", activity.targetLang.codeValue);
    }
}
