/*
 * Runs one of six callback bodies chosen by kind, using a captured target and argument. Kind 0
 * logs a ConfirmationTokenCreate analytics event, and kind 1 prefetches every item and then fires
 * a LayoutEvent. Kind 2 turns a card-scan activity result into a CardScanResult, reports it and
 * forwards it. Kind 3 sets a test tag and a value on a semantics receiver, and kind 4 adds a
 * measured height to a counter once. Every other kind stores new text in a state and passes the
 * stored value on.
 */
package app.wiring;

import android.content.Intent;

import app.analytics.AnalyticsRequest;
import app.cardscan.CardScanHost;
import app.cardscan.CardScanReporter;
import app.cardscan.CardScanResult;
import app.cardscan.InvalidResultError;
import app.cardscan.MissingPanError;
import app.cardscan.ScannedCard;
import app.collections.EmptyItemSet;
import app.core.NoBranchException;
import app.core.UnitValue;
import app.events.LayoutEvent;
import app.functions.Consumer2;
import app.gestures.Orientation;
import app.layout.LayoutInfo;
import app.lazylayout.ItemProvider;
import app.lazylist.ListState;
import app.model.ConfirmationTokenParams;
import app.model.PaymentMethodParams;
import app.parcel.ParcelUtils;
import app.result.ActivityOutcome;
import kotlin.jvm.internal.Intrinsics;
import app.runtime.BoolHolder;
import app.runtime.IntHolder;
import app.semantics.SemanticsHelpers;
import app.semantics.SemanticsKey;
import app.semantics.SemanticsKeys;
import app.semantics.SemanticsReceiver;
import app.state.MutableValue;
import app.wallet.CardExpiration;
import app.wallet.CardRecognitionResult;

import com.stripe.android.networking.PaymentAnalyticsEvent;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import java.util.Set;

