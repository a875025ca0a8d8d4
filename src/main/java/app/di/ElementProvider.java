/*
 * Provider with two kinds, each fixed by one constructor. The ConfigProvider constructor gives
 * kind 0, which returns a new ElementFactory built from 2 and that ConfigProvider. The other
 * constructor gives kind 1, which validates a callback identifier string read from the delegate
 * and returns null.
 */
package app.di;

import dialog.DialogUtils;

import element.ElementFactory;

import inject.Provider;

import session.SessionValidator;

import kotlin.jvm.internal.Intrinsics;

public final class ElementProvider implements Provider {

    public final int kind;
    public final Provider delegate;

    public ElementProvider(ConfigProvider delegate) {
        this.kind = 0;
        this.delegate = delegate;
    }

    public final Object get() {
        switch (kind) {

            case 0: {
                ConfigProvider b = (ConfigProvider) delegate;
                // The ConfigProvider itself is passed on, not a PaymentConfiguration, so nothing
                // is resolved here.
                return new ElementFactory(2, b);
            }

            default:
            {//断言
                String paymentElementCallbackIdentifier = (String) delegate.get();
                Intrinsics.checkNotNullParameter(paymentElementCallbackIdentifier, "paymentElementCallbackIdentifier");
                SessionValidator.validate(paymentElementCallbackIdentifier);
                return null;
            }

        }
    }

    public ElementProvider(DialogUtils appConfigLocal, Provider b) {
        this.kind = 1;
        this.delegate = b;
    }

}
