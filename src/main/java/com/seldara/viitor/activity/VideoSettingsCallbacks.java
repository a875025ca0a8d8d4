/*
 * After a language choice finishes, shows the camera screen's source and target language names and
 * applies the enabled state to the source language view. It saves a concrete target language and,
 * while translation runs, passes the callback's two flags to changeLanguage.
 */
package com.seldara.viitor.activity;

import app.ui.binding.VideoBinding;

import com.seldara.viitor.frame.BaseStruct;

/**
 * Language callback of the camera screen. target is the screen it was made for; the picture
 * viewer's thumbnail list also keeps its screen here.
 */
public final class VideoSettingsCallbacks implements LanguageUtils.ResultCallback {
    public final Object target;

    public VideoSettingsCallbacks(Object video_act) {
        this.target = video_act;
    }

    @Override
    public void onFinished(boolean z, boolean z2) {
        int i = VideoActivity.INITIAL_INDEX;
        VideoActivity videoActivity = (VideoActivity) this.target;
        ((VideoBinding) videoActivity.binding).sourceLanguageText.setText(videoActivity.srcLanguage.showName);
        ((VideoBinding) videoActivity.binding).targetLanguageText.setText(videoActivity.dstLanguage.showName);
        LanguageUtils.applyEnabledState(((VideoBinding) videoActivity.binding).sourceLanguageView, videoActivity.srcLanguage);
        BaseStruct.NameValue nameValue = videoActivity.dstLanguage;
        // A null target or the code "auto" is not saved; the labels above are still updated.
        if (nameValue != null && !"auto".equals(nameValue.codeValue)) {
            // Saved under the CameraTrans audio source with an empty source argument, so only the
            // target code is supplied.
            videoActivity.rtvtUtils.saveLanguages(BaseStruct.AudioFrom.CameraTrans, "", videoActivity.dstLanguage.codeValue);
        }
        // When not translating, the new languages are only shown and stored.
        if (videoActivity.translating) {
            videoActivity.changeLanguage(z, z2);
        }
    }
}
