/*
 * Groups small callbacks and helpers: a null-checked Bundle lookup, an int-pair formatter, a
 * dialog listener that updates the instance with the dialog, and a feature callback forwarding its
 * flag to AppEventsManager$start$1.l.
 */
package app.callbacks;

import android.os.Bundle;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;

import actions.Invocable;
import common.Flags;
import kotlin.jvm.internal.Intrinsics;
import dialogs.Dialog2;

public final class BundleHelper implements Invocable.FlaggedAction, Dialog2.DialogListener, FeatureManager.Callback {
    /**
     * Checks bundle, then value, throwing NullPointerException with key or valueName as the
     * message, before returning whatever the bundle holds under lookupKey, or null if that key is
     * absent.
     */
    public static Object getBundleValue(Bundle bundle, String key, String value, String valueName, String lookupKey) {
        Intrinsics.checkNotNull(bundle, key);
        Intrinsics.checkNotNull(value, valueName);
        return bundle.get(lookupKey);
    }

    /**
     * For 3, 4, "(", "," and ")" the result is "(3,4)".
     */
    public static String buildString(int intArg1, int intArg2, String prefix, String separator, String suffix) {
        return new StringBuilder(prefix).append(intArg1).append(separator).append(intArg2).append(suffix).toString();
    }

    @Override // actions.Invocable.FlaggedAction
    public void dispatch(Object target, Flags call) {
        ActionTarget actionTarget = (ActionTarget) target;
    }

    @Override // dialogs.Dialog2.DialogListener
    public void apply(Dialog2.DialogInstance dialogInstance, Dialog2 dialog2, boolean enabled) {
        dialogInstance.update(dialog2);
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean enabled) {
        AppEventsManager$start$1.l(enabled);
    }
}
