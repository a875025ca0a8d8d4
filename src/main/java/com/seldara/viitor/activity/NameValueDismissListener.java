/*
 * Decides, when a dialog closes, whether to report a change through SelectionDismissCallback. In
 * single mode it compares initialCode with initialValue.codeValue and, unless skipSecond is set,
 * initialText with currentValue.codeValue. Only if something differs does it copy into targetValue
 * and mirrorValue and call back. In the other mode it reads flag arrays whose references it shares
 * with its creator, and calls back once for each time pendingFlags[0] is set.
 */
package com.seldara.viitor.activity;

import android.content.DialogInterface;

import com.seldara.viitor.frame.BaseStruct;

public final class NameValueDismissListener implements DialogInterface.OnDismissListener {
    public final boolean singleMode;
    public final String initialCode;
    public final BaseStruct.NameValue initialValue;
    public final boolean skipSecond;
    public final String initialText;
    public final BaseStruct.NameValue currentValue;
    public final BaseStruct.NameValue targetValue;
    public final BaseStruct.NameValue mirrorValue;
    public final LanguageDialogUtils.SelectionDismissCallback callback;
    public final boolean[] pendingFlags;
    public final boolean[] changedFlags;
    public final boolean[] forcedFlags;

    public NameValueDismissListener(boolean singleMode, String initialCode, BaseStruct.NameValue initialValue, boolean skipSecond, String initialText, BaseStruct.NameValue currentValue, BaseStruct.NameValue targetValue, BaseStruct.NameValue mirrorValue, LanguageDialogUtils.SelectionDismissCallback callback, boolean[] pendingFlags, boolean[] changedFlags, boolean[] forcedFlags) {
        this.singleMode = singleMode;
        this.initialCode = initialCode;
        this.initialValue = initialValue;
        this.skipSecond = skipSecond;
        this.initialText = initialText;
        this.currentValue = currentValue;
        this.targetValue = targetValue;
        this.mirrorValue = mirrorValue;
        this.callback = callback;
        this.pendingFlags = pendingFlags;
        this.changedFlags = changedFlags;
        this.forcedFlags = forcedFlags;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        LanguageDialogUtils.SelectionDismissCallback callback = this.callback;
        if (this.singleMode) {
            BaseStruct.NameValue selected = this.initialValue;
            String initialCode = this.initialCode;
            String selectedCode = selected.codeValue;
            // Null and empty count as equal, so null against "" is no change, while "a" against
            // "b", or "" against "a", is a change. Otherwise equals decides, so case differences
            // also count.
            boolean codeChanged = !((initialCode == null || initialCode.isEmpty()) ? selectedCode == null || selectedCode.isEmpty() : initialCode.equals(selectedCode));
            String initialText = this.initialText;
            String selectedText = this.currentValue.codeValue;
            // skipSecond forces textChanged to false whatever the strings are.
            boolean textChanged = !this.skipSecond && !((initialText == null || initialText.isEmpty()) ? selectedText == null || selectedText.isEmpty() : initialText.equals(selectedText));
            if (codeChanged || textChanged) {
                // targetValue takes initialValue's contents and the mirror, if any, takes
                // currentValue's. The callback then gets both flags, for example (true, false)
                // when only the code differs.
                this.targetValue.copy(selected);
                BaseStruct.NameValue mirror = this.mirrorValue;
                if (mirror != null) {
                    mirror.copy(this.currentValue);
                }
                callback.onDismissed(codeChanged, textChanged);
                return;
            }
            return;
        }
        boolean[] pendingFlags = this.pendingFlags;
        // The flag is cleared before the callback, so a second dismiss without a new pending flag
        // reports nothing.
        if (pendingFlags[0]) {
            pendingFlags[0] = false;
            callback.onDismissed(this.changedFlags[0], this.forcedFlags[0]);
        }
    }
}
