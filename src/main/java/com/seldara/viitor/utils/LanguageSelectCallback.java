/*
 * Handles a pick in the language list dialog and updates the shared source/target pair in place.
 * The dialog is closed first. A pick equal to the language being edited does nothing more. A pick
 * equal to the other side's language swaps the two. Any other pick replaces the edited side. After
 * a change it logs the new pair under the current audio scene and passes the option on to the
 * wrapped listener.
 */
package com.seldara.viitor.utils;

import android.app.Dialog;

import com.seldara.viitor.adapter.LanguageSelectAdapter;
import com.seldara.viitor.frame.BaseStruct;

public final class LanguageSelectCallback implements LanguageSelectAdapter.OnItemSelectedListener {
    public final LanguageSelectAdapter.OnItemSelectedListener callback;
    public final Dialog dialog;
    /**
     * True edits the source language; false edits the target.
     */
    public final boolean inputMode;
    public final RTVTUtils rtvtUtils;
    /**
     * The two NameValue objects are changed through copy, so the caller sees the new values in the
     * same objects.
     */
    public final BaseStruct.NameValue sourceLanguage;
    public final BaseStruct.NameValue targetLanguage;

    public LanguageSelectCallback(RTVTUtils rtVTUtils, Dialog dialog, boolean z, BaseStruct.NameValue nameValue, BaseStruct.NameValue nameValue2, LanguageSelectAdapter.OnItemSelectedListener onItemSelectedListener) {
        this.rtvtUtils = rtVTUtils;
        this.dialog = dialog;
        this.inputMode = z;
        this.sourceLanguage = nameValue;
        this.targetLanguage = nameValue2;
        this.callback = onItemSelectedListener;
    }

    @Override // com.seldara.viitor.adapter.LanguageSelectAdapter.OnItemSelectedListener
    public final void onSelect(LanguageSelectAdapter.LanguageOption languageOption) {
        RTVTUtils rtvtUtils = this.rtvtUtils;
        // The dialog closes even when the pick turns out to be a no-op.
        this.dialog.dismiss();
        BaseStruct.NameValue targetLanguage = this.targetLanguage;
        LogAgentUtils logAgentUtils = rtvtUtils.logAgent;
        BaseStruct.NameValue sourceLanguage = this.sourceLanguage;
        if (this.inputMode) {
            if (languageOption.language.codeValue.equals(sourceLanguage.codeValue)) {
                // No log and no callback when the choice is unchanged.
                return;
            }
            // Choosing the other side's language swaps the pair.
            if (targetLanguage != null && languageOption.language.codeValue.equals(targetLanguage.codeValue)) {
                // The old source is copied out first, because sourceLanguage.copy overwrites it.
                // Example: source en, target fr, pick fr gives source fr, target en.
                BaseStruct.NameValue value = new BaseStruct.NameValue(sourceLanguage.showName, sourceLanguage.codeValue);
                sourceLanguage.copy(targetLanguage);
                targetLanguage.copy(value);
            } else {
                sourceLanguage.copy(languageOption.language);
            }
            String scene = rtvtUtils.audioFrom.name();
            RTVTUtils.getTopActivity();
            // In input mode the target may be null; dst_lang is then logged as an empty string.
            Object[] params = {"src_lang", sourceLanguage.codeValue, "dst_lang", targetLanguage == null ? "" : targetLanguage.codeValue};
            logAgentUtils.sendLog("change_input_language", scene, RTVTUtils.mapOf(params));
        } else {
            // This branch reads targetLanguage without a null check, so output mode needs a
            // target.
            if (languageOption.language.codeValue.equals(targetLanguage.codeValue)) {
                return;
            }
            // Choosing the other side's language swaps the pair.
            if (languageOption.language.codeValue.equals(sourceLanguage.codeValue)) {
                BaseStruct.NameValue value = new BaseStruct.NameValue(sourceLanguage.showName, sourceLanguage.codeValue);
                sourceLanguage.copy(targetLanguage);
                targetLanguage.copy(value);
            } else {
                targetLanguage.copy(languageOption.language);
            }
            String scene = rtvtUtils.audioFrom.name();
            RTVTUtils.getTopActivity();
            Object[] params = {"src_lang", sourceLanguage.codeValue, "dst_lang", targetLanguage.codeValue};
            logAgentUtils.sendLog("change_output_language", scene, RTVTUtils.mapOf(params));
        }
        // The wrapped listener runs only after a change or a swap, and after the log is sent.
        this.callback.onSelect(languageOption);
    }
}
