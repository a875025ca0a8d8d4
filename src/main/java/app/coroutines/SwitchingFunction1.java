/*
 * One-argument callback whose behaviour is set by a kind code given at construction, with two
 * untyped captured objects whose types depend on that code. The kinds remove a posted runnable
 * from a handler, release a lock for a waiter's owner, or forward recollection data with sheet
 * settings. Others route a context-menu node, build an updated financial-connections state, or
 * keep a dropdown's expansion in step with focus. Each branch casts arg, first and second to the
 * types it expects.
 */
package app.coroutines;

import app.contextmenu.MenuDataNode;
import app.contextmenu.MenuTraverseNode;

import app.core.UnitValue;

import app.dispatch.DispatchAction;

import app.dropdown.DropdownController;

import app.focus.FocusInfo;

import app.functions.Consumer2;

import kotlin.jvm.internal.Intrinsics;

import app.payment.recollection.RecollectionData;
import app.payment.recollection.RecollectionHandler;

import app.payment.sheet.SheetViewModel;

import app.runtime.MutableValue;

import app.sync.OwnedLock;

import app.ui.nodes.VipSwitchListener;

import com.stripe.android.paymentsheet.k_2;

public final class SwitchingFunction1 implements Consumer2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchingFunction1(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kinds 0 to 4 have their own branches, and any other value takes the focus branch under
        // default.
        switch (this.kind) {
            case 0:
                // The error argument is ignored; removing the DispatchRunnable cancels it only if
                // it is still pending.
                Throwable error = (Throwable) arg;
                ((StateFlow) this.first).handler.removeCallbacks((DispatchRunnable) this.second);
                return UnitValue.INSTANCE;
            case 1:
                Throwable cause = (Throwable) arg;
                // The lock is released for the owner recorded in the waiter passed as second.
                Object owner = ((OwnedLock.Waiter) this.second).owner;
                ((OwnedLock) this.first).release(owner);
                return UnitValue.INSTANCE;
            case 2:
                RecollectionData recollectionData = (RecollectionData) arg;
                Intrinsics.checkNotNullParameter(recollectionData, "recollectionData");
                SheetViewModel.Args args = (SheetViewModel.Args) this.second;
                // The sheet configuration and the controller's enabled flag are read at call time,
                // so the handler gets their current values.
                k_2 sheetConfig = args.configuration.sheetConfig;
                boolean enabled = args.controller.isEnabled();
                ((RecollectionHandler) this.first).handle(recollectionData, sheetConfig, enabled);
                return UnitValue.INSTANCE;
            case 3:
                VipSwitchListener node = (VipSwitchListener) arg;
                // Data nodes pass their data to the action, and traverse nodes call the item
                // callback with null. Any other node type throws. Both accepted cases return true.
                if (node instanceof MenuDataNode) {
                    ((DispatchAction) this.first).invoke(((MenuDataNode) node).data);
                } else {
                    if (!(node instanceof MenuTraverseNode)) {
                        throw new IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
                    }
                    ((MenuTraverseNode) node).getClass();
                    ((ItemCallback) this.second).invoke(null);
                }
                return Boolean.TRUE;
            case 4:
                com.stripe.android.financialconnections.f_2 state = (com.stripe.android.financialconnections.f_2) arg;
                Intrinsics.checkNotNullParameter(state, "$this$setState");
                // Returns the state built by f_2.a from the given state and a new g_2.a_2 that
                // wraps first and the Integer in second.
                return com.stripe.android.financialconnections.f_2.a(state, false, null, null,
                        new com.stripe.android.financialconnections.g_2.a_2((com.stripe.android.financialconnections.launcher.b_2) this.first, (Integer) this.second), 15);
            default:
                FocusInfo focusInfo = (FocusInfo) arg;
                Intrinsics.checkNotNullParameter(focusInfo, "it");
                MutableValue focusedState = (MutableValue) this.first;
                // The dropdown is told only when focus differs from the stored value. For example,
                // stored false with focus gained sets expanded to true. The stored value is
                // updated either way.
                if (((Boolean) focusedState.getValue()).booleanValue() != focusInfo.hasFocus()) {
                    boolean hasFocus = focusInfo.hasFocus();
                    ((DropdownController) this.second).setExpanded(hasFocus);
                }
                focusedState.setValue(focusInfo.hasFocus());
                return UnitValue.INSTANCE;
        }
    }
}
