/*
 * TerminalWrapper over the Terminal companion. isInitialized and getTerminal forward straight to
 * Terminal.Companion, so there is no state of its own.
 */
package app.di;

import com.stripe.stripeterminal.Terminal;

public final class TerminalAdapter implements TerminalWrapper {

    @Override
    public boolean isInitialized() {
        return Terminal.Companion.isInitialized() ;
    }

    @Override
    public Terminal getTerminal() {
        Terminal ter= Terminal.Companion.getInstance();

        return ter;
    }

    @Override
    public void shutdown() {
        throw null;
    }
}
