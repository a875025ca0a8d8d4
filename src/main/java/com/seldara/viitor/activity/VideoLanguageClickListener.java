/*
 * Handles taps on the camera screen's language row and the picker's answer to them. Kind 2 swaps
 * the two languages in place and, if the swap reports success, calls onFinished with both sides
 * marked changed. Other kinds open the picker through LanguageUtils.runLanguageTask, passing this
 * object as the callback so onFinished runs when the picker closes. onFinished refreshes both
 * labels and the close button's enabled state, keeps the target, and passes the changed sides to a
 * running translation.
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;

import app.ui.binding.VideoBinding;

/**
 * The camera screen's language row: kind 0 picks the source language, 1 the target, 2 swaps
 * them. The labels follow, the target is kept, and a running translation changes language.
 */
public final class VideoLanguageClickListener implements View.OnClickListener, LanguageUtils.ResultCallback {
    public final VideoActivity activity;
    public final int kind;

    public VideoLanguageClickListener(VideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        VideoActivity activity = this.activity;
        if (kind == 2) {
            if (LanguageUtils.swapValues(activity.srcLanguage, activity.dstLanguage)) {
                onFinished(true, true);
            }
            return;
        }
        // Kind 0 opens the source side of the picker; any other kind that reaches here, such as 1,
        // opens the target side.
        LanguageUtils.runLanguageTask(activity, activity.rtvtUtils, activity.srcLanguage, activity.dstLanguage, kind == 0,
                activity.srcLanguages, activity.dstLanguages, ApiConfig.CAMERA_TRANS, this);
    }

    @Override
    public final void onFinished(boolean sourceChanged, boolean targetChanged) {
        VideoActivity activity = this.activity;
        VideoBinding binding = (VideoBinding) activity.binding;
        binding.videoStartRight.setText(activity.srcLanguage.showName);
        binding.videoStartLeft.setText(activity.dstLanguage.showName);
        LanguageUtils.applyEnabledState(binding.close, activity.srcLanguage);
        // A null target or an auto target is not stored.
        if (activity.dstLanguage != null && !"auto".equals(activity.dstLanguage.codeValue)) {
            activity.rtvtUtils.saveLanguages(BaseStruct.AudioFrom.CameraTrans, "", activity.dstLanguage.codeValue);
        }
        // Only a running translation is told which sides changed; otherwise the new pair is only
        // shown.
        if (activity.translating) {
            activity.changeLanguage(sourceChanged, targetChanged);
        }
    }
}
