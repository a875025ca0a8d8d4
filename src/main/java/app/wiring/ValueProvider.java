/*
 * Returns AuthPageController.PaymentElement for kind 0 without touching source; every other kind
 * reads a Logger2 from the SingletonProvider in source and wraps it in a new LoggingReporter on
 * each call.
 */
package app.wiring;

import app.diagnostics.Logger2;
import app.errors.LoggingReporter;
import app.inject.Provider;
import app.providers.SingletonProvider;

public final class ValueProvider implements Provider {
    /**
     * 0 selects the fixed controller; any other value requires source to be a SingletonProvider.
     */
    public final int kind;
    public final Object source;

    public ValueProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        Object source = this.source;
        switch (this.kind) {
            case 0:
                return AuthPageController.PaymentElement;
            default: {
                Logger2 logger = (Logger2) ((SingletonProvider) source).get();
                return new LoggingReporter(logger);
            }
        }
    }
}
