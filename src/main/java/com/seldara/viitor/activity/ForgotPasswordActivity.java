/*
 * Shows the forgot-password form, with one email field and a submit button enabled only for a
 * non-empty address that passes RTVTUtils.isValidEmail. inflateBinding checks the required views.
 * initViews then wires back_layout, sets a hint sized from R.dimen.text_size_16, and attaches
 * LayoutListener, the text watcher and the submit listener.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldara.viitor.R;
import com.seldara.viitor.utils.RTVTUtils;

import app.ui.binding.ForgotPasswordBinding;
import app.dispatch3.MultiClickListener;
import app.dispatch3.SwitchClickListener2;
import androidx.viewbinding.ViewBinding;
import com.seldara.viitor.utils.LayoutListener;

public class ForgotPasswordActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Updated by the watcher on every edit. It is true for any non-empty input, including spaces
     * only.
     */
    public boolean hasText = false;

    /**
     * id tracks the view being looked up, so the exception names the first one missing.
     * toolbar_title must exist even though the binding does not keep it.
     */
    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_forgot_password, null, false);
        int id = R.id.email_input;
        EditText emailInput = (EditText) ViewBindings.findChildViewById(view, R.id.email_input);
        if (emailInput != null) {
            id = R.id.back_layout;
            LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.back_layout);
            if (actionLayout != null) {
                id = R.id.submit_button_2;
                TextView submitButton = (TextView) ViewBindings.findChildViewById(view, R.id.submit_button_2);
                if (submitButton != null) {
                    id = R.id.toolbar_title;
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title) != null) {
                        return new ForgotPasswordBinding((LinearLayout) view, emailInput, actionLayout, submitButton);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        ((ForgotPasswordBinding) binding).actionLayout.setOnClickListener(new MultiClickListener(5, this));
        TextView emailInput = ((ForgotPasswordBinding) binding).emailInput;
        String hint = getString(R.string.enter_email);
        SpannableString hintText = new SpannableString(hint);
        // The span covers the whole hint, from 0 to hint.length(), at the pixel size from
        // getDimensionPixelSize. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        hintText.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_16)), 0, hint.length(), 33);
        emailInput.setHint(hintText);
        ((ForgotPasswordBinding) binding).emailInput.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(((ForgotPasswordBinding) binding).emailInput));
        ((ForgotPasswordBinding) binding).emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hasText = s.length() > 0;
                String email = ((ForgotPasswordBinding) binding).emailInput.getText().toString().trim();
                ((ForgotPasswordBinding) binding).submitButton.setEnabled(hasText && RTVTUtils.isValidEmail(email));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ((ForgotPasswordBinding) binding).submitButton.setOnClickListener(new SwitchClickListener2(4, this));
    }
}
