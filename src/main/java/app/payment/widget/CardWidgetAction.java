/*
 * Two unrelated two-argument callbacks share one Function2, and kind chooses between them. Kind 0
 * takes a lifecycle owner and a CardWidgetViewModel. If the card widget's u string has changed, it
 * is stored in the view model, and a coroutine is then always started in the owner's lifecycle
 * scope with the view model's observedState. Any other kind takes a set. While holding the
 * receiver's b lock, it hands each qualifying element to the receiver's g through d, then resumes
 * outside the lock whatever work z() returned.
 */
package app.payment.widget;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.g0_2;

import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.CardMultilineWidget$a;

import Ad.KProperty;

import kotlin.Unit;

import f0.Q0_2;

import Fd.h_2;
import Fd.j_2;

import java.util.Iterator;
import java.util.Set;

import n2.a_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import h0.e_2;
import z.K_2;
import z.W_2;
import p0.f_2;
import p0.w_2;

/**
 * Selects the branch in invoke: 0 for the card-widget case and any other value for the set case.
 * The receiver must match the type that branch casts it to.
 */
public final class CardWidgetAction implements Function2 {
    public final int kind;
    public final Object receiver;

    public CardWidgetAction(int kind, Object obj) {
        this.kind = kind;
        this.receiver = obj;
    }

    @Override // Function2
    public final Object invoke(Object p0, Object p1) {
        h_2<Unit> pendingWork;
        switch (kind) {
            case 0:
                LifecycleOwner lifecycleOwner = (LifecycleOwner)p0;
                CardWidgetViewModel viewModel = (CardWidgetViewModel)p1;
                KProperty<Object>[] delegatedProperties = CardMultilineWidget.C;
                Intrinsics.checkNotNullParameter(lifecycleOwner, "$this$doWithCardWidgetViewModel");
                Intrinsics.checkNotNullParameter(viewModel, "viewModel");
                CardMultilineWidget cardMultilineWidget = (CardMultilineWidget)receiver;

                String cardDisplay = cardMultilineWidget.u;
                // Only a non-null u that differs from the stored lastValue causes an update, so
                // repeated calls with the same value launch no further coroutine.
                if (cardDisplay != null && !Intrinsics.areEqual((Object)viewModel.lastValue, (Object)cardDisplay)) {
                    viewModel.lastValue = cardMultilineWidget.u;

                    // lastValue is assigned first, so it already holds the new value when
                    // LastValueUpdateBlock is launched in the view model's scope on its
                    // workContext.
                    a_2 scope = g0_2.a(viewModel);
                    LastValueUpdateBlock function = new LastValueUpdateBlock(viewModel, null);
                    Fd.f_2.b(scope, viewModel.workContext, null, function, 2);
                }
                Lifecycle.State destroyedState = Lifecycle.State.DESTROYED;
                // This launch runs on every call, whether or not lastValue changed, and it is tied
                // to the lifecycle owner's scope rather than the view model's.
                Fd.f_2.b(Ba.c_2.r(lifecycleOwner), null, null, new CardMultilineWidget$a(lifecycleOwner, viewModel.observedState, null, cardMultilineWidget), 3);
                return Unit.INSTANCE;
            default:
                Q0_2 target = (Q0_2)receiver;
                Set lostData = (Set)p0;
                f_2 viewAction = (f_2)p1;
                // Reading the state t and feeding g both happen while holding target.b, so the
                // state check and the additions cannot be split by another holder of that lock.
                synchronized (target.b) {
                    Q0_2.d_2 value = (Q0_2.d_2)target.t.getValue();
                    // Elements are taken only when the state is Idle or later in the d_2 ordering;
                    // otherwise nothing is added and no work is resumed.
                    if (value.compareTo(Q0_2.d_2.Idle) >= 0) {
                        K_2<Object> pending = target.g;
                        // An e_2 set is walked directly over the slot arrays of its W_2 store
                        // instead of through an iterator, and both paths apply the same filter.
                        if (lostData instanceof e_2) {
                            W_2 scatterSet = ((e_2)lostData).a;

                            Object[] elements = scatterSet.b;
                            long[] metadata = scatterSet.a;
                            // Each metadata long carries one control byte per slot for a group of
                            // eight. Groups 0 to lastIndex are visited, so the final long is never
                            // read as a group, and with fewer than two longs nothing is visited.
                            int lastIndex = metadata.length - 2;
                            if (lastIndex >= 0) {
                                int groupIndex = 0;
                                while (true) {
                                    long slotMask = metadata[groupIndex];
                                    // skip groups whose slots are all empty or deleted
                                    if (((~slotMask) << 7 & slotMask & -9187201950435737472L) != -9187201950435737472L) {
                                        // Earlier groups give ~(negative)>>>31 = 0 and scan all 8
                                        // slots. The group at lastIndex gives ~0>>>31 = 1 and
                                        // scans 7, after which the loop stops.
                                        int slotsInGroup = 8 - (~(groupIndex - lastIndex) >>> 31);
                                        for (int indexInGroup = 0; indexInGroup < slotsInGroup; indexInGroup++) {
                                            // A low byte below 128 marks an occupied slot, and the
                                            // mask is shifted right by 8 bits afterwards to bring
                                            // the next slot's byte down.
                                            if ((255L & slotMask) < 128L) {
                                                // The slot maps to the elements array as group times
                                                // eight plus offset, so group 2, slot 3 is index 19.
                                                int entryIndex = (groupIndex << 3) + indexInGroup;
                                                Object element = elements[entryIndex];
                                                // A w_2 element is passed on only if its e0(1)
                                                // returns true; every other element is passed on
                                                // without a check.
                                                if (!(element instanceof w_2) || ((w_2)element).e0(1)) {
                                                    pending.d(element);
                                                }
                                            }
                                            slotMask >>= 8;
                                        }
                                        if (slotsInGroup != 8) {
                                            break;
                                        }
                                    }
                                    if (groupIndex == lastIndex) {
                                        break;
                                    }
                                    groupIndex++;
                                }
                            }
                        } else {
                            Iterator iterator = lostData.iterator();
                            while (iterator.hasNext()) {
                                Object element = iterator.next();
                                if (!(element instanceof w_2) || ((w_2)element).e0(1)) {
                                    pending.d(element);
                                }
                            }
                        }
                        // z() is called under the lock, but the work it returns is resumed with
                        // Unit only after the lock is released.
                        pendingWork = target.z();
                    } else {
                        pendingWork = null;
                    }
                }
                if (pendingWork != null) {
                    Unit unitValue = Unit.INSTANCE;
                    ((j_2)pendingWork).h(unitValue);
                }
                return Unit.INSTANCE;
        }
    }
}