public final class ResultHandler implements Consumer2 {

    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Always sets kind to 1 whatever kind is passed in, pairing a callback with a ListState.
     */
    public ResultHandler(Consumer2 target, int kind, ListState argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    /**
     * General form: kind selects the branch, and target and argument must suit that branch's
     * casts.
     */
    public ResultHandler(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                com.stripe.android.networking.a_2 repository = (com.stripe.android.networking.a_2) this.target;

                PaymentAnalyticsRequestFactory l = repository.l;
                PaymentAnalyticsEvent event = PaymentAnalyticsEvent.ConfirmationTokenCreate;

                PaymentMethodParams options = ((ConfirmationTokenParams) this.argument).paymentMethodParams;

                Set responseOptions;
                // Falls back to EmptyItemSet when there are no payment method params or they
                // report no product usage, so the request always gets a non-null set.
                if (options == null || (responseOptions = options.productUsage()) == null) {
                    responseOptions = EmptyItemSet.INSTANCE;
                }

                // The null slots and the trailing 60 are passed as given; p1 is never read in this
                // branch.
                AnalyticsRequest request = PaymentAnalyticsRequestFactory.c(l, event, responseOptions, null, null, null, 60);

                repository.i.execute(request);
                return UnitValue.INSTANCE;
            }
            case 1: {
                ItemProvider.Items items = (ItemProvider.Items) p1;
                Consumer2 callback = (Consumer2) this.target;

                // A null callback skips both the prefetch and the event.
                if (callback != null) {
                    // Prefetches indexes 0 to count - 1 in order, with count read once before the
                    // loop.
                    int count = items.count();
                    for (int index = 0; index < count; index++) {
                        if (((ListState) this.argument).orientation == Orientation.Vertical) {
                            items.prefetch(index);
                        } else {
                            items.prefetch(index);
                        }
                    }

                    // Fires once, after every prefetch call has been made.
                    callback.invoke(new LayoutEvent());
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                ActivityOutcome activityResult = (ActivityOutcome) p1;
                Intrinsics.checkNotNullParameter(activityResult, "result");

                CardScanHost activityLauncherHost = (CardScanHost) this.target;
                // Cleared before the result is examined, so the host stops being marked as
                // launching however the result turns out.
                activityLauncherHost.launching = false;

                Object result;
                Intent data = activityResult.data;
                int resultCode = activityResult.resultCode;
                // -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; a card is read only for OK
                // with data.
                if (resultCode == -1 && data != null) {
                    // A missing extra, or one without a PAN, leads to a Failed result rather than
                    // Completed.
                    CardRecognitionResult cardRecognitionResult = ParcelUtils.readExtra(data, "com.google.android.gms.wallet.PaymentCardRecognitionResult", CardRecognitionResult.CREATOR);
                    String panOrNull = cardRecognitionResult != null ? cardRecognitionResult.pan : null;
                    CardExpiration expirationDate = cardRecognitionResult != null ? cardRecognitionResult.expiration : null;

                    if (panOrNull != null) {
                        // Month and year are null together when the result has no expiration.
                        Integer month = expirationDate != null ? Integer.valueOf(expirationDate.month) : null;
                        Integer year = expirationDate != null ? Integer.valueOf(expirationDate.year) : null;
                        ScannedCard cardInfo = new ScannedCard(panOrNull, month, year);
                        result = new CardScanResult.Completed(cardInfo);
                    } else {
                        MissingPanError unexpectedError = new MissingPanError("PAN not found in PaymentCardRecognitionResult");
                        result = new CardScanResult.Failed(unexpectedError);
                    }
                } else if (resultCode == 0) {
                    result = CardScanResult.Canceled.INSTANCE;
                } else {
                    // Any other code, or OK without data, fails with a message; for example, code
                    // -1 with no data gives "code=-1, hasData=false".
                    String message = "Invalid activity result: code=" + resultCode + ", hasData=" + (data != null);

                    Intrinsics.checkNotNullParameter(message, "message");
                    InvalidResultError unexpectedError = new InvalidResultError(message);
                    result = new CardScanResult.Failed(unexpectedError);
                }

                // Each result subtype gets exactly one reporter call, and an unknown subtype
                // throws NoBranchException instead of being forwarded.
                boolean completed = result instanceof CardScanResult.Completed;
                CardScanReporter analyticsReporter = activityLauncherHost.reporter;
                if (completed) {
                    analyticsReporter.onSucceeded();
                } else if (result instanceof CardScanResult.Canceled) {
                    analyticsReporter.onCanceled();
                } else {
                    if (!(result instanceof CardScanResult.Failed)) {
                        throw new NoBranchException(0);
                    }

                    analyticsReporter.onFailed(((CardScanResult.Failed) result).error);
                }

                // The result is forwarded only after it has been reported.
                Consumer2 onResult = (Consumer2) this.argument;
                onResult.invoke(result);
                return UnitValue.INSTANCE;
            }
            case 3: {
                SemanticsReceiver receiver = (SemanticsReceiver) p1;
                Intrinsics.checkNotNullParameter(receiver, "$this$semantics");

                // In this branch the target is the test tag and the argument is the value string.
                String testTag = (String) target;
                SemanticsHelpers.setTestTag(receiver, testTag);

                SemanticsKey valueKey = SemanticsKeys.valueKey;
                String value = (String) argument;

                receiver.set(valueKey, value);
                return UnitValue.INSTANCE;
            }
            case 4: {
                LayoutInfo layoutCoordinates = (LayoutInfo) p1;
                Intrinsics.checkNotNullParameter(layoutCoordinates, "layoutCoordinates");

                BoolHolder measured = (BoolHolder) target;
                // The flag ensures only the first layout pass adds to the counter, and later
                // passes leave it unchanged.
                if (!measured.value) {
                    IntHolder measuredHeight = (IntHolder) argument;

                    // the low 32 bits of the packed size hold the height
                    measuredHeight.value += (int) (layoutCoordinates.packedSize() & 0xffffffffL);
                    measured.value = true;
                }
                return UnitValue.INSTANCE;
            }
            default: {
                String it = (String) p1;
                Intrinsics.checkNotNullParameter(it, "it");

                // The value is read back from the state after it is set, and that read value, not
                // p1, is what the callback receives.
                MutableValue state = (MutableValue) this.argument;
                state.setValue(it);
                String value = (String) state.getValue();

                Consumer2 onValueChange = (Consumer2) this.target;
                onValueChange.invoke(value);
                return UnitValue.INSTANCE;
            }
        }
    }
}
