/*
 * Keeps an observable property in step with the expiry date field of a CardMultilineWidget: each
 * newly assigned value is installed as that field's error message listener.
 */
package app.payment.widget;

import app.animation.ObservableProperty;

import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.StripeEditText;

public final class ExpiryErrorListenerProperty extends ObservableProperty {
    public final CardMultilineWidget widget;

    public ExpiryErrorListenerProperty(com.stripe.android.view.e_2 value, CardMultilineWidget widget) {
        super(4, value);
        this.widget = widget;
    }

    @Override
    public final void afterChange(reflection.KProperty property, Object oldValue, Object newValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // The cast accepts null or a StripeEditText.c_2; any other assigned type throws
        // ClassCastException.
        this.widget.getExpiryDateEditText().setErrorMessageListener((StripeEditText.c_2) newValue);
    }
}
