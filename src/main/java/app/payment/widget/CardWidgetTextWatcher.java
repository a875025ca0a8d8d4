/*
 * Text watcher for a card multiline widget whose after-edit callback only reads the widget's C
 * table and calls getClass on the widget, changing no state.
 */
package app.payment.widget;

import android.text.Editable;

import com.stripe.android.view.CardMultilineWidget;

import Ad.KProperty;

public final class CardWidgetTextWatcher extends BaseTextWatcher {

    public final CardMultilineWidget widget;

    public CardWidgetTextWatcher(CardMultilineWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        KProperty<Object>[] delegatedProperties = CardMultilineWidget.C;
        widget.getClass();
    }
}
