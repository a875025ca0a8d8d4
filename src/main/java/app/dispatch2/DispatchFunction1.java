/*
 * Packs nine numbered single-argument behaviours, plus a default, into one Function1 class. The
 * constructor stores a case number and a captured object, and invoke casts both the captured
 * object and the incoming argument to the types that case expects. Several branches reject a null
 * argument through checkNotNullParameter before using it. Case 5 wraps a captured Function0 in
 * DispatchFunction0 case 2. Case 6 sets the text substitution in a node's E field, which
 * DispatchFunction0 case 7 clears, and both invalidate the same three aspects of the node.
 */
package app.dispatch2;

import analytics.AnalyticsEvent;
import analytics.AuthSessionEvent;

import androidx.compose.foundation.text.modifiers.b_2;

import callback.Callback;

import com.stripe.android.financialconnections.model.FinancialConnectionsAuthorizationSession;
import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest;

import focus.RowFocusListener;

import font.Fonts;

import items.FocusItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import lists.EmptyItems;

import maps.MapUtils;

import nodes.ComposeNodeOwner;
import nodes.DrawInvalidation;

import payment.EventHandler;
import payment.Selection;

import prepane.PrepaneState;
import prepane.PrepaneViewModel;

import runtime.MutableValue;

import scroll.ScrollTask;

import semantics.AccessibilityAction;
import semantics.SemanticsActions;
import semantics.SemanticsProperties;
import semantics.SemanticsReceiver;

import sheet.SheetValue;

import status.ScreenState;
import status.Status;

import text.RichText;
import text.TextStyling;

import textlayout.LayoutCache;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

/** Single-argument callback that runs the behaviour selected by {@code caseIndex} on the captured object. */
public final class DispatchFunction1 implements Function1 {
    /**
     * Picks the branch: 0 to 8 each have their own branch, and any other value reaches the
     * default, which sets a semantics description.
     */
    public final int caseIndex;
    /**
     * The object each branch acts on; its type must match caseIndex, or the cast in that branch
     * throws.
     */
    public final Object captured;

