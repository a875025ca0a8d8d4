/*
 * Provider whose kind decides both how the delegate is cast and what get returns. Kind 0 builds a
 * WidgetProvider, kinds 1 and 2 validate a callback identifier string and return null, and kind 3
 * wraps a Source in an Adapter. Any other kind maps the terminal Wrapper into a ResultMapper. The
 * delegate passed in must have the type its kind casts to.
 */
package app.di;

import binding.Adapter;
import binding.Source;

import dialog.DialogUtils;

import inject.LazyProvider;
import inject.Provider;

import mapping.ResultMapper;

import session.SessionValidator;

import source.ValueSource;

import kotlin.jvm.internal.Intrinsics;

import terminal.TerminalFactory;

import widget.WidgetProvider;

import wrapper.Wrapper;

public final class MultiFactory implements Provider {

    public final int kind;

    public final LazyProvider delegate;

    public MultiFactory(LazyProvider delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public final Object get() {
        switch (kind) {
            case 0: {
                ConfigProvider b = (ConfigProvider) delegate;
                // The null check applies to the delegate object itself, which is passed on
                // unresolved to WidgetProvider.
                Intrinsics.checkNotNullParameter(b, "paymentConfiguration");
                return new WidgetProvider(2, b);
            }
            case 1: {
                // Differs from kind 2 only by reading through ValueSource and skipping the null
                // check.
                String paymentElementCallbackIdentifier = (String) ((ValueSource) delegate).get();
                SessionValidator.validate(paymentElementCallbackIdentifier);
                return null;
            }
            case 2: {
                String paymentElementCallbackIdentifier = (String) ((Provider) delegate).get();
                Intrinsics.checkNotNullParameter(paymentElementCallbackIdentifier, "paymentElementCallbackIdentifier");
                SessionValidator.validate(paymentElementCallbackIdentifier);
                return null;
            }

            case 3: {
                Source source = (Source)this.delegate.get();
                return new Adapter(source);
            }

            default: {
                Wrapper wrapper = (Wrapper) ((TerminalFactory) delegate).get();

                return new ResultMapper(wrapper);
            }
        }
    }

    /**
     * Always sets kind 2, whatever DialogUtils value is given.
     */
    public MultiFactory(DialogUtils dialogUtils, Provider delegate) {
        this.kind = 2;
        this.delegate = delegate;
    }

}
