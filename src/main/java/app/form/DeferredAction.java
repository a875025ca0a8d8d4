/*
 * A zero-argument action whose kind, fixed at construction, picks one of ten numbered branches or
 * a default branch; each branch casts the stored argument to the type it expects and acts on it.
 * Kind 0 builds the billing metadata map that FormArguments reads lazily. The other branches read
 * a layout width, fetch activity arguments, send a RemoteAction's intent, dismiss a Dismissible,
 * or forward calls to a callback or an i_2 instance. Any throwable from a branch, checked ones
 * included, leaves invoke unchanged through rethrowUnchecked.
 */
package app.form;

import deferred.DeferredFunction;

import animation.PlayerHolder;

import frames.FrameImageListener;

import logging.Logging;

import layout.LayoutOwner;

import optional.OptionalValue;

import options.ActivityOptionsWrapper;

import players.PlayerRegistry;

import dialogs.Dismissible;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.stripe.android.paymentelement.embedded.manage.ManageActivity;
import com.stripe.android.paymentelement.embedded.manage.ManageContract;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;
import com.stripe.android.paymentsheet.i_2;

import core.UnitValue;
import core.NullValueException;

import state.ObservableValue;
import state.LongState;

import java.util.LinkedHashMap;
import java.util.Map;

import addresses.AddressKeys;

import billingdetails.BillingDetailsConfig;
import billingdetails.PrivacyClickableSpan;
import billingdetails.PrivacyLinkHandler;

import bundles.BundleReader;

import checks.NullChecks;

import collections.MapBuilder;

import functions.NullaryFunction;
import functions.UnaryFunction;

import threeds.ThreeDs2Config;

import values.LongValue;

public final class DeferredAction implements NullaryFunction {
    /**
     * Kinds 0 to 9 have their own branch, and any other value runs the default branch.
     */
    public final int kind;
    /**
     * Cast per branch when invoke runs, so a mismatched kind and arg fails with ClassCastException
     * at that point, not at construction.
     */
    public final Object arg;

