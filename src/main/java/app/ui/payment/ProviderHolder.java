/*
 * Holds a nested Provider whose get supplies an AuthPageController.
 */
package app.ui.payment;

public interface ProviderHolder {
    interface Provider {
        AuthPageController get();
    }
}
