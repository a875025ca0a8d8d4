/*
 * Stateless one-argument callback whose behaviour is picked by kind. Most branches only null-check
 * or ignore the argument and return Unit. The others test for null, pack a float point into an
 * IntPoint, clear a screen state's status, configure a boolean navigation argument, or make a view
 * fill its parent.
 */
package app.functions;

import screenstate.ScreenState;
import screenstate.Status;

import semanticsutil.SemanticsReceiver;

import android.view.View;
import android.view.ViewGroup;

import uievents.ItemEvent;

import com.stripe.android.view.CardNumberEditText;

import basetypes.ResultValue;
import basetypes.UnitValue;

import navargs.Argument;
import navargs.ArgumentBuilder;
import navargs.RowFocusListener;

import app.animation.AnimationEvent;
import app.animation.FloatPoint;

import geometryutil.IntPoint;

import cardevents.CardEvent;

import viewsupport.ContentView;

import kotlin.jvm.internal.Intrinsics;

import callables.Consumer2;

public final class UnitLambda implements Consumer2 {
    public final int kind;

    public UnitLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object it) {
        boolean defaultResult = false;
        switch (kind) {
            case 0:
                // Returns true only for a null argument.
                return it == null ? true : defaultResult;
            case 1:
                {
                    AnimationEvent event = (AnimationEvent) it;
                    return UnitValue.INSTANCE;
                }
            case 2:
                {
                    // Example: x 3.6 and y -2.4 round to 4 and -2. Masking keeps the sign bits of
                    // -2 out of the x half, giving 0x00000004FFFFFFFE.
                    FloatPoint point = (FloatPoint) it;
                    // Rounded x goes into the high 32 bits, rounded y into the low 32 bits.
                    long packed = (long) Math.round(point.x) << 32 | Math.round(point.y) & 0xffffffffL;
                    return new IntPoint(packed);
                }
            case 3:
                {
                    CardEvent event = (CardEvent) it;
                    int unused = CardNumberEditText.H;
                    Intrinsics.checkNotNullParameter(event, "it");
                    return UnitValue.INSTANCE;
                }
            case 4:
                {
                    ResultValue result = (ResultValue) it;
                    return UnitValue.INSTANCE;
                }
            case 5:
                {
                    ScreenState state = (ScreenState) it;
                    Intrinsics.checkNotNullParameter(state, "$this$setState");
                    // Sets the status to Cleared with no message. The remaining fields are copied
                    // from the current state.
                    return ScreenState.copy(state, Status.Cleared.INSTANCE, null, false, 8189);
                }
            case 6:
                Intrinsics.checkNotNullParameter((com.stripe.android.paymentelement.embedded.manage.g_2.b_2) it, "it");
                return UnitValue.INSTANCE;
            case 7:
                {
                    ArgumentBuilder builder = (ArgumentBuilder) it;
                    Intrinsics.checkNotNullParameter(builder, "$this$navArgument");
                    // Declares the argument as boolean with default false and marks that default
                    // as present.
                    RowFocusListener type = RowFocusListener.booleanType;
                    Argument.Builder argument = builder.builder;
                    argument.type = (RowFocusListener<Object>) (RowFocusListener) type;
                    argument.defaultValue = Boolean.FALSE;
                    argument.hasDefaultValue = true;
                    return UnitValue.INSTANCE;
                }
            case 8:
                Intrinsics.checkNotNullParameter((SemanticsReceiver) it, "$this$clearAndSetSemantics");
                return UnitValue.INSTANCE;
            case 9:
                {
                    View view = (ContentView) it;
                    Intrinsics.checkNotNullParameter(view, "view");
                    // -1 is MATCH_PARENT, so the view fills its parent in both width and height.
                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    return UnitValue.INSTANCE;
                }
            default:
                Intrinsics.checkNotNullParameter((ItemEvent) it, "it");
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Ignores the source and fixes kind 4, so invoke simply returns Unit for its result argument.
     */
    public UnitLambda(com.stripe.android.networking.a_2 source) {
        kind = 4;
    }
}
