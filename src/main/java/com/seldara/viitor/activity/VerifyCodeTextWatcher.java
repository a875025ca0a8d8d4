/*
 * Each code box has its own watcher holding its index. After every edit, focus moves to the next
 * box when this box holds one character and is not the last. The full code is then read from all
 * boxes. Once its length equals the number of boxes and no request is pending, the page refreshes
 * and the e-mail and code are sent to the verify endpoint with EmailVerifyCallback2.
 */
package com.seldara.viitor.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.seldara.viitor.frame.BaseStruct;

import java.util.HashMap;

// Moves focus to the next code box and submits the code once all boxes are filled.
public final class VerifyCodeTextWatcher implements TextWatcher {

    public final EmailVerifyCodeActivity activity;
    public final int index;

    public VerifyCodeTextWatcher(EmailVerifyCodeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The last box, at index length - 1, keeps focus.
        if (s.length() == 1 && index < activity.codeInputs.length - 1) {
            activity.codeInputs[index + 1].requestFocus();
        }
        String code = EmailVerifyCodeActivity.getEnteredCode(activity);
        // Setting isResending before the request blocks a second submission from later edits until
        // the flag is cleared.
        if (code.length() == activity.codeInputs.length && !activity.isResending) {
            activity.isResending = true;
            activity.refreshPage();
            HashMap params = new HashMap<>();
            params.put("email", activity.email);
            params.put("code", code);
            activity.rtvtUtils.requestLogin("account/email_verify_by_code", params, BaseStruct.LoginType.EMAIL,
                    new EmailVerifyCallback2(activity, code));

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
