package com.seldara.viitor.activity;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.ModelManager;
import com.google.android.material.internal.CheckableImageButton;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.GlossaryPresenter;
import app.dispatch3.DispatchRunnable3;

import java.io.File;
import java.util.List;

// One callback object for several interfaces; each method casts target to what it expects.
public final class MultiCallbackAdapter implements OnApplyWindowInsetsListener, GlossaryPresenter.Callback2, g8.j_2,
        CheckableImageButton.a_2, FileDownloadTask.Callback, u2.m_2.a_2 {
    /**
     * Each interface method casts this single field to a different type, so one instance serves
     * only one of them.
     */
    public final Object target;

    public MultiCallbackAdapter(Object target) {
        this.target = target;
    }

    /**
     * Always throws, with target as its argument; target must be a String here.
     */
    @Override
    public Object construct() {
        throw new e8.p_2((String) target);
    }

    @Override
    public void invoke(Object listener) {
        ((r2.z_2.c_2) listener).D((r2.u_2) target);
    }

    @Override
    public void onComplete(File file) {
        ((ModelManager.TaskHandler.Companion) null).b((List) target, file);
    }

    @Override
    public void a() {
        com.google.android.material.textfield.a_2 layout = (com.google.android.material.textfield.a_2) target;
        View.OnLongClickListener longClickListener = layout.f;
        CheckableImageButton button = layout.c;
        m7.q_2.e(button, longClickListener, button.getContentDescription());
    }

    /**
     * Runs target for its side effect and returns the insets unchanged, without consuming them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ((DispatchRunnable3) target).run();
        return insets;
    }

    /**
     * Acts only while translating: a changed timbre key for the source language restarts the
     * session, while an unchanged one leaves it running.
     */
    @Override
    public void onChanged() {
        VoiceActivity voiceActivity = (VoiceActivity) target;
        if (voiceActivity.translating.get()) {
            String newTimbreKey = voiceActivity.rtvtUtils.getTimbreKey(
                    voiceActivity.sourceLang.codeValue, BaseStruct.AudioFrom.VoiceTranslate);
            if (!newTimbreKey.equals(voiceActivity.defaultTimbreKey)) {
                voiceActivity.restartSession();
            }
        }
    }
}
