/*
 * Bundles five unrelated behaviours behind one Action: invoke() switches on mode and casts first
 * and second to whatever that branch expects, so a wrong pairing fails with ClassCastException
 * when invoked. Mode 0 inflates a layout into a ShippingInfoWidget and gathers its child views
 * into a ShippingInfoBinding. Mode 1 dispatches a Submit carrying the current screen state's
 * value, and mode 2 builds a ScheduledEntry. Mode 3 applies settings received from a connection
 * peer and resizes the write windows of open streams. Every other mode deactivates a controller
 * and then runs a follow-up action; all branches except 0 and 2 return UnitValue.INSTANCE.
 */
package app.payment.widget;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.CountryTextInputLayout;
import com.stripe.android.view.ShippingInfoWidget;
import com.stripe.android.view.StripeEditText;

import java.io.IOException;

import callbacks.Action;
import collections.EmptyValues;
import concurrent.TaskQueues;
import controls.ActivationController;
import functions.IndexedFunction;
import lang.LambdaHolder;
import model.ScheduledEntry;
import observable.ValueState;
import scheduling.TriggerSource;
import scheduling.WorkItem;
import shipping.ShippingInfoBinding;
import transport.MultiplexedConnection;
import transport.MultiplexedStream;
import transport.PeerSettings;
import transport.StreamErrorCode;
import unit.UnitValue;
import viewstate.ActionHandler;
import viewstate.ScreenState;
import viewstate.UiAction;

public final class ActionFunction implements Action {
    /**
     * Selects the branch in invoke(); 0 to 3 each have their own case, and any other value,
     * negative ones included, takes the default branch.
     */
    public final int mode;
    /**
     * Type depends on mode: a Context, an ActionHandler, a TriggerSource, a FrameReader, or an
     * ActivationController in the default branch.
     */
    public final Object first;
    /**
     * Also mode-dependent: the ShippingInfoWidget parent, a ValueState holding a ScreenState, a
     * WorkItem, the incoming PeerSettings, or the Action to run last.
     */
    public final Object second;

