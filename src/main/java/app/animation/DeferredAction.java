/*
 * Runs one of several argument-free deferred actions chosen by kind, each casting the captured
 * object to the type it needs. Some branches perform a side effect and return Unit: flagging a web
 * view client as finished, calling into the financial connections activity, invoking a wrapped
 * action, or stopping a controller. The others return a result: a transition-pending flag, parsed
 * activity arguments, a wrapped list, an anchor, or a challenge request handler. The kind and
 * captured object are fixed at construction, so a mismatched pair fails with ClassCastException
 * only when invoke runs.
 */
package app.animation;

import android.content.Intent;
import android.os.Bundle;

import com.stripe.android.common.taptoadd.TapToAddActivity;
import com.stripe.android.common.taptoadd.TapToAddContract;
import com.stripe.android.financialconnections.FinancialConnectionsSheetActivity;
import com.stripe.android.stripe3ds2.views.ChallengeActivity;
import com.stripe.android.view.PaymentAuthWebViewActivity;

import java.util.ArrayList;

import app.payment.widget.AuthWebViewClient;

import basetypes.UnitValue;

import callables.Action;

import kotlin.jvm.internal.Intrinsics;

import listing.ListSource;
import listing.Lists;

import sheetsupport.Anchor;
import sheetsupport.StateOwner;

import workcontexts.DispatcherBase;
import workcontexts.WorkContext;

import errorreporting.ErrorReporter;

import challengeflow.RequestExecutor;
import challengeflow.RequestHandler;

import coroutineutil.DispatcherHolder;

import bundleutil.BundleReader;

import platformsupport.Controller;

public final class DeferredAction implements Action {
    public final int kind;
    public final Object captured;

    public DeferredAction(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        boolean defaultResult = true;
        ArrayList list = null;
        Object extrasResult = null;
        Object target = captured;
        switch (kind) {
            case 0:
                {
                    TransitionHolder transition = (TransitionHolder) target;
                    // Returns false only when all three hold: the transition rests at its target,
                    // no start time is recorded (Long.MIN_VALUE), and it is not seeking. If any
                    // one fails, it returns true.
                    return Intrinsics.areEqual(transition.currentState.getValue(), transition.targetState.current())
                            && transition.startTime.longValue() == Long.MIN_VALUE
                            && !((Boolean) transition.seekingState.getValue()).booleanValue() ? false : defaultResult;
                }
            case 1:
                {
                    int unused = PaymentAuthWebViewActivity.e;
                    ((AuthWebViewClient) target).finished = true;
                    return UnitValue.INSTANCE;
                }
            case 2:
                {
                    int unused = TapToAddActivity.d;
                    Intent intent = ((TapToAddActivity) target).getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
                    Bundle extras = intent.getExtras();
                    // Reads the arguments stored under extra_activity_args. An intent without
                    // extras yields null rather than an error.
                    return extras != null
                            ? (TapToAddContract.a_2) BundleReader.read(extras, "extra_activity_args", TapToAddContract.a_2.class)
                            : extrasResult;
                }
            case 3:
                // A non-null items field yields a new empty list. A null one passes null to
                // Lists.wrap.
                if (((ListSource) target).items != null) {
                    list = new ArrayList<>(0);
                    extrasResult = list;
                }
                return Lists.wrap(list);
            case 4:
                // Looks up the TARGET anchor in the owner's current state on each call.
                return ((StateOwner) target).getState().anchorFor(Anchor.TARGET);
            case 5:
                {
                    // The executor uses the activity's static work context, while the returned
                    // handler is given WorkContext.DEFAULT.
                    WorkContext workContext = ChallengeActivity.n;
                    Intrinsics.checkNotNullParameter(workContext, "workContext");
                    ChallengeActivity activity = (ChallengeActivity) target;
                    // acsUrl and the error reporter are both null-checked before the executor is
                    // built.
                    String acsUrl = activity.A().d.d;
                    ErrorReporter errorReporter = (ErrorReporter) activity.b.getValue();
                    Intrinsics.checkNotNullParameter(acsUrl, "acsUrl");
                    Intrinsics.checkNotNullParameter(errorReporter, "errorReporter");
                    RequestExecutor executor = new RequestExecutor(acsUrl, errorReporter, workContext);
                    DispatcherBase dispatcher = DispatcherHolder.defaultDispatcher;
                    WorkContext context = WorkContext.DEFAULT;
                    return new RequestHandler(executor, errorReporter, context);
                }
            case 6:
                // The call's result is discarded, and the branch always returns Unit.
                com.stripe.android.financialconnections.h_2.s(((FinancialConnectionsSheetActivity) target).B(),
                        com.stripe.android.financialconnections.launcher.b_2.a_2.a, false, 6);
                return UnitValue.INSTANCE;
            // Delegates to the captured action and discards its result.
            case 7:
                {
                    ((Action) target).invoke();
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    // A null captured controller is tolerated and simply skipped.
                    Controller controller = (Controller) target;
                    if (controller != null) {
                        controller.stop();
                    }
                    return UnitValue.INSTANCE;
                }
        }
    }
}
