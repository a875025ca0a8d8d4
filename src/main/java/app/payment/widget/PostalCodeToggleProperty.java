/*
 * Switches the postal code field of a CardMultilineWidget between the US and Global configurations
 * whenever an observable boolean changes.
 */
package app.payment.widget;

import app.animation.ObservableProperty;

import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.PostalCodeEditText;

public final class PostalCodeToggleProperty extends ObservableProperty {
    public final CardMultilineWidget widget;

    public PostalCodeToggleProperty(CardMultilineWidget widget) {
        // Starts as false, which matches the Global branch below.
        super(4, Boolean.FALSE);
        this.widget = widget;
    }

    @Override
    public final void afterChange(reflection.KProperty property, Object oldValue, Object newValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // Unboxing requires each assigned value to be a non-null Boolean; a null value throws
        // NullPointerException here.
        boolean enabled = ((Boolean) newValue).booleanValue();
        // true selects US and false selects Global. For example, setting the property to true and
        // then to false leaves the field on Global.
        if (enabled) {
            this.widget.getPostalCodeEditText$payments_core_release().setConfig$payments_core_release(
                    PostalCodeEditText.a_2.US);
        } else {
            this.widget.getPostalCodeEditText$payments_core_release().setConfig$payments_core_release(
                    PostalCodeEditText.a_2.Global);
        }
    }
}
