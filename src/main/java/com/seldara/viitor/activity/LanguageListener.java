/*
 * Bundles the state that a tap on one language row needs, fixed at construction. Every field is
 * final, but the boolean arrays and the language objects are shared references, so their contents
 * can still change through other holders.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;

import com.seldara.viitor.frame.BaseStruct;

/**
 * What a tap on a row of the language picker's list works on (DialogClickHandler kind 1): which side
 * is being picked, the two languages, and the shared flags the dismiss listener reads.
 */
public final class LanguageListener {
    /**
     * These are boolean arrays rather than plain booleans so they can act as mutable flags: a
     * write into an array through any holder is seen by every object given the same array.
     */
    public final boolean[] targetSelected;
    public final BaseStruct.NameValue sourceLanguage;
    public final Dialog dialog;
    public final boolean swapDisabled;
    public final BaseStruct.NameValue targetLanguage;
    public final boolean autoRestricted;
    public final BaseActivity activity;
    public final String eventSource;
    public final boolean ignoreResult;
    public final boolean[] sourceChanged;
    public final boolean[] targetChanged;
    public final boolean[] languageChanged;

    /**
     * Only references are stored. The languages and arrays are the caller's own objects, not
     * copies, so the caller sees any change made through them.
     */
    public LanguageListener(boolean[] targetSelected, BaseStruct.NameValue sourceLanguage, Dialog dialog, boolean swapDisabled, BaseStruct.NameValue targetLanguage, boolean autoRestricted, BaseActivity activity, String eventSource, boolean ignoreResult, boolean[] sourceChanged, boolean[] targetChanged, boolean[] languageChanged, LanguageViewUpdater languageViewUpdater, TranslationListTask translationListTask, LanguageDialogUtils.SelectionDismissCallback selectionDismissCallback) {
        this.targetSelected = targetSelected;
        this.sourceLanguage = sourceLanguage;
        this.dialog = dialog;
        this.swapDisabled = swapDisabled;
        this.targetLanguage = targetLanguage;
        this.autoRestricted = autoRestricted;
        this.activity = activity;
        this.eventSource = eventSource;
        this.ignoreResult = ignoreResult;
        this.sourceChanged = sourceChanged;
        this.targetChanged = targetChanged;
        this.languageChanged = languageChanged;
    }
}
