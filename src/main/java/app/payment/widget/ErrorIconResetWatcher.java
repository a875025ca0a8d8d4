/*
 * Clears the card widget's error icon once the user edits the text. afterTextChanged passes false
 * to setShouldShowErrorIcon$payments_core_release after every change, while the before and during
 * callbacks do nothing.
 */
package app.payment.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.stripe.android.view.CardMultilineWidget;

public final class ErrorIconResetWatcher implements TextWatcher {

    public final CardMultilineWidget widget;

    public ErrorIconResetWatcher(CardMultilineWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        widget.setShouldShowErrorIcon$payments_core_release(false);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
