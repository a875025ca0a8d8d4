/*
 * Declares no members of its own; any behavior comes from the ConnectionTokenProvider interface.
 */
package app.di;

import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider;

public final class NoOpConnectionTokenProvider implements ConnectionTokenProvider {
}
