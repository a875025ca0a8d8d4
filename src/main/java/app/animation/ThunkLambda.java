/*
 * Runs one of several argument-free callbacks chosen by kind against a captured object. Some
 * branches perform a side effect and return Unit: ending an animation run, invoking a wrapped
 * action or click handler, sending a close event, or calling into an activity's lazy value. Others
 * read and return a value: a lazily built manager, a spacing, a range length, a view, a label, or
 * an enabled flag. The kind must match the captured object's type, or invoke fails with
 * ClassCastException.
 */
package app.animation;

import android.app.Application;
import android.content.Context;

import com.seldara.viitor.activity.RTVTConfigCallback;
import com.stripe.android.paymentsheet.addresselement.AutocompleteActivity;
import com.stripe.android.stripe3ds2.views.BrandZoneView;

import app.dropdown.DropdownAction;

import profiledata.ProfileState;

import basetypes.UnitValue;

import callables.Action;

import kotlin.jvm.internal.Intrinsics;

import appmodule.AppModule;

import standardfactory.ComponentHolder;
import standardfactory.StandardManager;

import providers.LazyProvider;

import scrollsupport.ScrollOwner;

import geometryutil.DpValue;

import lazylayout.ViewModelHolder;

import userevents.EventSink;
import userevents.UserEvent;

import clickhandling.ClickHandler;

import gesturesupport.GestureState;

import statecore.MutableValue;

public final class ThunkLambda implements Action {
    public final int kind;
    public final Object captured;

    public ThunkLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Marks the run state as no longer running.
            case 0:
                ((AnimationRunState) this.captured).running = false;
                return UnitValue.INSTANCE;
            case 1:
                {
                    ((Action) this.captured).invoke();
                    return UnitValue.INSTANCE;
                }
            case 2:
                {
                    // The captured module supplies the application, which is used only if the
                    // shared component does not exist yet.
                    Context application = (Application) ((AppModule) this.captured).contextHolder.application;
                    RTVTConfigCallback component;
                    // Lazily creates the shared component once, guarded by the holder class.
                    synchronized (ComponentHolder.class) {
                        // The null check happens inside the lock, so concurrent first calls build
                        // just one component.
                        if (ComponentHolder.instance == null) {
                            Context applicationContext = application.getApplicationContext();
                            // Prefers the application context and falls back to the application
                            // itself if that is null.
                            Context context = applicationContext != null ? applicationContext : application;
                            ComponentHolder.instance = new RTVTConfigCallback(context);
                        }
                        component = ComponentHolder.instance;
                    }
                    // Each call fetches the manager through the component's lazy provider. A null
                    // result fails the following check.
                    StandardManager manager = (StandardManager) ((LazyProvider) component.provider).get();
                    Intrinsics.checkNotNullExpressionValue(manager, "createStandard(...)");
                    return manager;
                }
            case 3:
                {
                    // Gives 8 dp once the scroll offset is above 0 and 0 dp otherwise. For
                    // example, offset 12 gives 8 and offset 0 gives 0.
                    float spacing = ((ScrollOwner) this.captured).scrollState.offset() > 0 ? 8 : 0;
                    return new DpValue(spacing);
                }
            case 4:
                {
                    ViewModelHolder holder = (ViewModelHolder) this.captured;
                    // Range length as a float. For example, start 3 and end 10 give 7.0.
                    return (float) (holder.range.end() - holder.range.start());
                }
            case 5:
                {
                    // Sends the same singleton close event on every call.
                    UserEvent.Close event = UserEvent.Close.INSTANCE;
                    ((EventSink) this.captured).send(event);
                    return UnitValue.INSTANCE;
                }
            case 6:
                {
                    BrandZoneView brandZone = ((com.stripe.android.stripe3ds2.views.c_2) this.captured).o().b;
                    // Fails with an exception if the view is null.
                    Intrinsics.checkNotNullExpressionValue(brandZone, "caBrandZone");
                    return brandZone;
                }
            // The dropdown action is used through its ClickHandler interface, and its onClick runs
            // on each call.
            case 7:
                {
                    ((ClickHandler) (DropdownAction) this.captured).getOnClick().invoke();
                    return UnitValue.INSTANCE;
                }
            case 8:
                ((com.stripe.android.paymentsheet.addresselement.t_2) ((AutocompleteActivity) this.captured).b.getValue()).k();
                return UnitValue.INSTANCE;
            case 9:
                // Current label value, cast to String.
                return (String) ((ProfileState) this.captured).label.getValue();
            default:
                {
                    // Returns the current value of the gesture's enabled flag as a boxed Boolean.
                    Boolean value = (Boolean) ((MutableValue) ((GestureState) this.captured).enabled).getValue();
                    return value;
                }
        }
    }
}
