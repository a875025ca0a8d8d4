/*
 * When the language dialog closes, replaces an "auto" selection in nameValue with a concrete
 * language resolved from the default language, falling back to "zh". It then passes the dialog's
 * two flags unchanged to the callback, if there is one.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

public final class LanguageResolveListener implements LanguageDialogUtils.SelectionDismissCallback {
    public final BaseStruct.NameValue nameValue;
    public final BaseActivity activity;
    public final RTVTUtils utils;
    public final LanguageUtils.ResultCallback callback;

    public LanguageResolveListener(BaseStruct.NameValue nameValue, BaseActivity activity, RTVTUtils utils, LanguageUtils.ResultCallback callback) {
        this.nameValue = nameValue;
        this.activity = activity;
        this.utils = utils;
        this.callback = callback;
    }

    @Override
    public void onDismissed(boolean selected, boolean changed) {
        // Resolution happens before the callback runs, so the callback already sees the concrete
        // language.
        if ("auto".equals(nameValue.codeValue)) {
            BaseStruct.LanguageNameShow resolved = LanguageUtils.resolveLanguageDisplay(activity, utils, utils.defaultLanguage, "zh");
            nameValue.copy(resolved);
        }
        if (callback != null) {
            callback.onFinished(selected, changed);
        }
    }
}
