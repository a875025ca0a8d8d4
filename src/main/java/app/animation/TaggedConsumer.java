/*
 * Packs several unrelated one-argument callbacks into one class and picks the behaviour by the
 * kind given at construction. data and extra are captured values that each branch casts to its own
 * types. Kind 0 registers an item, 1 places a layout child, 2 routes a URL, 3 handles a menu pick,
 * 4 stores a pixel size, and any other kind chains two consumers. Callers must pair each kind with
 * matching data, extra and argument types, or the casts fail.
 */
package app.animation;

import kotlin.jvm.internal.Intrinsics;

import core.UnitValue;
import core.UnmatchedBranchException;

import coroutines.Launcher;
import coroutines.TaskScope;

import dispatch.Dispatcher;

import foundation.OffsetNode;

import functions.Consumer2;

import menu.MenuItem;

import runtime.DisposeScope;
import runtime.MutableValue;

import snapshots.SnapshotList;

import strings.StringChecks;

import units.PixelSize;
import units.ScreenDensity;
import units.SizeDp;

import util.BannerEventParams;

public final class TaggedConsumer implements Consumer2 {
    public final int kind;
    public final Object data;
    public final Object extra;

    /**
     * Parameter order is data first, then kind, then extra.
     */
    public TaggedConsumer(Object data, int kind, Object extra) {
        this.kind = kind;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public Object invoke(Object arg) {
        FrameGrabTask task;
        FrameGrabTask.Item item;
        switch (kind) {
            case 0: {
                DisposeScope scope = (DisposeScope) arg;
                task = (FrameGrabTask) data;
                SnapshotList list = task.items;
                item = (FrameGrabTask.Item) extra;
                // The item is added to the list before the ItemDisposable holding both task and
                // item is returned.
                list.add(item);
                return new ItemDisposable(task, item);
            }
            case 1: {
                androidx.compose.ui.layout.w_2.a_2 layoutScope = (androidx.compose.ui.layout.w_2.a_2) arg;
                OffsetNode params = (OffsetNode) data;
                boolean fixed = params.relative;
                androidx.compose.ui.layout.w_2 placeable = (androidx.compose.ui.layout.w_2) extra;
                // The relative flag chooses between the static s call and the instance n call with
                // a trailing 0; both get offsets converted by n1.
                if (fixed) {
                    int x = layoutScope.n1(params.offsetX);
                    int y = layoutScope.n1(params.offsetY);
                    androidx.compose.ui.layout.w_2.a_2.s(layoutScope, placeable, x, y);
                } else {
                    int x = layoutScope.n1(params.offsetX);
                    int y = layoutScope.n1(params.offsetY);
                    layoutScope.n(placeable, x, y, 0.0F);
                }
                return UnitValue.instance;
            }
            case 2: {
                com.stripe.android.financialconnections.lite.b_2.b_3 state =
                        (com.stripe.android.financialconnections.lite.b_2.b_3) arg;
                Intrinsics.checkNotNullParameter(state, "state");
                String targetUrl = (String) data;
                // The prefix checks run in order: a match on state.a wins, state.b is tried only
                // when that fails, and a URL matching neither launches the d_2 block with the URL.
                boolean firstMatch = StringChecks.startsWith(targetUrl, state.a, false);
                com.stripe.android.financialconnections.lite.b_2 vm = (com.stripe.android.financialconnections.lite.b_2) extra;
                com.stripe.android.financialconnections.launcher.a_2 params = vm.e;
                Dispatcher dispatcher = vm.d;
                if (firstMatch) {
                    // The ordinal from BannerEventParams.modeOf picks one of three blocks; any
                    // ordinal above 2 throws UnmatchedBranchException.
                    int ordinal = BannerEventParams.modeOf(params).ordinal();
                    if (ordinal == 0) {
                        TaskScope scope = androidx.lifecycle.g0_2.a(vm);
                        com.stripe.android.financialconnections.lite.f_2 block =
                                new com.stripe.android.financialconnections.lite.f_2(vm, false, null);
                        Launcher.launch(scope, dispatcher, null, block, 2);
                    } else if (ordinal == 1) {
                        TaskScope scope = androidx.lifecycle.g0_2.a(vm);
                        com.stripe.android.financialconnections.lite.g_2 block =
                                new com.stripe.android.financialconnections.lite.g_2(vm, null, targetUrl);
                        Launcher.launch(scope, null, null, block, 3);
                    } else if (ordinal == 2) {
                        TaskScope scope = androidx.lifecycle.g0_2.a(vm);
                        com.stripe.android.financialconnections.lite.h_2 block =
                                new com.stripe.android.financialconnections.lite.h_2(vm, false, null);
                        Launcher.launch(scope, dispatcher, null, block, 2);
                    } else {
                        throw new UnmatchedBranchException(0);
                    }
                } else {
                    boolean secondMatch = StringChecks.startsWith(targetUrl, state.b, false);
                    if (secondMatch) {
                        int ordinal = BannerEventParams.modeOf(params).ordinal();
                        if (ordinal == 0) {
                            TaskScope scope = androidx.lifecycle.g0_2.a(vm);
                            com.stripe.android.financialconnections.lite.f_2 block =
                                    new com.stripe.android.financialconnections.lite.f_2(vm, true, null);
                            Launcher.launch(scope, dispatcher, null, block, 2);
                        } else if (ordinal == 1) {
                            TaskScope scope = androidx.lifecycle.g0_2.a(vm);
                            com.stripe.android.financialconnections.lite.e_2 block =
                                    new com.stripe.android.financialconnections.lite.e_2(vm, null);
                            Launcher.launch(scope, null, null, block, 3);
                        } else if (ordinal == 2) {
                            TaskScope scope = androidx.lifecycle.g0_2.a(vm);
                            com.stripe.android.financialconnections.lite.h_2 block =
                                    new com.stripe.android.financialconnections.lite.h_2(vm, true, null);
                            Launcher.launch(scope, dispatcher, null, block, 2);
                        } else {
                            throw new UnmatchedBranchException(0);
                        }
                    } else {
                        TaskScope scope = androidx.lifecycle.g0_2.a(vm);
                        com.stripe.android.financialconnections.lite.d_2 block =
                                new com.stripe.android.financialconnections.lite.d_2(vm, null, targetUrl);
                        Launcher.launch(scope, null, null, block, 3);
                    }
                }
                return UnitValue.instance;
            }
            case 3: {
                MenuItem selection = (MenuItem) arg;
                Intrinsics.checkNotNullParameter(selection, "item");
                MutableValue state = (MutableValue) extra;
                Boolean isExpanded = Boolean.FALSE;
                // The state is set to false before the callback runs, so the callback already sees
                // the false value.
                state.setValue(isExpanded);
                Consumer2 callback = (Consumer2) data;
                callback.invoke(selection);
                return UnitValue.instance;
            }
            case 4: {
                SizeDp dpSize = (SizeDp) arg;
                float w = SizeDp.width(dpSize.packed);
                ScreenDensity density = (ScreenDensity) data;
                int wInt = density.toPx(w);
                float h = SizeDp.height(dpSize.packed);
                int hInt = density.toPx(h);
                // Width goes in the high 32 bits and height in the low 32. The mask stops a
                // negative height from overwriting the width through sign extension. Example: 100
                // by 50 packs to (100 << 32) | 50 = 429496729650.
                long packed = (long) wInt << 32 | hInt & 4294967295L;
                long size = packed;
                MutableValue sizeState = (MutableValue) extra;
                PixelSize sizeWrapper = new PixelSize(size);
                sizeState.setValue(sizeWrapper);
                return UnitValue.instance;
            }
            default: {
                // Both consumers get the same argument, data first and extra second; an exception
                // in the first stops the second from running.
                Consumer2 first = (Consumer2) data;
                first.invoke(arg);
                Consumer2 second = (Consumer2) extra;
                second.invoke(arg);
                return UnitValue.instance;
            }
        }
    }
}
