/*
 * Click listener that applies the captured audio selection through DialogUtils.applySelection. It
 * uses the controller's selectionMap as it stands at click time, passes false as the sixth
 * argument, and then calls dismiss on the held b_2 object.
 */
package com.seldara.viitor.utils;

import android.view.View;

import com.seldara.viitor.adapter.TextSelectAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.google.android.material.bottomsheet.b_2;

import app.ui.binding.AudioSourceItem;

public final class AudioSourceClickListener implements View.OnClickListener {
    public final DialogUtils controller;
    public final AudioSourceItem sourceItem;
    public final TextSelectAdapter listAdapter;
    public final boolean keepOpen;
    public final BaseStruct.AudioFrom audioFrom;
    public final boolean[] flags;
    /**
     * The object dismissed after each click, once the selection has been applied.
     */
    public final b_2 bottomSheet;

    public AudioSourceClickListener(DialogUtils dialogUtils, AudioSourceItem audioSourceItem, TextSelectAdapter textSelectAdapter, boolean keepOpen, BaseStruct.AudioFrom audioFrom, boolean[] flags, b_2 bottomSheetDialog) {
        this.controller = dialogUtils;
        this.sourceItem = audioSourceItem;
        this.listAdapter = textSelectAdapter;
        this.keepOpen = keepOpen;
        this.audioFrom = audioFrom;
        this.flags = flags;
        this.bottomSheet = bottomSheetDialog;
    }

    @Override
    public void onClick(View view) {
        this.controller.applySelection(this.controller.selectionMap, this.sourceItem, this.listAdapter, this.keepOpen, this.audioFrom, false, this.flags);
        // Runs only after applySelection returns, so if applySelection throws, dismiss is not
        // reached.
        this.bottomSheet.dismiss();
    }
}
