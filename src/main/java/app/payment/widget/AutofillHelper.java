/*
 * Marks a Compose host view as important for autofill, so the autofill framework takes its fields
 * into account.
 */
package app.payment.widget;

import androidx.compose.ui.platform.AndroidComposeView;

public final class AutofillHelper {
    public static void enableAutofill(AndroidComposeView view) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES
        view.setImportantForAutofill(1);
    }
}
