/*
 * Passes the given justification mode straight to a StaticLayout builder.
 */
package app.payment.widget;

import android.text.StaticLayout;

public final class TextLayoutUtils {
    public static void setJustification(StaticLayout.Builder builder, int mode) {
        builder.setJustificationMode(mode);
    }
}
