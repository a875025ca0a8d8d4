package app.payment.widget;

import android.view.View;

import com.stripe.android.view.CardMultilineWidget;

import reflect.KProperty;

/**
 * Attached to a CardMultilineWidget. Neither the view nor the focus flag is read, so gaining and
 * losing focus behave the same.
 */
public final class CardFocusListener implements View.OnFocusChangeListener {
    public final CardMultilineWidget widget;

    public CardFocusListener(CardMultilineWidget cardMultilineWidget) {
        this.widget = cardMultilineWidget;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only touches the widget's property table; focus changes need no further handling
        KProperty<Object>[] properties = CardMultilineWidget.C;
    }
}
