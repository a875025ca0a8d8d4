/*
 * Fans one focus change on a StripeEditText out to every listener in its n_2 list, in list order,
 * and then to the separate listener held in o, if set.
 */
package app.payment.widget;

import android.view.View;

import com.stripe.android.view.StripeEditText;

import java.util.ArrayList;

public final class FocusChainListener implements View.OnFocusChangeListener {
    public final StripeEditText editText;

    public FocusChainListener(StripeEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The unchecked cast requires n_2 to be an ArrayList. The list is iterated directly, so a
        // listener that adds or removes entries during the callback triggers
        // ConcurrentModificationException.
        for (View.OnFocusChangeListener listener : (ArrayList<View.OnFocusChangeListener>) this.editText.n_2) {
            listener.onFocusChange(v, hasFocus);
        }
        View.OnFocusChangeListener onFocusChangeListener = this.editText.o;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }
}
