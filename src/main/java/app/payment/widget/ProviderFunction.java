/*
 * Returns a value chosen by the kind number fixed at construction, casting target to the class
 * that kind expects; a target of another class fails with ClassCastException in invoke(). Some
 * kinds compute a result (intent arguments, resolved params, debug JSON, a provider's value, a
 * sheet configuration), while kinds run only for their side effect return UnitValue.INSTANCE. The
 * object keeps no state of its own between calls.
 */
package app.payment.widget;

import android.content.Intent;
import android.util.Log;

import androidx.compose.ui.platform.AndroidComposeView;

import com.stripe.android.auth.PaymentBrowserAuthContract;
import com.stripe.android.paymentelement.embedded.manage.ManageActivity;
import com.stripe.android.view.PaymentAuthWebViewActivity;

import closeables.Closeable2;
import config.PaymentSheetConfig;
import debug.SystemDebugProvider;
import foundation.ComposeHost;
import foundation.ComposeSlots;
import foundation.ComposeState;
import functions.Action;
import functions.Consumer2;
import json.JsonSerializer;
import jsonbuiltins.JsonObject;
import jsonbuiltins.JsonSettings;
import jsonfactory.JsonFactory;
import kotlin.jvm.internal.Intrinsics;
import keys.ComposeKey;
import node.ComposeNode;
import node.ComposeNodeLookup;
import node.ComposeNodeOwner;
import node.ComposeRuntime;
import params.ParamsHolder;
import params.SerializerHelper;
import results.ResultHolder;
import scope.ComposeScope;
import app.serialization.DurationSerializers;
import sheet.PaymentSheetState;
import state.ProviderState;
import threeds.ThreeDs2Config;
import unit.UnitValue;
import viewholder.ComposeViewHolder;
import viewholder.ComposeViewListener;
import viewmodel.ViewModelHolder;

import java.io.IOException;
import java.util.HashMap;

public final class ProviderFunction implements Action {
    /**
     * Selects the branch of invoke() and so the class target must have.
     */
    public final int kind;
    public final Object target;

    public ProviderFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int activityField = PaymentAuthWebViewActivity.e;
                // Kind 0 reads the "extra_args" parcelable from the activity's intent;
                // getParcelableExtra yields null when the extra is absent, and that null is
                // returned unchanged.
                Intent intent = ((PaymentAuthWebViewActivity) this.target).getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
                return (PaymentBrowserAuthContract.a_2) intent.getParcelableExtra("extra_args");
            case 1:
                ComposeKey composeKey = ComposeSlots.KEY;
                ComposeHost composeHost = (ComposeHost) this.target;
                // Kind 1 looks up the current ComposeState for ComposeSlots.KEY and caches both
                // the state and its resolved value on the host; a null state also sets the cached
                // value to null.
                ComposeState composeState = (ComposeState) ComposeRuntime.currentValueOf(composeHost, composeKey);
                composeHost.state = composeState;
                composeHost.stateValue = composeState != null ? composeState.resolve() : null;
                return UnitValue.INSTANCE;
            case 2:
                // Kind 2 resolves the holder's params through SerializerHelper and casts the
                // outcome to a payment intent result.
                return (ResultHolder.PaymentIntentResult) SerializerHelper.resolve(((ParamsHolder) this.target).getParams());
            case 3:
                SystemDebugProvider systemDebugProvider = (SystemDebugProvider) this.target;
                String debugJson;
                try {
                    // Kind 3 encodes the map from buildDebugInfo as JSON; on IOException it logs
                    // and falls back to "{}", so a string is returned in both cases.
                    JsonObject debugSerializer = JsonFactory.create(JsonSettings.DEFAULT);
                    HashMap debugInfo = SystemDebugProvider.buildDebugInfo();
                    JsonSerializer jsonSerializer = DurationSerializers.serializer;
                    debugJson = DurationSerializers.serializer.encode(debugSerializer, debugInfo);
                } catch (IOException e) {
                    Log.d("JSDI", "Cannot build sysDebug");
                    debugJson = "{}";
                }
                return debugJson;
            case 4:
                // Kind 4 hands a new ThreeDs2ConfigBuilder to the consumer to fill in; the built
                // value is not returned.
                ThreeDs2Config.ThreeDs2ConfigBuilder threeDs2ConfigBuilder = new ThreeDs2Config.ThreeDs2ConfigBuilder(null, null, null, 7);
                ((Consumer2) this.target).invoke(threeDs2ConfigBuilder);
                return UnitValue.INSTANCE;
            case 5:
                return ((ViewModelHolder) this.target).provider.get();
            case 6:
                return ((ProviderState) this.target).current();
            case 7:
                PaymentSheetState paymentSheetState = (PaymentSheetState) this.target;
                // Kind 7 copies primaryEnabled, addressDetails and secondaryEnabled from the sheet
                // state and fixes the other arguments as literals.
                return new PaymentSheetConfig(paymentSheetState.primaryEnabled, true, paymentSheetState.addressDetails, paymentSheetState.secondaryEnabled, false, 484);
            case 8:
                ((Closeable2) this.target).close();
                return UnitValue.INSTANCE;
            case 9:
                // Kind 9 does nothing for a detached node; otherwise, when AndroidComposeView.k()
                // holds and the owner's holder is non-null, it stores a new ComposeViewListener
                // for this node under the node's id.
                ComposeNode composeNode = ComposeNodeOwner.requireNode((ComposeScope) this.target);
                if (!composeNode.isDetached) {
                    AndroidComposeView androidComposeView = (AndroidComposeView) ComposeNodeLookup.requireOwner(composeNode);
                    if (AndroidComposeView.k()) {
                        ComposeViewHolder composeViewHolder = androidComposeView.H;
                        if (composeViewHolder != null) {
                            composeViewHolder.callbacks.entries.set(composeNode.id, new ComposeViewListener(composeViewHolder, composeNode));
                        }
                    }
                }
                return UnitValue.INSTANCE;
            case 10:
                ManageActivity manageActivity = (ManageActivity) this.target;
                // Kind 10 calls the activity's static helper with false before finishing the
                // activity.
                ManageActivity.A(manageActivity, false);
                manageActivity.finish();
                return UnitValue.INSTANCE;
            default:
                // Any kind above 10 builds a new object from three fields of the target.
                com.stripe.android.stripe3ds2.views.c_2 challengeFragment = (com.stripe.android.stripe3ds2.views.c_2) this.target;
                return new com.stripe.android.stripe3ds2.views.b_2.a_2(challengeFragment.f, challengeFragment.c, challengeFragment.e);
        }
    }
}
