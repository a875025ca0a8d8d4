/*
 * Adapts one owner object to four unrelated callback interfaces; each method casts owner to the
 * type it needs, so an instance only works for the callback matching its owner's type.
 */
package app.payment.widget;

import com.facebook.FacebookException;
import com.facebook.internal.FeatureManager;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.StripeEditText;

import brands.CardBrandType;
import colorspace.ColorCallback;
import colorspace.ColorSpace2;
import colorspace.ColorSpaceHolder;
import reflect.PropertyRef;

public final class CallbackAdapter implements StripeEditText.a_2, FeatureManager.Callback, LoginClient.OnCompletedListener, ColorCallback {
    public final Object owner;

    public CallbackAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public void b(String s) {
        boolean valid;
        CardMultilineWidget widget = (CardMultilineWidget) owner;
        PropertyRef<Object>[] props = CardMultilineWidget.C;

        // Prefers the implicit brand from widget.b; when that is Unknown or null,
        // widget.b.getCardBrand() is used instead.
        CardBrandType implicitBrand = widget.b.getImplicitCardBrandForCbc$payments_core_release();
        if (implicitBrand == CardBrandType.Unknown) implicitBrand = null;
        if (implicitBrand == null) implicitBrand = widget.b.getCardBrand();

        valid = implicitBrand.isValidCvc(s);
        StripeEditText cardEditText = widget.e;
        // A valid value runs widget.b() and posts a DispatchRunnable when widget.a is set;
        // otherwise widget.c's error icon is set from widget.v, unless widget.x is set or the
        // brand accepts widget.e's text.
        if (valid) {
            widget.b();
            if (widget.a) widget.post(new DispatchRunnable(0, widget));
        } else if (!widget.x && !widget.getBrand().isValidCvc(cardEditText.getFieldText$payments_core_release())) {
            widget.c.setShouldShowErrorIcon(widget.v);
        }
        // Runs on every call, valid or not.
        cardEditText.setShouldShowError(false);
        return;
    }

    @Override
    public double apply(double value) {
        float[] xyz = ColorSpace2.REFERENCE_WHITE;
        return ColorSpace2.transfer((ColorSpaceHolder) owner, value);
    }

    @Override
    public void onCompleted(LoginClient.Result result) {
        LoginFragment.j((LoginFragment) owner, result);
    }

    @Override
    public void onCompleted(boolean success) {
        // Chosen over the Result overload by parameter type; owner must be a String here.
        FacebookException.a((String) owner, success);
    }
}
