/*
 * One Action1 covering five callbacks that each need two captured objects, target and extra,
 * chosen by kind. Branch 0 registers a child task and returns an object holding both tasks. The
 * other branches forward an event, store a measured height, send an analytics request, or wrap
 * extra in a success result for a two-argument callback.
 */
package app.animation;

import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest;
import com.stripe.android.networking.PaymentAnalyticsEvent;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import java.util.Set;

public final class PairedLambda implements functions.Action1 {

    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * The constructor order is target, kind, extra, which differs from the field order.
     */
    public PairedLambda(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object param) {
        switch (this.kind) {
            case 0: {
                runtime.EffectScope scope = (runtime.EffectScope) param;
                FrameGrabTask task = (FrameGrabTask) this.target;
                FrameGrabTask child = (FrameGrabTask) this.extra;
                // The child is added as the effect starts, and the returned remover is built from
                // both task and child.
                task.children.add(child);
                return new AnimationEffects$ChildRemover(task, child);
            }
            case 1: {
                // The string argument is ignored; the event is built from extra and 0.
                String str = (String) param;
                final panes.PaneEvent event = new panes.PaneEvent((String) this.extra, 0);
                final FinancialConnectionsSessionManifest.Pane pane = panes.PaneViewModel.PANE;
                ((panes.PaneViewModel) this.target).onEvent(event);
                return base.UnitValue.INSTANCE;
            }
            case 2: {
                layout.LayoutNode layoutNode = (layout.LayoutNode) param;
                kotlin.jvm.internal.Intrinsics.checkNotNull(layoutNode, "it");
                // The low 32 bits of the packed size are taken as the height in pixels, converted
                // to dp with the target's density, and written into extra.
                int height = (int) (layoutNode.getSize() & 4294967295L);
                float heightDp = ((units.ScreenDensity) this.target).toDp(height);
                padding.Insets insets = styles.Spacings.DEFAULT;
                units.DpValue dpValue = new units.DpValue(heightDp);
                ((runtime.MutableValue) this.extra).setValue(dpValue);
                return base.UnitValue.INSTANCE;
            }
            case 3: {
                base.Outcome outcome = (base.Outcome) param;
                com.stripe.android.networking.a_2 repository = (com.stripe.android.networking.a_2) this.target;
                // The outcome is ignored; the request is built from extra as the set passed to the
                // factory.
                analytics.AnalyticsRequest request = PaymentAnalyticsRequestFactory.c(repository.l, PaymentAnalyticsEvent.CustomerRetrieve, (Set<String>) this.extra, null, null, null, 60);
                repository.i.a(request);
                return base.UnitValue.INSTANCE;
            }
            default: {
                // Pairs the incoming argument with extra wrapped as a Success and returns whatever
                // the two-argument target returns.
                outcomes.LoadResult.Success success = new outcomes.LoadResult.Success<>(this.extra);
                return ((functions.Action2) this.target).invoke(param, success);
            }
        }
    }
}
