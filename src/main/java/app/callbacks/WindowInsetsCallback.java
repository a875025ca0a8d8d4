/*
 * Groups callback roles chosen by a final kind. As an insets listener it pads a view's start edge
 * by the left inset, feature-check results go to one of two static handlers, and invoke only
 * checks for a non-null ActionTarget. Static helpers classify a state number and start a
 * StringBuilder.
 */
package app.callbacks;

import android.view.View;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;

public final class WindowInsetsCallback implements util.Invocable.InvocableAction, FeatureManager.Callback, androidx.core.view.OnApplyWindowInsetsListener {
    public final int kind;

    public WindowInsetsCallback(int i) {
        this.kind = i;
    }

    /**
     * States 1, 2 and 3 give false, and 4 and 5 give true. Any other value, such as 0, reaches
     * throw null and so raises a NullPointerException.
     */
    public static boolean isFinalState(int state) {
        if (state != 1 && state != 2 && state != 3) {
            if (state == 4) {
                return true;
            }
            if (state != 5) {
                throw null;
            }
            return true;
        }
        return false;
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.kind;
        ActionTarget ActionTarget = (ActionTarget) obj;
        switch (kind) {
            case 0:
                ActionTarget.getClass();
                return;
            default:
                ActionTarget.getClass();
                return;
        }
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsets) {
        int i = Stripe3ds2TransactionActivity.d;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // Only the left inset is used: setPaddingRelative sets the start padding to it and keeps
        // the view's current top, end and bottom padding.
        androidx.core.graphics.Insets insets = windowInsets.getInsets(519);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        int paddingTop = view.getPaddingTop();
        int paddingEnd = view.getPaddingEnd();
        int paddingBottom = view.getPaddingBottom();
        view.setPaddingRelative(insets.left, paddingTop, paddingEnd, paddingBottom);
        // Returning CONSUMED stops these insets from reaching child views.
        return androidx.core.view.WindowInsetsCompat.CONSUMED;
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean z) {
        // Kind 4 goes to FacebookSdk.f. Other kinds, including 0 and 1 from the two-argument
        // constructors, go to the e handler of AppEventsManager$start$1.
        switch (this.kind) {
            case 4:
                FacebookSdk.f(z);
                break;
            default:
                AppEventsManager$start$1.e(z);
                break;
        }
    }

    public WindowInsetsCallback(ActionTarget.EventInfo info, int i) {
        this.kind = 0;
    }

    public WindowInsetsCallback(ActionTarget.EventInfo info, events.EventListener listener) {
        this.kind = 1;
    }
}
