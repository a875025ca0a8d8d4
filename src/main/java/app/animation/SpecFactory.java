/*
 * Creates a new DecayState around one fixed FloatDecay on every call, so animations share decay
 * settings but not state.
 */
package app.animation;

import decayphysics.FloatDecay;

public final class SpecFactory<T> implements AnimationSpecSource<T> {
    public final FloatDecay floatDecay;

    public SpecFactory(FloatDecay floatDecay) {
        this.floatDecay = floatDecay;
    }

    @Override
    public final DecayState createSpec() {
        return new DecayState<>(floatDecay);
    }
}