    public DispatchFunction1(int i, Object obj) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                ScrollTask.State scrollState = (ScrollTask.State) obj;
                Intrinsics.checkNotNullParameter(scrollState, "state");
                // Hands the captured value to the scroll state and returns whatever update gives
                // back.
                return scrollState.update(((Callbacks.StateUpdate) this.captured).value);
            case 1:
                PrepaneState prepaneState = (PrepaneState) obj;
                Intrinsics.checkNotNullParameter(prepaneState, "state");
                FinancialConnectionsAuthorizationSession session = null;
                // The payload may not be present, so both the payload and its auth session are
                // checked for null before anything is recorded.
                PrepaneState.Payload payload = prepaneState.payload.get();
                if (payload != null) {
                    session = payload.authSession;
                }
                if (session != null) {
                    PrepaneViewModel viewModel = (PrepaneViewModel) this.captured;
                    Date date = new Date();
                    // The launch is recorded and the click tracked before the auth flow opens, so
                    // both events exist even if opening the flow fails.
                    viewModel.authSessionEvents.record(session.a, new AuthSessionEvent.Launched(date));
                    FinancialConnectionsSessionManifest.Pane pane = viewModel.destination.pane;
                    Intrinsics.checkNotNullParameter(pane, "pane");
                    // The tracked event is click.prepane.continue with a single map entry, pane,
                    // set to the analytics value of the current pane.
                    Map map = MapUtils.mapOf("pane", AnalyticsEvent.paneValue(pane));
                    viewModel.eventTracker.track(new AnalyticsEvent.Custom("click.prepane.continue", map, true));
                    viewModel.openAuthFlow(session);
                    return Unit.INSTANCE;
                }
                // Reached when either the payload or its auth session is null.
                throw new IllegalArgumentException("Payload shouldn't be null when the user launches the auth flow");
            case 2:
                ((Callback) this.captured).invoke();
                return Unit.INSTANCE;
            case 3:
                SheetValue proposedValue = (SheetValue) obj;
                Intrinsics.checkNotNullParameter(proposedValue, "proposedValue");
                // Vetoes only hiding during activity: Hidden with status Active gives false,
                // Hidden with any other status gives true, and any non-Hidden value gives true.
                return Boolean.valueOf(!(proposedValue == SheetValue.Hidden && ((ScreenState) ((MutableValue) this.captured).getValue()).status == Status.Active));
            case 4:
                Selection selection = (Selection) obj;
                Intrinsics.checkNotNullParameter(selection, "it");
                ((EventHandler) this.captured).handle(new EventHandler.Event.Selected(selection));
                return Unit.INSTANCE;
            case 5:
                SemanticsReceiver semanticsReceiver = (SemanticsReceiver) obj;
                Intrinsics.checkNotNullParameter(semanticsReceiver, "$this$semantics");
                // Wrapping the captured callback in DispatchFunction0 case 2 makes the
                // accessibility action run it and report TRUE; the action label is null.
                DispatchFunction0 action = new DispatchFunction0(2, (Function0) this.captured);
                semanticsReceiver.set(SemanticsActions.customAction, new AccessibilityAction<>(null, action));
                return Unit.INSTANCE;
            case 6:
                RichText substitution = (RichText) obj;
                b_2 textNode = (b_2) this.captured;
                // Snapshots the node's text settings so a new or updated layout cache gets the
                // same style, font resolver, overflow, wrapping and line limits.
                TextStyling style = textNode.p;
                Fonts.Resolver fontResolver = textNode.q;
                int overflow = textNode.s;
                boolean softWrap = textNode.t;
                int maxLines = textNode.u;
                int minLines = textNode.v;
                b_2.a_2 substitutionValue = textNode.E;
                EmptyItems placeholders = EmptyItems.INSTANCE;
                // An existing substitution is updated only if its text differs; equal text skips
                // the cache update but still reaches the invalidation below.
                if (substitutionValue != null) {
                    if (!Intrinsics.areEqual(substitution, substitutionValue.b)) {
                        substitutionValue.b = substitution;
                        LayoutCache layoutCache = substitutionValue.d;
                        if (layoutCache != null) {
                            layoutCache.text = substitution;
                            boolean sameLayout = style.matchesLayout(layoutCache.style);
                            layoutCache.style = style;
                            // A style change that affects layout drops the cached results
                            if (!sameLayout) {
                                layoutCache.dirtyFlags <<= 2;
                                layoutCache.paragraphs = null;
                                layoutCache.layoutResult = null;
                                layoutCache.cachedInputWidth = -1;
                                layoutCache.cachedHeight = -1;
                            }
                            layoutCache.fontResolver = fontResolver;
                            layoutCache.overflow = overflow;
                            layoutCache.softWrap = softWrap;
                            layoutCache.maxLines = maxLines;
                            layoutCache.minLines = minLines;
                            layoutCache.placeholders = placeholders;
                            // Every text change shifts the flags two bits and sets bit 1; for
                            // example, flags of 1 become 4 at the shift above and then 18 here
                            // when the style changes layout, or 6 when it does not.
                            layoutCache.dirtyFlags = layoutCache.dirtyFlags << 2 | 2L;
                            // Cached paragraphs and layout are dropped and the width and height
                            // are reset to -1 on every text change, so even a layout-preserving
                            // style forces remeasuring of the new text.
                            layoutCache.paragraphs = null;
                            layoutCache.layoutResult = null;
                            layoutCache.cachedInputWidth = -1;
                            layoutCache.cachedHeight = -1;
                        }
                    }
                } else {
                    // On the first substitution the holder is built from the node's o value with a
                    // fresh cache at the node's current density, and storing it in E sends later
                    // calls down the update path.
                    substitutionValue = new b_2.a_2(textNode.o, substitution);
                    LayoutCache newLayoutCache = new LayoutCache(substitution, style, fontResolver, overflow, softWrap, maxLines, minLines, placeholders);
                    newLayoutCache.setDensity(textNode.Y1().density);
                    substitutionValue.d = newLayoutCache;
                    textNode.E = substitutionValue;
                }
                // Invalidation runs on both paths, even when the text was unchanged.
                ComposeNodeOwner.requireNode(textNode).invalidateSemantics();
                ComposeNodeOwner.requireNode(textNode).invalidateMeasurements();
                DrawInvalidation.invalidateDraw(textNode);
                return Boolean.TRUE;
            case 7:
                FocusItem focusItem = (FocusItem) obj;
                Intrinsics.checkNotNullParameter(focusItem, "it");
                RowFocusListener rowFocusListener = (RowFocusListener) this.captured;
                // Dereferencing the listener makes a null capture fail here, before the callback
                // chain is walked.
                rowFocusListener.getClass();
                // Passes the focused item to the row's onFocus callback.
                rowFocusListener.row.callbacks.onFocus.invoke(focusItem);
                return Unit.INSTANCE;
            case 8:
                // Returns TRUE when the captured collection contains the argument, by that
                // collection's own contains rules.
                return Boolean.valueOf(((Collection) this.captured).contains(obj));
            default:
                SemanticsReceiver descriptionReceiver = (SemanticsReceiver) obj;
                Intrinsics.checkNotNullParameter(descriptionReceiver, "$this$semantics");
                // Sets the captured string as the description; a non-String capture fails with
                // ClassCastException.
                SemanticsProperties.setDescription(descriptionReceiver, (String) this.captured);
                return Unit.INSTANCE;
        }
    }
}
