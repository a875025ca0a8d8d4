/*
 * Handles a click in a language picker by exchanging the contents of two NameValue objects in
 * place and closing the dialog. Results are written into shared objects and one-slot boolean
 * arrays rather than returned, so the code that built the listener reads them after dismissal.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;

import com.seldara.viitor.frame.BaseStruct;

/** Swaps the two languages, marks them changed and closes the dialog. */
public final class LanguagePickListener implements View.OnClickListener {

    /**
     * When locked is true the click does nothing: no values change and the dialog stays open.
     */
    public final boolean locked;
    public final boolean autoDetect;
    public final BaseStruct.NameValue selectedLanguage;
    public final BaseStruct.NameValue pickedLanguage;
    public final boolean fromSource;
    public final BaseStruct.NameValue fallbackLanguage;
    public final boolean[] sourceChanged;
    public final boolean[] targetChanged;
    public final boolean[] autoChanged;
    public final Dialog dialog;

    public LanguagePickListener(boolean locked, boolean autoDetect, BaseStruct.NameValue selectedLanguage, BaseStruct.NameValue pickedLanguage, boolean fromSource, BaseStruct.NameValue fallbackLanguage, boolean[] sourceChanged, boolean[] targetChanged, boolean[] autoChanged, Dialog dialog, LanguageViewUpdater languageViewUpdater, TranslationListTask translationListTask, LanguageDialogUtils.SelectionDismissCallback selectionDismissCallback) {
        this.locked = locked;
        this.autoDetect = autoDetect;
        this.selectedLanguage = selectedLanguage;
        this.pickedLanguage = pickedLanguage;
        this.fromSource = fromSource;
        this.fallbackLanguage = fallbackLanguage;
        this.sourceChanged = sourceChanged;
        this.targetChanged = targetChanged;
        this.autoChanged = autoChanged;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        // When autoDetect is set, a selection whose codeValue is "auto" also leaves everything
        // unchanged and the dialog open.
        if (!locked && (!autoDetect || !"auto".equals(selectedLanguage.codeValue))) {
            // The selected name and code are saved before the two copy calls, because
            // selectedLanguage is overwritten by the first copy and the saved values feed the
            // second.
            BaseStruct.LanguageNameShow language = new BaseStruct.LanguageNameShow(selectedLanguage.showName, selectedLanguage.codeValue);
            selectedLanguage.copy(pickedLanguage);
            pickedLanguage.copy(language);
            // When the pick did not come from the source side, fallbackLanguage, if present, also
            // takes pickedLanguage's new value, and all three changed flags are set to true.
            if (!fromSource && fallbackLanguage != null) {
                fallbackLanguage.copy(pickedLanguage);
            }
            if (!fromSource) {
                sourceChanged[0] = true;
                targetChanged[0] = true;
                autoChanged[0] = true;
            }
            dialog.dismiss();
        }
    }
}
