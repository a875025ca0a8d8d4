/*
 * Declares no members of its own; any behavior comes from the Callback interface.
 */
package app.di;

import com.stripe.stripeterminal.external.callable.Callback;

public final class NoOpCallback implements Callback {
}
