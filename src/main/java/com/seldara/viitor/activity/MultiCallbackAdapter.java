/*
 * Serves as both a window-insets listener and a glossary change callback, with target meaning
 * something different for each. An insets change simply runs the DispatchRunnable3 target. A
 * glossary change may restart the voice translation session.
 */
package com.seldara.viitor.activity;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.GlossaryPresenter;
import app.dispatch3.DispatchRunnable3;

// One callback object for several interfaces; each method casts target to what it expects.
public final class MultiCallbackAdapter implements OnApplyWindowInsetsListener, GlossaryPresenter.Callback2 {
    public final Object target;

    public MultiCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ((DispatchRunnable3) target).run();
        // The insets are returned unchanged and are not consumed.
        return insets;
    }

    @Override
    public void onChanged() {
        VoiceActivity voiceActivity = (VoiceActivity) target;
        // Only while translating: the timbre key for the current source language is recomputed,
        // and the session restarts when it differs from defaultTimbreKey.
        if (voiceActivity.translating.get()) {
            String newTimbreKey = voiceActivity.rtvtUtils.getTimbreKey(
                    voiceActivity.sourceLang.codeValue, BaseStruct.AudioFrom.VoiceTranslate);
            if (!newTimbreKey.equals(voiceActivity.defaultTimbreKey)) {
                voiceActivity.restartSession();
            }
        }
    }
}
