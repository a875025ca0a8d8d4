/*
 * Adapts a ConnectionsResultCallback to ActivityResultCallback: each result is cast to
 * LauncherResult, checked for null and passed to the callback's invoke.
 */
package app.ui.result;

import com.stripe.android.financialconnections.launcher.LauncherResult;
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity;

import activityresult.ActivityResultCallback;
import kotlin.jvm.functions.Function1;
import internal.FunctionAdapter;
import internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import stdlib.FunctionBase;

public final class BankAccountResultCallback implements ActivityResultCallback, FunctionAdapter {
    public final CollectBankAccountActivity.ConnectionsResultCallback callback;

    public BankAccountResultCallback(CollectBankAccountActivity.ConnectionsResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        LauncherResult result = (LauncherResult) obj;
        Intrinsics.checkNotNullParameter(result, "p0");
        this.callback.invoke(result);
    }

    @Override
    public final FunctionBase<?> getFunctionReference() {
        // Describes the wrapped callback as a one-argument reference to Function1.invoke; equals
        // and hashCode are built on it.
        return new FunctionReference(1, this.callback, Function1.class, "invoke", "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0);
    }

    @Override
    public final boolean equals(Object obj) {
        // The other object must implement both interfaces; two adapters are then equal exactly
        // when their function references are equal.
        if (!(obj instanceof ActivityResultCallback) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return getFunctionReference().equals(((FunctionAdapter) obj).getFunctionReference());
    }

    @Override
    public final int hashCode() {
        // Matches equals by hashing the same function reference.
        return getFunctionReference().hashCode();
    }
}
