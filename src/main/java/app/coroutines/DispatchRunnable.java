package app.coroutines;

import app.core.UnitValue;

import app.coroutines.core.SuspendedContinuation;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.W_2;

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV8Plus;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.ForgotPasswordCallback;

/**
 * One Runnable for four tasks chosen by kind. Kinds above 2 run the default branch, which expects
 * a ForgotPasswordCallback and a String message.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UnitValue unitValue = UnitValue.INSTANCE;
                ((SuspendedContinuation) this.first).resumeUndispatched((StateFlow) this.second, unitValue);
                return;
            case 1:
                W_2 owner = (W_2) this.first;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                W_2.b_2 entry = (W_2.b_2) this.second;
                owner.b.remove(entry);
                owner.c.remove(entry);
                return;
            case 2:
                // Runs the purchase query for the given product type with the stored callback.
                InAppPurchaseBillingClientWrapperV8Plus.e((InAppPurchaseBillingClientWrapperV8Plus.PurchaseQueryResultCallback) this.first, (InAppPurchaseUtils.IAPProductType) this.second);
                return;
            default:
                BaseActivity baseActivity = ((ForgotPasswordCallback) this.first).activity;
                baseActivity.runOnUiSafe();
                // The stored String is the message shown on the activity.
                baseActivity.rtvtUtils.showToast(baseActivity, (String) this.second, true);
                return;
        }
    }
}
