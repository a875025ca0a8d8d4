/*
 * Dispatches one callback body chosen by the kind fixed at construction, casting the shared
 * target, and p1 where it is used, to the type that branch needs. Kind 0 records a
 * RadarSessionCreate analytics event through the target repository. Kind 1 forwards a selected
 * card to a CardSelector, kind 2 passes an entered code to CodeInput, and kind 3 resolves a
 * snapshot record and returns a disposer. Kind 4 handles back presses for ManageActivity, kind 5
 * launches a card scan, and any other kind registers two destinations on a navigation graph. The
 * casts are unchecked, so a kind paired with the wrong target type throws ClassCastException.
 */
package app.wiring;

import androidx.activity.OnBackPressedCallback;

import app.actionmode.ActionModeDisposer;
import app.actionmode.ActionModeHost;
import app.analytics.AnalyticsRequest;
import app.animation.ArgumentLambda;
import app.cardscan.CardScanHost;
import app.composable.ComposableBlock;
import app.core.UnitValue;
import app.functions.Consumer2;
import app.launcher.ResultLauncher;
import app.navargs.NavArguments;
import app.navcompose.GraphComposables;
import app.navigation.GraphBuilder;
import app.result.SenderRequest;
import kotlin.jvm.internal.Intrinsics;
import app.snapshot.StateRecord;
import app.snapshot.StateSnapshot;
import app.util2.ResponseParser;
import app.verification.CodeInput;

import payment.sheet.CardOption;
import payment.sheet.CardSelector;

import com.stripe.android.networking.PaymentAnalyticsEvent;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.paymentelement.embedded.manage.ManageActivity;
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity;

import java.util.List;

public final class ActionHandler implements Consumer2 {

    /**
     * Selects the branch in invoke; 0 to 5 each have their own branch, and every other value falls
     * to the navigation-graph branch.
     */
    public final int kind;
    /**
     * Receiver for the chosen branch; its runtime type must match what that branch casts it to.
     */
    public final Object target;

    public ActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        Object target = this.target;
        switch (kind) {
            case 0: {
                com.stripe.android.networking.a_2 repository = (com.stripe.android.networking.a_2) target;
                PaymentAnalyticsEvent event = PaymentAnalyticsEvent.RadarSessionCreate;

                // Null fills each optional slot and the trailing 62 is passed as given; p1 is
                // never read in this branch.
                AnalyticsRequest request = PaymentAnalyticsRequestFactory.c(repository.l, event, null, null, null, null, 62);

                repository.i.execute(request);
                return UnitValue.INSTANCE;
            }
            case 1: {
                CardOption card = (CardOption) p1;
                // A null p1 throws NullPointerException naming "it" before any event reaches the
                // selector.
                Intrinsics.checkNotNullParameter(card, "it");
                CardSelector.Event.CardSelected onCardSelected = new CardSelector.Event.CardSelected(card);
                ((CardSelector) target).handle(onCardSelected);
                return UnitValue.INSTANCE;
            }
            case 2: {
                String code = (String) p1;
                Intrinsics.checkNotNullParameter(code, "code");

                ((CodeInput) target).onCodeEntered(code);
                return UnitValue.INSTANCE;
            }
            case 3: {
                ActionModeHost actionModeHost = (ActionModeHost) target;

                StateRecord record = actionModeHost.record;
                // The resolved value is written to the shared record before the disposer is built,
                // so the caller gets the disposer only after the host already holds the result; p1
                // is ignored.
                record.result = StateSnapshot.Companion.resolve(record.source);
                return new ActionModeDisposer(actionModeHost);
            }
            case 4: {
                OnBackPressedCallback onBackPressedCallback = (OnBackPressedCallback) p1;
                Intrinsics.checkNotNullParameter(onBackPressedCallback, "$this$addCallback");
                ManageActivity manageActivity = (ManageActivity) target;
                // The a_2.a_3.a action is sent through B().a only when g() on the state produced
                // by B().c.b returns false; otherwise this callback does nothing.
                if (!((com.stripe.android.paymentelement.embedded.manage.g_2.b_2) manageActivity.B().c.b.invoke()).g()) {
                    manageActivity.B().a(com.stripe.android.paymentelement.embedded.manage.g_2.a_2.a_3.a);
                }
                return UnitValue.INSTANCE;
            }
            case 5: {
                SenderRequest intentSenderRequest = (SenderRequest) p1;
                Intrinsics.checkNotNullParameter(intentSenderRequest, "intentSenderRequest");

                CardScanHost host = (CardScanHost) target;
                // The start is reported before the launcher is checked, and the launch uses the
                // host's own launchOptions.
                host.reporter.onStarted();

                ResultLauncher launcher = host.activityLauncher;

                if (launcher != null) {
                    launcher.launch(intentSenderRequest, host.launchOptions);
                    return UnitValue.INSTANCE;
                } else {
                    // throwUninitializedProperty throws, naming activityLauncher, so the host's
                    // launcher must be assigned before this callback runs; the throw after it is
                    // never reached.
                    Intrinsics.throwUninitializedProperty("activityLauncher");
                    throw null;
                }
            }
            default: {
                // p1 is the graph builder being filled; the details route is added first, then the
                // autocomplete route.
                GraphBuilder builder = (GraphBuilder) p1;
                Intrinsics.checkNotNullParameter(builder, "$this$NavHost");
                String addressElementRoute = com.stripe.android.paymentsheet.addresselement.h_2.b_2.b.a;
                AddressElementActivity addressElementActivity = (AddressElementActivity) target;
                com.stripe.android.paymentsheet.addresselement.b_2 addressDetailsScreen =
                        new com.stripe.android.paymentsheet.addresselement.b_2(addressElementActivity);

                // Each screen object is built on the same activity and wrapped in a
                // ComposableBlock; the numeric first argument and the trailing 254 are passed as
                // given.
                GraphComposables.addDestination(builder, addressElementRoute, null, null, new ComposableBlock(538748256, addressDetailsScreen, true), 254);

                // The argument name country must stay in step with the {country} placeholder in
                // the route string below.
                List arguments = ResponseParser.listOf(NavArguments.argument("country", new ArgumentLambda(7)));
                String route = "Autocomplete?country={country}";

                com.stripe.android.paymentsheet.addresselement.c_2 autocompleteScreen =
                        new com.stripe.android.paymentsheet.addresselement.c_2(addressElementActivity);
                GraphComposables.addDestination(builder, route, arguments, null, new ComposableBlock(501268297, autocompleteScreen, true), 252);
                return UnitValue.INSTANCE;
            }
        }
    }
}
