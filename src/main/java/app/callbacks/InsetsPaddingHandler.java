/*
 * Gathers several small callbacks in one class whose only state is kind, an int that selects what
 * apply unwraps. The class also applies window insets as view padding, closes a dialog on any
 * dialog event, reports a static flag as its enabled state, and forwards completion flags. It has
 * two static helpers, one for error messages and one for single-entry maps.
 */
package app.callbacks;

import android.view.View;

import collections.MapUtils;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.stripe.android.financialconnections.lite.FinancialConnectionsSheetLiteActivity;
import common.ViewCallback;
import config.Flags;
import dialog.Dialog2;
import androidx.core.graphics.Insets;
import kotlin.jvm.internal.Intrinsics;
import observer.Observer;
import player.ResultHolder;
import release.ReleaseManager;
import tuple.Pair;
import util.Invocable;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import wrapper.ResultWrapper;

import java.util.Map;

public final class InsetsPaddingHandler implements Invocable.InvocableAction, ViewCallback, OnApplyWindowInsetsListener, Dialog2.DialogListener, FeatureManager.Callback, Observer {
    public final int kind;

    /**
     * Both arguments are ignored, and kind is fixed at 0, which takes the ResultWrapper branch of
     * apply.
     */
    public InsetsPaddingHandler(ActionTarget.ActionArg converter, ReleaseManager.ReleaseListener _callback) { this.kind = 0; }

    public InsetsPaddingHandler(int kind) { this.kind = kind; }

    /**
     * The caller's builder is changed in place: the error's text is appended and then the suffix.
     * A builder holding "failed: " with suffix "." gives "failed: " + error + ".".
     */
    public static String appendError(String suffix, StringBuilder message, Throwable error) {
        message.append(error);
        message.append(suffix);
        return message.toString();
    }
    /**
     * Builds a map with one entry, from key to the given map, through MapUtils.mapOf.
     */
    public static Map toMap(String key, Map value) { return MapUtils.mapOf(new Pair<>(key, value)); }

@Override
public final boolean isEnabled() {
    return Flags.enabled;
}

    @Override
    public final Object apply(Object obj) {
        // Kind 1 reads ResultHolder.result. Every other kind reads ResultWrapper.value, and a
        // mismatched object throws ClassCastException.
        switch (this.kind) {
            case 1:
                return ((ResultHolder) obj).result;
            default:
                return ((ResultWrapper) obj).value;
        }
    }

@Override
public final void onDialogEvent(Dialog2.DialogInstance dialogInstance, Dialog2 dialog, boolean flag) {
    // The instance is closed whatever the flag and dialog arguments hold.
    dialogInstance.close();
}

@Override
public final void invoke(Object obj) {
    ((ActionTarget) obj).getClass();
}

@Override
public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
    int sheetValue = FinancialConnectionsSheetLiteActivity.d;
    Intrinsics.checkNotNullParameter(view, "view");
    Insets insetsVar = windowInsetsCompat.getInsets(647);
    Intrinsics.checkNotNullExpressionValue(insetsVar, "getInsets(...)");
    // All four inset sides replace the view's current padding. The insets are then returned as
    // they came, so child views still receive them.
    view.setPadding(insetsVar.left, insetsVar.top, insetsVar.right, insetsVar.bottom);
    return windowInsetsCompat;
}

@Override
public final void onCompleted(boolean isEnabled) {
    // Forwards the completion flag unchanged.
    AppEventsManager$start$1.p(isEnabled);
}
}
