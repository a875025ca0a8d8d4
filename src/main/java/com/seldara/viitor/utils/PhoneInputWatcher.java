/*
 * Watches the phone number field. After each edit it strips whitespace and sets the text size to
 * 15 dp when the field is empty or 16 dp otherwise. It enables the page's submit state once at
 * least eleven characters remain.
 */
package com.seldara.viitor.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class PhoneInputWatcher implements TextWatcher {
    public final AuthPageController page;

    public final EditText phoneInput;

    public PhoneInputWatcher(AuthPageController authPageController, EditText editText) {
        page = authPageController;
        phoneInput = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String replaceAll = "";
        if (editable != null) {
            // Whitespace is removed before counting, so "138 0000 0000" counts as 11 characters
            // and enables submit.
            replaceAll = editable.toString().replaceAll("\\s", "");
        }
        float f2 = replaceAll.isEmpty() ? 15.0f : 16.0f;
        phoneInput.setTextSize(1, f2);
        page.setSubmitEnabled(replaceAll.length() >= 11);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
