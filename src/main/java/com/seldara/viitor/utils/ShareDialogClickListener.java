/*
 * Click handler on a feedback bottom sheet. It reads the text typed into the binding's EditText,
 * passes the current selection map, binding, adapter, flags and audio source to
 * DialogUtils.submitFeedback, and dismisses the sheet. After that it may open the support dialog,
 * using the app's current activity as context and falling back to the helper's context.
 */
package com.seldara.viitor.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.ui.binding.AudioSourceItem;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.MyApplication;
import com.seldara.viitor.adapter.TextSelectAdapter;
import com.seldara.viitor.frame.BaseStruct;

public final class ShareDialogClickListener implements View.OnClickListener {
    public final DialogUtils helper;
    public final AudioSourceItem binding;
    public final TextSelectAdapter adapter;
    public final boolean flag;
    public final BaseStruct.AudioFrom audioFrom;
    public final boolean[] flags;
    public final BottomSheetDialog dialog;

    public ShareDialogClickListener(DialogUtils helper, AudioSourceItem binding, TextSelectAdapter adapter, boolean flag, BaseStruct.AudioFrom audioFrom, boolean[] flags, BottomSheetDialog dialog) {
        this.helper = helper;
        this.binding = binding;
        this.adapter = adapter;
        this.flag = flag;
        this.audioFrom = audioFrom;
        this.flags = flags;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        EditText editText = this.binding.editText;
        // A null Editable is read as empty text, so the isEmpty check below never sees null.
        String content = editText.getText() != null ? editText.getText().toString() : "";
        this.helper.submitFeedback(this.helper.selectionMap, this.binding, this.adapter, this.flag, this.audioFrom, true, this.flags);
        this.dialog.dismiss();
        if (!content.isEmpty() && BaseStruct.SupportDialogType.Dislike == BaseStruct.SupportDialogType.Like) {
            Context act;
            // The current activity is read from MyApplication's activity holder and is null when
            // that holder is absent.
            if (MyApplication.getInstance().getActivity() != null) {
                act = MyApplication.getInstance().getActivity().currentActivity;
            } else {
                act = null;
            }
            // The helper's context is used only when no current activity was found and an audio
            // source is set; otherwise act is passed as it is, even if it is null.
            DialogUtils.showSupportDialog(act == null && this.audioFrom != null ? this.helper.context : act);
        }
    }
}
