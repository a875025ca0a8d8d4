/*
 * Records on a StripeEditText whether the last key pressed was delete. When delete is pressed on a
 * field that is already empty, it also calls the field's e callback, if one is set.
 */
package app.payment.widget;

import android.view.KeyEvent;
import android.view.View;

import com.stripe.android.view.StripeEditText;

public final class DeleteKeyListener implements View.OnKeyListener {
    public final StripeEditText editText;

    public DeleteKeyListener(StripeEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        int p = StripeEditText.p;
        // Only key-down events count (action 0, KeyEvent.ACTION_DOWN), so each press is handled
        // once and not again on release.
        if (event.getAction() == 0) {
            // 67 is KeyEvent.KEYCODE_DEL
            if (keyCode == 67) {
                this.editText.c = true;
                if (this.editText.length() == 0) {
                    StripeEditText.b_2 e = this.editText.e;
                    if (e != null) {
                        e.a();
                    }
                }
            } else {
                this.editText.c = false;
            }
        }
        // Returning false leaves the event unconsumed, so the normal key handling, including the
        // deletion itself, still runs.
        return false;
    }
}
