/*
 * Dialog cancel listener that keeps the arguments it was built with. When the dialog is cancelled,
 * it passes them to DialogUtils.applySelection together with the controller's selectionMap, with
 * false as the sixth argument.
 */
package com.seldara.viitor.utils;

import android.content.DialogInterface;

import com.seldara.viitor.adapter.TextSelectAdapter;
import com.seldara.viitor.frame.BaseStruct;

import app.ui.binding.AudioSourceItem;

public final class AudioDialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogUtils controller;
    public final AudioSourceItem sourceItem;
    public final TextSelectAdapter listAdapter;
    public final boolean keepOpen;
    public final BaseStruct.AudioFrom audioFrom;
    /**
     * Held by reference, so applySelection gets the same array the creator passed in, not a copy.
     */
    public final boolean[] flags;

    public AudioDialogCancelListener(DialogUtils dialogUtils, AudioSourceItem audioSourceItem, TextSelectAdapter textSelectAdapter, boolean keepOpen, BaseStruct.AudioFrom audioFrom, boolean[] flags) {
        this.controller = dialogUtils;
        this.sourceItem = audioSourceItem;
        this.listAdapter = textSelectAdapter;
        this.keepOpen = keepOpen;
        this.audioFrom = audioFrom;
        this.flags = flags;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // selectionMap is read from the controller when the cancel happens, not when the listener
        // is built, so applySelection sees the map's current contents.
        this.controller.applySelection(this.controller.selectionMap, this.sourceItem, this.listAdapter, this.keepOpen, this.audioFrom, false, this.flags);
    }
}
