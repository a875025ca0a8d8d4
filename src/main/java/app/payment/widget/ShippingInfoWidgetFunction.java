/*
 * Adapts a ShippingInfoWidget call to a one-argument function. invoke casts its argument to a_2,
 * rejects null through the Kotlin parameter check, calls c on the ShippingInfoWidget held in the
 * inherited field b, and returns Unit. The constructor passes its six arguments unchanged to k_2.
 */
package app.payment.widget;

import com.stripe.android.view.ShippingInfoWidget;

import Q8.a_2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import td.k_2;

import kotlin.Unit;

public final class ShippingInfoWidgetFunction extends k_2 implements Function1 {
    @Override // Function1
    public final Object invoke(Object obj) {
        a_2 p0 = (a_2) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        ShippingInfoWidget shippingInfoWidget = (ShippingInfoWidget) this.b;
        int widgetState = ShippingInfoWidget.t;
        shippingInfoWidget.c(p0);
        return Unit.INSTANCE;
    }

    public ShippingInfoWidgetFunction(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }
}
