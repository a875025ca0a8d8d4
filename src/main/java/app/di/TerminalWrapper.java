package app.di;

import com.stripe.stripeterminal.Terminal;

/**
 * Lets the static Terminal singleton be reached through a replaceable implementation.
 */
public interface TerminalWrapper {

    /**
     * Checks if the Terminal SDK is initialized.
     */
    boolean isInitialized();

    /**
     * Retrieves the Terminal instance.
     *
     * @return The Terminal instance.
     */
    Terminal getTerminal();

    /**
     * Shuts down the Terminal.
     */
    void shutdown();
}
