/*
 * Copies the EditText content into a transcription row's recognizeText on every text change; only
 * onTextChanged does any work.
 */
package com.seldara.viitor.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.seldara.viitor.frame.BaseStruct;

/**
 * TextWatcher：用户修改 EditText 时同步到 row.recognizeText
 */
public final class RowTextWatcher implements TextWatcher {

    public final BaseStruct.LiveTranscriptionRow row;

    public RowTextWatcher(BaseStruct.LiveTranscriptionRow row) {
        this.row = row;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null sequence is stored as an empty string, so this never sets recognizeText to null.
        String text = (s != null) ? s.toString() : "";
        row.recognizeText = text;
    }

    @Override
    public void afterTextChanged(android.text.Editable s) {
    }
}
