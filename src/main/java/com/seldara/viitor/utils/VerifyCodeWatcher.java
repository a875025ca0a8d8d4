/*
 * Watches the SMS code boxes and submits the code once every visible box is filled. After any edit
 * it joins the trimmed text of the six boxes and clears the page's verifying flag while the code
 * is incomplete. The same flag ensures a complete code is submitted once. Submission reads the
 * phone number from the verify view, shows the page's loading overlay, and calls
 * submitVerifyCodeBtnClick with the number and the code.
 */
package com.seldara.viitor.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dorsarix.fusion.auth.smsauth.DorsarixFusionVerifyCodeView;

public final class VerifyCodeWatcher implements TextWatcher {
    public final AuthPageController page;

    public final EditText[] codeInputs;

    public final DorsarixFusionVerifyCodeView verifyView;

    public VerifyCodeWatcher(AuthPageController authPageController, EditText[] inputs, DorsarixFusionVerifyCodeView dorsarixFusionVerifyCodeView) {
        page = authPageController;
        codeInputs = inputs;
        verifyView = dorsarixFusionVerifyCodeView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        EditText editText;
        StringBuilder sb = new StringBuilder();
        EditText[] inputs = codeInputs;
        int i = 0;
        int i2 = 0;
        // Collects the six code boxes; submits once every visible box holds a digit
        while (i < 6) {
            // The array must hold at least six entries; null boxes and boxes that are not
            // View.VISIBLE (0) are skipped, so four visible boxes make a four-character code.
            EditText editText2 = inputs[i];
            if (editText2 != null && editText2.getVisibility() == 0) {
                i2++;
                String trim = editText2.getText() != null ? editText2.getText().toString().trim() : "";
                if (trim.isEmpty()) {
                    page.verifying.set(false);
                    return;
                }
                sb.append(trim);
            }
            i++;
        }
        // With no visible boxes, or joined text shorter than the visible-box count, the code
        // counts as incomplete; e.g. three visible boxes need at least three characters.
        if (i2 == 0 || sb.length() < i2) {
            page.verifying.set(false);
            return;
        }
        // compareAndSet lets only the first complete edit submit; further edits return until an
        // incomplete code clears the flag.
        if (!page.verifying.compareAndSet(false, true)) {
            return;
        }
        DorsarixFusionVerifyCodeView verifyCodeView = this.verifyView;
        editText = verifyCodeView.getInputView() != null ? verifyCodeView.getInputView().getInputNumberET() : null;
        // A missing input view or number field sends an empty phone number.
        String trim2 = (editText == null || editText.getText() == null) ? "" : editText.getText().toString().trim();
        page.showLoading(null, verifyView.getRootRl());
        verifyView.submitVerifyCodeBtnClick(trim2, sb.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
