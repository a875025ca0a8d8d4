/*
 * Applies a language pick to a shared source/target pair, the same way the list dialog does, but
 * always logs under the FloatSub scene. The dialog closes first. A repeat pick stops there.
 * Picking the opposite side's language swaps the pair, and any other pick replaces the edited
 * side. The wrapped listener is told afterwards.
 */
package com.seldara.viitor.utils;

import android.app.Dialog;

import com.seldara.viitor.adapter.LanguageSelectAdapter;
import com.seldara.viitor.frame.BaseStruct;

public final class LanguageSwitchCallback implements LanguageSelectAdapter.OnItemSelectedListener {
    public final LanguageSelectAdapter.OnItemSelectedListener callback;
    public final Dialog dialog;
    /**
     * True edits the source language, false the target.
     */
    public final boolean inputMode;
    public final RTVTUtils rtvtUtils;
    /**
     * Both pair objects are mutated in place through copy, not replaced.
     */
    public final BaseStruct.NameValue sourceLanguage;
    public final BaseStruct.NameValue targetLanguage;

    public LanguageSwitchCallback(RTVTUtils rTVTUtils, Dialog dialog, boolean z, BaseStruct.NameValue nameValue, BaseStruct.NameValue nameValue2, LanguageSelectAdapter.OnItemSelectedListener onItemSelectedListener) {
        this.rtvtUtils = rTVTUtils;
        this.dialog = dialog;
        this.inputMode = z;
        this.sourceLanguage = nameValue;
        this.targetLanguage = nameValue2;
        this.callback = onItemSelectedListener;
    }

    @Override // com.seldara.viitor.adapter.LanguageSelectAdapter.OnItemSelectedListener
    public final void onSelect(LanguageSelectAdapter.LanguageOption languageOption) {
        RTVTUtils rtvtUtils = this.rtvtUtils;
        // The dialog is dismissed before anything is checked, so even a no-op pick closes it.
        this.dialog.dismiss();
        BaseStruct.NameValue targetLanguage = this.targetLanguage;
        LogAgentUtils logAgentUtils = rtvtUtils.logAgent;
        BaseStruct.NameValue sourceLanguage = this.sourceLanguage;
        if (this.inputMode) {
            if (languageOption.language.codeValue.equals(sourceLanguage.codeValue)) {
                return;
            }
            // Choosing the other side's language swaps the pair.
            if (targetLanguage != null && languageOption.language.codeValue.equals(targetLanguage.codeValue)) {
                // A snapshot of the source is taken before overwriting it. For example, with
                // source ja and target en, picking en leaves source en and target ja.
                BaseStruct.NameValue value = new BaseStruct.NameValue(sourceLanguage.showName, sourceLanguage.codeValue);
                sourceLanguage.copy(targetLanguage);
                targetLanguage.copy(value);
            } else {
                sourceLanguage.copy(languageOption.language);
            }
            // The scene is fixed to FloatSub rather than read from rtvtUtils.audioFrom; a null
            // target is logged as an empty dst_lang.
            logAgentUtils.sendLog("change_input_language", BaseStruct.AudioFrom.FloatSub.name(),
                    RTVTUtils.mapOf("src_lang", sourceLanguage.codeValue, "dst_lang", targetLanguage == null ? "" : targetLanguage.codeValue));
        } else {
            // Output mode reads targetLanguage without a null check, so a target must be set.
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
            logAgentUtils.sendLog("change_output_language", BaseStruct.AudioFrom.FloatSub.name(),
                    RTVTUtils.mapOf("src_lang", sourceLanguage.codeValue, "dst_lang", targetLanguage.codeValue));
        }
        // Reached only when the pair actually changed.
        this.callback.onSelect(languageOption);
    }
}
