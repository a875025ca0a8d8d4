/*
 * Mirrors an observable string resource id onto the placeholder of the expiry field's
 * TextInputLayout. The id is resolved through the widget's resources on each change.
 */
package app.payment.widget;

import app.animation.ObservableProperty;

import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.CardMultilineWidget;

public final class ExpiryPlaceholderProperty extends ObservableProperty {
    public final CardMultilineWidget widget;

    public ExpiryPlaceholderProperty(CardMultilineWidget widget) {
        // The property starts with a fixed string resource id as its value.
        super(4, Integer.valueOf(2131953026));
        this.widget = widget;
    }

    @Override
    public final void afterChange(reflection.KProperty property, Object oldValue, Object newValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        TextInputLayout expiryTextInputLayout = this.widget.getExpiryTextInputLayout();
        Integer newValueRes = (Integer) newValue;
        String text = null;
        if (newValueRes != null) {
            text = this.widget.getResources().getString(newValueRes.intValue());
        }
        // A null id clears the placeholder by setting an empty string instead of passing null on.
        expiryTextInputLayout.setPlaceholderText(text != null ? text : "");
    }
}
