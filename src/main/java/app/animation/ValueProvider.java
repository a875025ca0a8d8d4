/*
 * Bundles many unrelated zero-argument suppliers into one Action, picked by the kind given at
 * construction; each branch casts target to the type it expects. The branches read a duration
 * scale from a coroutine context, build polling parameters, report whether a code watcher is
 * active and focused, and finish a mandate screen with a result. Others cancel a target, read an
 * account id or publishable key from a payment configuration, pick the highest entry level,
 * inflate a challenge layout, or return values held by activities and contracts. Callers must pass
 * a target whose type matches the kind.
 */
package app.animation;

import androidx.viewbinding.ViewBindings;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import app.di.AppProvider;

import bindings.ChallengeBinding;

import kotlin.jvm.internal.Intrinsics;

import app.util2.ResponseParser;

import com.stripe.android.attestation.AttestationActivity;
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherContract;
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity;
import com.stripe.android.paymentsheet.addresselement.AddressElementActivityContract;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity;
import com.stripe.android.paymentsheet.ui.SepaMandateActivity;
import com.stripe.android.stripe3ds2.views.ChallengeActivity;

import core.UnitValue;

import coroutines.TaskScope;

import dialogs.CancelTarget;

import dispatch.Dispatcher;

import functions.Action;

import java.util.ArrayList;

import metrics.Entry;
import metrics.EntryGroup;

import payments.PaymentConfig;

import util.BannerEventParams;
import util.TimeSpan;
import util.TimeUnitKind;


public final class ValueProvider implements Action {
    public final int kind;
    public final Object target;

    /**
     * Parameter order is kind, then target.
     */
    public ValueProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        boolean result = false;
        Object obj;
        Object r1;
        long startLong;
        long endLong;
        String selectedCountry;
        Intent intent;
        TaskScope coroutineScope;
        int paramsId;

