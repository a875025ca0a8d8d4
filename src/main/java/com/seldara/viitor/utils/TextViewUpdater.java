/*
 * EditTextDialog result listener that writes the confirmed text into the given TextView and leaves
 * it untouched on cancel.
 */
package com.seldara.viitor.utils;

import android.widget.TextView;

import com.seldara.viitor.frame.EditTextDialog;

public final class TextViewUpdater implements EditTextDialog.EditResultListener {
    public final TextView textView;

    public TextViewUpdater(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResult(String text) {
        this.textView.setText(text);
    }
}
