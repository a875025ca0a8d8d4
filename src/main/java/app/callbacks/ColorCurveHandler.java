/*
 * Implements three callback interfaces in one object: transform passes its input through
 * ColorSpace2.evaluate with the default parameters, invoke only casts its argument to
 * ActionTarget, and onCompleted forwards the flag to InstrumentManager.
 */
package app.callbacks;

import color.ColorCallback;
import color.ColorSpace2;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import util.Invocable;

public final class ColorCurveHandler implements Invocable.InvocableAction, ColorCallback, FeatureManager.Callback {
@Override
public final double transform(double r) {
    float[] primaries = ColorSpace2.PRIMARIES;
    return ColorSpace2.evaluate(ColorSpace2.DEFAULT_PARAMETERS, r);
}

@Override
public final void invoke(Object obj) {
    ((ActionTarget) obj).getClass();
}

@Override
public final void onCompleted(boolean enabled) {
    InstrumentManager.c(enabled);
}
}