        switch (kind) {
            case 0: {
                coroutineScope = (TaskScope) target;
                // Returns the boxed float scale that FrameUpdateHandler compares against its speed
                // holder.
                return DurationScales.of(coroutineScope.getCoroutineContext());
            }
            case 1: {
                PollingActivity activity = (PollingActivity) target;
                int arity = PollingActivity.d;
                String clientSecret = activity.z().a;
                int sign = TimeSpan.defaultValue;
                int intVal = activity.z().c;
                TimeUnitKind unit = TimeUnitKind.SECONDS;
                // Two integer fields read through z() are converted to durations in seconds, then
                // packed into the parameter object with four other values.
                startLong = BannerEventParams.toDuration(intVal, unit);
                endLong = BannerEventParams.toDuration(activity.z().d, unit);
                int count = activity.z().e;
                selectedCountry = activity.z().f;
                String cvv = activity.z().g;
                com.stripe.android.paymentsheet.paymentdatacollection.polling.j_2.a_2 clientParams =
                        new com.stripe.android.paymentsheet.paymentdatacollection.polling.j_2.a_2(
                                clientSecret, startLong, endLong, count, selectedCountry, cvv
                        );
                return clientParams;
            }
            case 2: {
                CodeDigitWatcher watcher = (CodeDigitWatcher) target;
                // True only when the watcher is active and its focused state holds true; otherwise
                // the initial false is returned.
                if (watcher.isActive()) {
                    if (((Boolean) watcher.focused.getValue()).booleanValue()) {
                        result = true;
                    }
                }
                Boolean booleanResult = result;
                return booleanResult;
            }
            case 3: {
                intent = new Intent().putExtra(
                        "extra_activity_result", com.stripe.android.paymentsheet.ui.i_2.a_2.a
                );
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                SepaMandateActivity sepaActivity = (SepaMandateActivity) target;
                // -1 is Activity.RESULT_OK; the result is set before finish so that it is
                // delivered when the activity closes.
                sepaActivity.setResult(-1, intent);
                sepaActivity.finish();
                UnitValue unitResult = UnitValue.instance;
                return unitResult;
            }
            case 4: {
                CancelTarget halted = (CancelTarget) target;
                halted.onCancel();
                UnitValue cancelResult = UnitValue.instance;
                return cancelResult;
            }
            case 5: {
                AppProvider appProvider = (AppProvider) target;
                PaymentConfig pc = (PaymentConfig) appProvider.get();
                String accountId = pc.accountId;
                return accountId;
            }
            case 6: {
                EntryGroup list = (EntryGroup) target;
                ArrayList attributes = list.entries;
                // Finds the entry with the highest level and keeps the earliest one on ties,
                // because only a strictly greater level replaces the current pick. Example: levels
                // 0.2, 0.5, 0.5 pick the entry at index 1 and return 0.5.
                if (attributes.isEmpty()) {
                    r1 = null;
                } else {
                    r1 = attributes.get(0);
                    Entry f = (Entry) r1;
                    float level = f.source.level();
                    int last = ResponseParser.lastIndex(attributes);
                    int idx = 1;
                    while (idx <= last) {
                        Object item = attributes.get(idx);
                        f = (Entry) item;
                        float candidate = f.source.level();
                        // Float.compare orders NaN above every other value, so the first entry
                        // with a NaN level becomes the pick.
                        int cmp = Float.compare(level, candidate);
                        if (cmp < 0) {
                            r1 = item;
                            level = candidate;
                        }
                        if (idx == last) {
                            break;
                        }
                        idx++;
                    }
                }
                Entry filledAttr = (Entry) r1;
                // An empty list yields 0.
                float value = filledAttr != null ? filledAttr.source.level() : 0.0F;
                Float boxed = value;
                return boxed;
            }
            case 7: {
                Application appContext = (Application) target;
                Intrinsics.checkNotNullParameter(appContext, "context");
                PaymentConfig global = PaymentConfig.instance;
                // A cached instance is used when present; otherwise the configuration is loaded
                // from shared preferences and cached.
                if (global == null) {
                    PaymentConfig.Store loader = new PaymentConfig.Store(appContext);
                    SharedPreferences prefs = loader.prefs;
                    String publishableKey = prefs.getString("key_publishable_key", null);
                    PaymentConfig loaded = null;
                    // A stored publishable key is required, while the account id may be absent and
                    // stays null.
                    if (publishableKey != null) {
                        String accountId = prefs.getString("key_account_id", null);
                        loaded = new PaymentConfig(publishableKey, accountId);
                    }
                    global = loaded;
                    if (global == null) {
                        // Without a stored key the call throws and caches nothing, so the next
                        // call reads the preferences again.
                        throw new IllegalStateException(
                                "PaymentConfiguration was not initialized. Call PaymentConfiguration.init()."
                        );
                    }
                    PaymentConfig.instance = global;
                }
                PaymentConfig paymentConfig = global;
                obj = paymentConfig.publishableKey;
                return obj;
            }
            case 8: {
                com.stripe.android.paymentelement.embedded.manage.b_2 embedded =
                        (com.stripe.android.paymentelement.embedded.manage.b_2) target;
                com.stripe.android.paymentelement.embedded.manage.g_2 saved =
                        (com.stripe.android.paymentelement.embedded.manage.g_2) embedded.f.get();
                com.stripe.android.paymentelement.embedded.manage.g_2.a_2.a_3 action =
                        com.stripe.android.paymentelement.embedded.manage.g_2.a_2.a_3.a;
                saved.a(action);
                UnitValue saveResult = UnitValue.instance;
                return saveResult;
            }
            case 9: {
                Dispatcher logger = ChallengeActivity.n;
                ChallengeActivity challenge = (ChallengeActivity) target;
                // The layout is inflated with no parent and is not attached, and its root is later
                // cast to FrameLayout.
                View rootView = challenge.getLayoutInflater().inflate(
                        2131558820, null, false
                );
                paramsId = 2131362321;
                FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(rootView, paramsId);
                // A missing container throws NullPointerException naming the resource, so a
                // binding is never built around a null view.
                if (container == null) {
                    String message = "Missing required view with ID: "
                            .concat(rootView.getResources().getResourceName(paramsId));
                    throw new NullPointerException(message);
                }
                FrameLayout frameLayout = (FrameLayout) rootView;
                ChallengeBinding binding = new ChallengeBinding(frameLayout, container);
                return binding;
            }
            case 10: {
                CollectBankAccountContract.a_2 collArgs = (CollectBankAccountContract.a_2) target;
                Object paymentConfig = collArgs.g();
                return paymentConfig;
            }
            case 11: {
                PaymentLauncherContract.a_2 launchArgs = (PaymentLauncherContract.a_2) target;
                Object paymentConfig = launchArgs.o();
                return paymentConfig;
            }
            case 12: {
                AttestationActivity attest = (AttestationActivity) target;
                Object attesterFactory = attest.a;
                return attesterFactory;
            }
            default: {
                int activityId = AddressElementActivity.d;
                AddressElementActivity addrAct = (AddressElementActivity) target;
                AddressElementActivityContract.a_2 viewModel = (AddressElementActivityContract.a_2) addrAct.c.getValue();
                // A null view model throws IllegalArgumentException instead of being returned.
                if (viewModel == null) {
                    throw new IllegalArgumentException(
                            "Required value was null."
                    );
                }
                return viewModel;
            }
        }
    }
}
