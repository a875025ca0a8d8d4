/*
 * Provider that builds a new TapToAddCollector on each get. The collector pairs the Wrapper
 * fetched from the terminal factory at call time with the stored tap-to-add and callback
 * factories. AppComponent passes this provider into CollectionUseCase.
 */
package app.di;

import inject.Provider;

import tapfactory.TapToAddFactory;

import terminal.TerminalFactory;

import wrapper.Wrapper;

public final class CollectorProvider implements Provider {

    public final CollectionCallbackFactory callbackFactory;
    public final TerminalFactory terminalFactory;
    public final TapToAddFactory tapToAddFactory;

    public CollectorProvider(TerminalFactory terminalFactory, TapToAddFactory tapToAddFactory, CollectionCallbackFactory callbackFactory) {
        this.terminalFactory = terminalFactory;
        this.tapToAddFactory = tapToAddFactory;
        this.callbackFactory = callbackFactory;
    }

    public final Object get() {
        // The terminal factory is resolved on every call, while the other two factories are passed
        // on unresolved.
        Wrapper terminalWrapper = (Wrapper) this.terminalFactory.get();
        CollectionCallbackFactory collectionCallbackFactory = this.callbackFactory;
        TapToAddFactory tapToAddFactory = this.tapToAddFactory;

        return new TapToAddCollector(terminalWrapper,tapToAddFactory,collectionCallbackFactory);
    }

}
