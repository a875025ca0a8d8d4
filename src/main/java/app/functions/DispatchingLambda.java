/*
 * One-argument callback whose behaviour is chosen by kind; it applies the incoming event to a
 * captured object. Branches cover predicate tests (indexed entries, key matches), state updates
 * (screen messages, element and layout info, content slots), building a field value, clearing
 * focus, and a bounds-checked scroll request that launches its work asynchronously. Each branch
 * casts both the event and the captured object, so kind, capture and event type must agree.
 */
package app.functions;

import app.callbacks.SdkCallback;

import lazylayout.ItemProvider;
import lazylayout.ScrollToIndexLambda;
import lazylayout.ViewModelHolder;

import textfield.KeyboardActionScope;

import layoutinfo.LayoutInfoReceiver;

import basetypes.UnitValue;
import basetypes.ValuePair;

import indexing.IndexedEntry;

import statecore.EntryKey;
import statecore.KeyedEntry;
import statecore.MutableValue;

import app.util2.ResponseParser;

import app.dropdown.FieldIdentifier;
import app.dropdown.FieldSpec;

import callables.BinaryFunction;
import callables.Consumer2;
import callables.TernaryFunction;

import kotlin.jvm.internal.Intrinsics;
import runtimeutil.LambdaHolder;

import elements.Element;

import nodeinfo.LayoutInfo;

import screenstate.Message;
import screenstate.ScreenState;
import screenstate.Status;

import coroutineutil.Launcher;

import preconditions.Checks;

import formfields.FieldValue;

import focusing.FocusController;

public final class DispatchingLambda implements Consumer2 {
    public final int kind;
    public final Object captured;

    public DispatchingLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object event) {
        switch (kind) {
            case 0:
                {
                    IndexedEntry entry = (IndexedEntry) event;
                    Intrinsics.checkNotNullParameter(entry, "it");
                    Integer index = entry.index;
                    Object value = entry.value;
                    // Splits the entry so the captured function receives index and value as two
                    // separate arguments.
                    Boolean result = (Boolean) ((BinaryFunction) this.captured).invoke(index, value);
                    return result;
                }
            case 1:
                {
                    int index = (Integer) event;
                    ViewModelHolder holder = (ViewModelHolder) this.captured;
                    // The provider is obtained from the factory on every call, so the bound
                    // reflects the current item count.
                    ItemProvider provider = (ItemProvider) holder.itemProviderFactory.invoke();
                    // Valid indices are 0 to count - 1. For example, with 5 items, index 5 or -1
                    // is reported as out of bounds [0, 5).
                    if (index < 0 || index >= provider.getItemCount()) {
                        Checks.illegalArgument(SdkCallback.startMessage(index, "Can't scroll to index ", ", it is out of bounds [0, ")
                                .append(provider.getItemCount()).append(')').toString());
                    }
                    // The scroll runs in the holder's scope. true is returned at once, before the
                    // scroll completes.
                    Launcher.launch(holder.getScope(), null, null, new ScrollToIndexLambda(holder, index, null), 3);
                    return Boolean.TRUE;
                }
            case 2:
                {
                    ScreenState state = (ScreenState) event;
                    Intrinsics.checkNotNullParameter(state, "$this$setState");
                    // Switches the status to MessageShown and attaches the captured string as a
                    // text message. Everything else is taken from the current state by
                    // ScreenState.copy.
                    return ScreenState.copy(state, Status.MessageShown.INSTANCE, new Message.Text((String) this.captured), false, 8125);
                }
            case 3:
                {
                    // Stores the received element in the captured holder, replacing any earlier
                    // one.
                    Element element = (Element) event;
                    Intrinsics.checkNotNullParameter(element, "it");
                    ((LambdaHolder) this.captured).element = element;
                    return UnitValue.INSTANCE;
                }
            case 4:
                {
                    // Forwards the layout info to the receiver unchanged.
                    LayoutInfo info = (LayoutInfo) event;
                    ((LayoutInfoReceiver) this.captured).receive(info);
                    return UnitValue.INSTANCE;
                }
            case 5:
                // Uses equals, so a distinct key object that equals the captured key still
                // matches.
                return Intrinsics.areEqual(((KeyedEntry) event).key, (EntryKey) this.captured);
            case 6:
                {
                    String text = (String) event;
                    Intrinsics.checkNotNullParameter(text, "it");
                    FieldSpec spec = (FieldSpec) this.captured;
                    // Example: with a configured length of 4, "1234" is complete, while "123" and
                    // "12345" are not, because the test is exact equality.
                    FieldIdentifier identifier = spec.identifier;
                    // The value counts as complete once it reaches the configured length.
                    FieldValue fieldValue = new FieldValue(text, text.length() == spec.config.length);
                    // Returns one identifier-to-value pairing for this field only.
                    return ResponseParser.singletonOf(new ValuePair<>(identifier, fieldValue));
                }
            case 7:
                // Clears focus with the force flag set whenever the keyboard action fires.
                Intrinsics.checkNotNullParameter((KeyboardActionScope) event, "$this$KeyboardActions");
                ((FocusController) this.captured).clearFocus(true);
                return UnitValue.INSTANCE;
            default:
                {
                    // Replaces the captured slot's content with the function passed in.
                    TernaryFunction content = (TernaryFunction) event;
                    Intrinsics.checkNotNullParameter(content, "content");
                    ((MutableValue) this.captured).setValue(content);
                    return UnitValue.INSTANCE;
                }
        }
    }
}
