package com.seldara.viitor.utils;

import android.text.Editable;
import android.text.TextWatcher;


/**
 * Reruns the given check on every text change, including each typed character. The before
 * and after hooks do nothing.
 */
public final class TextChangedWatcher implements TextWatcher {

    public final Runnable request;

    public TextChangedWatcher(Runnable request) {
        this.request = request;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.request.run();
    }
}