    public DeferredAction(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        try {
            // Only kind 8 assigns this, and it stays null when the intent has no extras.
            ManageContract.a_2 argsOrNull = null;
            switch (this.kind) {
                case 0:
                    // Insertion order is kept, so keys come out as name, email, phone, then line1,
                    // line2, city, postal code, state and country.
                    Map fields = new LinkedHashMap();
                    FormArguments $this$lazyMetadata_delegate = (FormArguments) this.arg;
                    BillingDetailsConfig billingDetailsCollectionConfiguration = $this$lazyMetadata_delegate.billingDetailsCollectionConfiguration;
                    // If collection is disabled or billing details are null, the map stays empty.
                    // Otherwise each value is added only when non-null, so the map never holds
                    // null values.
                    if (billingDetailsCollectionConfiguration.enabled) {
                        PrivacyLinkHandler billingDetails = $this$lazyMetadata_delegate.billingDetails;
                        if (billingDetails != null) {
                            String name = billingDetails.name;
                            if (name != null) {
                                fields.put(AddressKeys.NAME, name);
                            }
                            String str = billingDetails.email;
                            if (str != null) {
                                fields.put(AddressKeys.EMAIL, str);
                            }
                            String str2 = billingDetails.phone;
                            if (str2 != null) {
                                fields.put(AddressKeys.PHONE, str2);
                            }
                            PrivacyClickableSpan address = billingDetails.address;
                            // A null address skips all six address keys, while name, email and
                            // phone may still be added.
                            String line1 = address != null ? address.line1 : null;
                            if (line1 != null) {
                                fields.put(AddressKeys.LINE1, line1);
                            }
                            String line2 = address != null ? address.line2 : null;
                            if (line2 != null) {
                                fields.put(AddressKeys.LINE2, line2);
                            }
                            String city = address != null ? address.city : null;
                            if (city != null) {
                                fields.put(AddressKeys.CITY, city);
                            }
                            String postalCode = address != null ? address.postalCode : null;
                            if (postalCode != null) {
                                fields.put(AddressKeys.POSTAL_CODE, postalCode);
                            }
                            String state = address != null ? address.state : null;
                            if (state != null) {
                                fields.put(AddressKeys.STATE, state);
                            }
                            String country = address != null ? address.country : null;
                            if (country != null) {
                                fields.put(AddressKeys.COUNTRY, country);
                            }
                        }
                    }
                    return MapBuilder.build(fields);
                case 1:
                    FrameImageListener drawerTopCorners = (FrameImageListener) this.arg;
                    // The width is widened to float and boxed as the result.
                    return (float) drawerTopCorners.frame.layout.width();
                case 2:
                    OptionalValue limit = (OptionalValue) this.arg;
                    // A null limit gives false without building a DeferredFunction; otherwise
                    // DeferredFunction kind 2 runs on it and its Boolean result is returned.
                    return limit != null ? ((Boolean) new DeferredFunction(2, limit).invoke()).booleanValue() : false;
                case 3:
                    ObservableValue $this$invoke$iv = (ObservableValue) this.arg;
                    // A null owner is logged and raised as NullValueException rather than
                    // returned.
                    LayoutOwner owner = (LayoutOwner) $this$invoke$iv.getValue();
                    if (owner != null) {
                        return owner;
                    } else {
                        Logging.logError("Required value was null.");
                        throw new NullValueException();
                    }
                case 4:
                    RemoteAction configuration = (RemoteAction) this.arg;
                    PendingIntent intent = configuration.getActionIntent();
                    // From API 34 the intent is sent with a configured ActivityOptions bundle, and
                    // a CanceledException is only logged. Below 34, a CanceledException escapes
                    // through the outer catch.
                    if (Build.VERSION.SDK_INT >= 34) {
                        try {
                            intent.send(ActivityOptionsWrapper.configure(ActivityOptions.makeBasic()).toBundle());
                        } catch (PendingIntent.CanceledException e) {
                            Log.e("TextClassification", "error sending pendingIntent: " + intent + " error: " + e);
                        }
                    } else {
                        intent.send();
                    }
                    return UnitValue.INSTANCE;
                case 5:
                    PlayerHolder state2 = PlayerRegistry.current;
                    LongState $this$updateTransitionTarget = (LongState) this.arg;
                    // Returns a new LongValue holding the state's current long.
                    return new LongValue(((LongValue) $this$updateTransitionTarget.getValue()).value);
                case 6:
                    // Hands the fixed event j_2.a to the stored callback and discards the
                    // callback's result.
                    com.stripe.android.customersheet.d_2.j_2 event = com.stripe.android.customersheet.d_2.j_2.a;
                    ((UnaryFunction) this.arg).invoke(event);
                    return UnitValue.INSTANCE;
                case 7:
                    Dismissible dismissible = (Dismissible) this.arg;
                    dismissible.dismiss();
                    // Returns TRUE once dismiss has returned.
                    return Boolean.TRUE;
                case 8:
                    int i = ManageActivity.g;
                    Intent intent2 = ((ManageActivity) this.arg).getIntent();
                    NullChecks.checkExpression(intent2, "getIntent(...)");
                    Bundle extras = intent2.getExtras();
                    // With no extras, the branch returns null instead of reading the bundle.
                    if (extras != null) {
                        argsOrNull = (ManageContract.a_2) BundleReader.getParcelable(extras, "extra_activity_args", ManageContract.a_2.class);
                    }
                    return argsOrNull;
                case 9:
                    int i2 = Stripe3ds2TransactionActivity.d;
                    Stripe3ds2TransactionContract.a_2 args = ((Stripe3ds2TransactionActivity) this.arg).b;
                    // Unset args go to throwUninitialized. The throw null after it keeps the
                    // branch from falling through, and would raise NullPointerException if that
                    // call returned.
                    if (args != null) {
                        return args;
                    }
                    NullChecks.throwUninitialized("args");
                    throw null;
                default:
                    // A new builder made from three nulls and 7 is passed to y before z runs, and
                    // unit is returned.
                    ThreeDs2Config.ThreeDs2ConfigBuilder configurationBuilder = new ThreeDs2Config.ThreeDs2ConfigBuilder(null, null, null, 7);
                    i_2 paymentSheet = (i_2) this.arg;
                    paymentSheet.y(configurationBuilder);
                    paymentSheet.z();
                    return UnitValue.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Written as throw so that every path ends; rethrowUnchecked itself throws and never
            // returns a value.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (such as from PendingIntent.send) without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call and the cast is erased, so the original
        // throwable is thrown as is, without a throws clause.
        throw (T) thrown;
    }
}
