/*
 * Groups several unrelated one-argument functions behind a tag chosen at construction, with first
 * and second as captured values. The tags cover a disposable factory, decoding a response body
 * into an Outcome, reporting a failure to a two-argument callback, replacing a selection, building
 * a pane view model from bundle extras, and setting semantics for a dropdown. Each branch casts
 * the argument and the captured values to its own types, so callers must match them to the tag.
 */
package app.animation;

import android.os.Bundle;

import api.ResponseDecoder;

import app.dropdown.DropdownController;

import async.AsyncState;

import kotlin.jvm.internal.Intrinsics;

import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest;

import components.FeatureComponent;

import core.Outcome;
import core.Results;
import core.UnitValue;

import extras.InitializerExtras;

import foundation.ItemText;
import foundation.SelectionState;
import foundation.TextKey;

import functions.Consumer2;
import kotlin.jvm.functions.Function2;

import java.util.Iterator;

import material.SelectionHolder;

import runtime.TaggedHandler;

import semantics.SemanticsProps;
import semantics.SemanticsReceiver;

import serialization.KSerializer;

import toggle.ToggleState;

import viewmodels.PaneArgs;
import viewmodels.PaneViewModel;

public final class TaggedFunction1 implements Consumer2 {
    public final int tag;
    public final Object first;
    public final Object second;

    /**
     * Parameter order is first, tag, second.
     */
    public TaggedFunction1(Object first, int tag, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object caller) {
        switch (tag) {
            case 0: {
                FrameGrabTask task = (FrameGrabTask) first;
                FrameGrabTask.Holder state = (FrameGrabTask.Holder) second;
                // The caller argument is ignored here; the returned handle removes the holder's
                // item from the task when disposed.
                return new ItemRemovalDisposable(task, state);
            }
            case 1: {
                ResponseDecoder api = (ResponseDecoder) first;
                KSerializer serializer = (KSerializer) second;
                String body = (String) caller;
                // The null check sits outside the try, so a null body throws instead of becoming a
                // failure value.
                Intrinsics.checkNotNullParameter(body, "body");
                Object result;
                try {
                    result = api.format.decode(serializer, body);
                } catch (Throwable t) {
                    // Any Throwable from decoding, errors included, becomes a failure value, so
                    // the Outcome carries either the decoded object or that failure.
                    result = Results.failure((Throwable) t);
                }
                return new Outcome<>(result);
            }
            case 2: {
                Throwable cause = (Throwable) second;
                AsyncState.Failure wrapper = new AsyncState.Failure<>(cause);
                // The caller is passed through unchanged as the first argument, and the cause goes
                // second, wrapped in AsyncState.Failure.
                return ((Function2) first).invoke(caller, wrapper);
            }
            case 3: {
                TextKey key = (TextKey) caller;
                ItemText itemText = (ItemText) second;
                // Each call replaces the holder's state with a new SelectionState instead of
                // changing the old one.
                SelectionState newState = new SelectionState(itemText, key);
                ((SelectionHolder) first).state.setValue(newState);
                return UnitValue.instance;
            }
            case 4: {
                InitializerExtras receiver = (InitializerExtras) caller;
                FeatureComponent component = (FeatureComponent) first;
                Bundle extras = (Bundle) second;
                Intrinsics.checkNotNullParameter(receiver, "$this$initializer");
                PaneViewModel.Factory viewModel = component.viewModelFactory();
                FinancialConnectionsSessionManifest.Pane referrer = null;
                // The referrer is the first Pane whose getValue equals the bundle's referrer
                // string.
                if (extras != null) {
                    String value = extras.getString("referrer");
                    if (value != null) {
                        Iterator<FinancialConnectionsSessionManifest.Pane> list = FinancialConnectionsSessionManifest.Pane.getEntries().iterator();
                        while (list.hasNext()) {
                            FinancialConnectionsSessionManifest.Pane pane = list.next();
                            if (Intrinsics.areEqual(pane.getValue(), value)) {
                                referrer = pane;
                                break;
                            }
                        }
                    }
                }
                // A null bundle, a missing referrer key or a string that matches no Pane all reach
                // this check and make it throw.
                Intrinsics.checkNotNull(referrer);
                PaneArgs loadArgs = new PaneArgs(referrer, AsyncState.Idle.instance);
                return viewModel.create(loadArgs);
            }
            default:
                SemanticsReceiver scope = (SemanticsReceiver) caller;
                Intrinsics.checkNotNullParameter(scope, "$this$semantics");
                DropdownController callback = (DropdownController) first;
                // The toggle state is set only when the controller reports one, while the handler
                // is installed on every call.
                ToggleState initialState = callback.toggleState();
                if (initialState != null) {
                    SemanticsProps.setToggleState(scope, initialState);
                }
                Consumer2 listener = (Consumer2) second;
                TaggedHandler updateFn = new TaggedHandler(callback, 2, listener);
                SemanticsProps.setHandler(scope, updateFn);
                return UnitValue.instance;
        }
    }
}