    /**
     * Arguments arrive in (first, mode, second) order, unlike the field order; nothing is checked
     * until invoke() casts them.
     */
    public ActionFunction(Object first, int mode, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                Context ctx = (Context) first;
                ShippingInfoWidget parent = (ShippingInfoWidget) second;
                int _ignored = ShippingInfoWidget.t;
                LayoutInflater inflater = LayoutInflater.from(ctx);
                ShippingInfoWidget root = parent;
                // A null parent fails here with a NullPointerException labelled "parent", before
                // anything is inflated.
                if (root == null) throw new NullPointerException("parent");
                // Inflating with a non-null root attaches the new views to the widget, which is
                // why the lookups below can search inside root.
                inflater.inflate(2131558807, root);

                // Fifteen required children are looked up one after another in a fixed order, each
                // cast to its expected widget type as soon as it is found; the first lookup that
                // returns null ends the chain at its matching throw further down.
                View found1 = ViewBindings.findChildViewById(root, 2131362105);
                if (found1 != null) {
                    CountryTextInputLayout countryInput = (CountryTextInputLayout) found1;
                    View found2 = ViewBindings.findChildViewById(root, 2131362224);
                    if (found2 != null) {
                        StripeEditText address1 = (StripeEditText) found2;
                        View found3 = ViewBindings.findChildViewById(root, 2131362225);
                        if (found3 != null) {
                            StripeEditText address2 = (StripeEditText) found3;
                            View found4 = ViewBindings.findChildViewById(root, 2131362227);
                            if (found4 != null) {
                                StripeEditText city = (StripeEditText) found4;
                                View found5 = ViewBindings.findChildViewById(root, 2131362232);
                                if (found5 != null) {
                                    StripeEditText line1 = (StripeEditText) found5;
                                    View found6 = ViewBindings.findChildViewById(root, 2131362233);
                                    if (found6 != null) {
                                        StripeEditText line2 = (StripeEditText) found6;
                                        View found7 = ViewBindings.findChildViewById(root, 2131362235);
                                        if (found7 != null) {
                                            StripeEditText name = (StripeEditText) found7;
                                            View found8 = ViewBindings.findChildViewById(root, 2131362238);
                                            if (found8 != null) {
                                                StripeEditText phone = (StripeEditText) found8;
                                                View found9 = ViewBindings.findChildViewById(root, 2131363421);
                                                if (found9 != null) {
                                                    TextInputLayout layoutA1 = (TextInputLayout) found9;
                                                    View found10 = ViewBindings.findChildViewById(root, 2131363422);
                                                    if (found10 != null) {
                                                        TextInputLayout layoutA2 = (TextInputLayout) found10;
                                                        View found11 = ViewBindings.findChildViewById(root, 2131363424);
                                                        if (found11 != null) {
                                                            TextInputLayout layoutCity = (TextInputLayout) found11;
                                                            View found12 = ViewBindings.findChildViewById(root, 2131363427);
                                                            if (found12 != null) {
                                                                TextInputLayout layoutLine1 = (TextInputLayout) found12;
                                                                View found13 = ViewBindings.findChildViewById(root, 2131363428);
                                                                if (found13 != null) {
                                                                    TextInputLayout layoutLine2 = (TextInputLayout) found13;
                                                                    View found14 = ViewBindings.findChildViewById(root, 2131363430);
                                                                    if (found14 != null) {
                                                                        TextInputLayout layoutName = (TextInputLayout) found14;
                                                                        View found15 = ViewBindings.findChildViewById(root, 2131363431);
                                                                        if (found15 != null) {
                                                                            TextInputLayout layoutPhone = (TextInputLayout) found15;
                                                                            // Reached only when all fifteen lookups succeeded;
                                                                            // the binding receives the widget as root followed
                                                                            // by every found view in lookup order.
                                                                            return new ShippingInfoBinding(root, countryInput, address1, address2, city, line1, line2, name, phone,
                                                                                layoutA1, layoutA2, layoutCity, layoutLine1, layoutLine2, layoutName, layoutPhone);
                                                                        }
                                                                        // The throws unwind innermost first, so each names
                                                                        // the ID whose lookup returned null, made readable
                                                                        // through getResourceName; for example, if the third
                                                                        // lookup fails, only the first two casts have run
                                                                        // and the throw carrying that third ID fires.
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131363431)));
                                                                    }
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131363430)));
                                                                }
                                                                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131363428)));
                                                            }
                                                            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131363427)));
                                                        }
                                                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131363424)));
                                                    }
                                                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131363422)));
                                                }
                                                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131363421)));
                                            }
                                            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131362238)));
                                        }
                                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131362235)));
                                    }
                                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131362233)));
                                }
                                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131362232)));
                            }
                            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131362227)));
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131362225)));
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131362224)));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131362105)));
            }
            case 1: {
                // The value is read when the action runs, not when it was built, so the Submit
                // carries whatever the ScreenState holds at dispatch time.
                String payload = ((ScreenState) ((ValueState) second).getValue()).value;
                UiAction.Submit details = new UiAction.Submit(payload);
                ((ActionHandler) first).dispatch(details);
                return UnitValue.INSTANCE;
            }
            case 2: {
                // The same shared EmptyValues instance goes into every entry; only the trigger and
                // the work item differ between calls.
                EmptyValues scheduler = EmptyValues.INSTANCE;
                TriggerSource trigger = (TriggerSource) first;
                WorkItem work = (WorkItem) second;
                return new ScheduledEntry(trigger, scheduler, work);
            }
            case 3: {
                MultiplexedConnection.FrameReader scope = (MultiplexedConnection.FrameReader) first;
                PeerSettings payload = (PeerSettings) second;
                // Holds the merged settings so the queued onSettings task and the writer both work
                // from the same object.
                LambdaHolder mergedHolder = new LambdaHolder();
                MultiplexedConnection conn = scope.this$0;
                long diff;
                MultiplexedStream[] snapshot = null;
                // Locks nest writer first, then connection; any other path taking both has to keep
                // this order, because taking them in reverse can deadlock against this one.
                synchronized (conn.writer) {
                    synchronized (conn) {
                        PeerSettings existing = conn.peerSettings;
                        PeerSettings next = new PeerSettings();
                        // Existing settings are merged in first and the peer's payload second,
                        // into a fresh object; existing stays referenced as the baseline for the
                        // window-size difference.
                        next.merge(existing);
                        next.merge(payload);
                        mergedHolder.value = next;
                        PeerSettings delta = existing;
                        // The first operand is widened to long so the subtraction runs in long
                        // arithmetic; an old size of 65535 and a new one of 100000 give 34465, and
                        // the reverse change gives -34465.
                        diff = ((long) ((PeerSettings) mergedHolder.value).initialWindowSize()) - delta.initialWindowSize();
                        // Streams are copied only when the size changed and at least one stream
                        // exists; otherwise snapshot stays null and the final loop is skipped. The
                        // copy is taken while the connection lock is held, so the later loop works
                        // on a fixed set.
                        if (diff != 0 && !conn.streams.isEmpty()) {
                            java.util.Collection values = conn.streams.values();
                            MultiplexedStream[] arr = new MultiplexedStream[0];
                            snapshot = (MultiplexedStream[]) values.toArray(arr);
                        }
                        PeerSettings newSettings = (PeerSettings) mergedHolder.value;
                        // Stored before the onSettings task is handed off and before the writer
                        // applies the settings.
                        conn.peerSettings = newSettings;
                        // The task is handed to settingsQueue under the connection name plus "
                        // onSettings", together with the connection and the holder.
                        TaskQueues.execute(conn.settingsQueue, conn.connectionName + " onSettings", new IndexedFunction(conn, 1, mergedHolder));
                        UnitValue unit = UnitValue.INSTANCE;
                    }
                    try {
                        // Runs after the connection lock is released but still under the writer
                        // lock, so no other code synchronized on the writer can interleave with
                        // applying the new settings.
                        conn.writer.applySettings((PeerSettings) mergedHolder.value);
                    } catch (IOException e) {
                        // Failing to apply the settings closes the whole connection, passing
                        // PROTOCOL_ERROR as both error codes and the IOException as the cause.
                        StreamErrorCode ec = StreamErrorCode.PROTOCOL_ERROR;
                        conn.close(ec, ec, e);
                    }
                    UnitValue unit2 = UnitValue.INSTANCE;
                }

                // Window changes happen only after both outer locks are released, each stream
                // under its own monitor.
                if (snapshot != null) {
                    for (MultiplexedStream s : snapshot) {
                        synchronized (s) {
                            // diff is added even when negative, shrinking the window; notifyAll
                            // wakes threads waiting on the stream's monitor only when diff is
                            // positive, so only when the window grew.
                            s.writeWindow += diff;
                            if (diff > 0) s.notifyAll();
                            UnitValue u2 = UnitValue.INSTANCE;
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            // Deactivation happens before the follow-up action runs, so that action already sees
            // the controller inactive.
            default: {
                ((ActivationController) first).setActive(false);
                ((Action) second).invoke();
                return UnitValue.INSTANCE;
            }
        }
    }
}
