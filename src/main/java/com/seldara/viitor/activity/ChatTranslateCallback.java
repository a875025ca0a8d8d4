/*
 * Handles the outcome of starting a dialogue translation for a ChatActivity. A failure shows the
 * mapped error as a toast. A success logs the session and language codes, marks both the activity
 * and the shared utils as translating, and then posts a screen action to the UI thread.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ProgressCallback;

import java.util.HashMap;

import app.dispatch3.ScreenActionRunnable;

public final class ChatTranslateCallback implements ProgressCallback {
    public final ChatActivity activity;
    public ChatTranslateCallback(ChatActivity activity) { this.activity = activity; }
    @Override public void onError(int code, String message) {
        ChatActivity a = activity;
        // Code 800107 is silent only for non-VIP users; VIP users and every other code still get
        // the toast.
        a.runOnUiSafe(); if (code == 800107 && !a.rtvtUtils.isVipUser()) return; a.rtvtUtils.showToast(a.activity, a.rtvtUtils.getErrorMessage(code), true);
    }

    @Override public void onSuccess() {
        ChatActivity a = activity;
        BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.DialogueTranslate;
        // An unset source or target language is logged as an empty code, so the log call never
        // dereferences a null language.
        HashMap map = a.rtvtUtils.buildTranslateParams(audioFrom, a.sessionId.get(), a.sourceLanguage != null ? a.sourceLanguage.codeValue : "", a.targetLanguage != null ? a.targetLanguage.codeValue : "");
        a.sendLogWithMap("dialogue_translate_success", ApiConfig.DIALOGUE_TRANSLATE, map);
        // Both running flags and translateFrom are assigned before the runnable is posted, so it
        // already sees them set.
        a.runOnUiSafe(); a.running.set(true); a.rtvtUtils.translating.set(true); a.rtvtUtils.translateFrom = audioFrom.name(); a.runOnUiThread(new ScreenActionRunnable(3, this));
    }
}
