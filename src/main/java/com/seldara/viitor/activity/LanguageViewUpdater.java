/*
 * Redraws a language picker's source and target rows from two language values. The side named by
 * highlightFlags[0] gets the accent text and icon colours, and its icon is rotated. Optionally,
 * the skip button is disabled while the source language is auto.
 */
package com.seldara.viitor.activity;

import app.ui.binding.DialogHolder;
import com.seldara.viitor.frame.BaseStruct;

public final class LanguageViewUpdater implements Runnable {
    public final DialogHolder holder;
    public final BaseStruct.NameValue sourceValue, targetValue;
    /**
     * Only index 0 is read; false highlights the source side, true highlights the target side.
     */
    public final boolean[] highlightFlags;
    public final boolean skipEnable, allowDisable;
    public LanguageViewUpdater(DialogHolder holder, BaseStruct.NameValue sourceValue, BaseStruct.NameValue targetValue, boolean[] highlightFlags, boolean skipEnable, boolean allowDisable) {
        this.holder = holder; this.sourceValue = sourceValue; this.targetValue = targetValue; this.highlightFlags = highlightFlags; this.skipEnable = skipEnable; this.allowDisable = allowDisable;
    }
    @Override public void run() {
        boolean highlightSource = !highlightFlags[0];
        // The two colour pairs are swapped between the rows, so exactly one row shows the accent
        // colour.
        holder.sourceText.setText(sourceValue.showName); holder.targetText.setText(targetValue.showName); holder.sourceText.setTextColor(highlightSource ? -7971848 : -13421773); holder.targetText.setTextColor(highlightSource ? -13421773 : -7971848);
        LanguageDialogUtils.tintAndRotate(holder.sourceIcon, highlightSource ? -7180289 : -6644315, highlightSource); LanguageDialogUtils.tintAndRotate(holder.targetIcon, highlightSource ? -6644315 : -7180289, !highlightSource);
        // The enable check runs only when skipEnable is false and allowDisable is true. An auto
        // source dims the skip button to 0.35 alpha and disables it; any other code restores it.
        if (!skipEnable && allowDisable) { boolean disabled = "auto".equals(sourceValue.codeValue); holder.skipButton.setEnabled(!disabled); holder.skipButton.setAlpha(disabled ? 0.35f : 1f); }
    }
}
