/*
 * Forwards the final text of a StripeEditText to its d callback after each edit. The before and
 * during stages are left empty.
 */
package app.payment.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.stripe.android.view.StripeEditText;

public final class TextChangeWatcher implements TextWatcher
{
    public final StripeEditText editText;

    public TextChangeWatcher(StripeEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * A null Editable is passed on as an empty string, so the callback never receives null.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The field is read on every change, so a callback that is set or cleared later takes
        // effect from the next edit.
        StripeEditText.a_2 e = this.editText.d;
        if (e != null) {
            String ss = s != null ? s.toString() : null;
            if (ss == null) {
                ss = "";
            }
            e.b(ss);
        }
    }
}
