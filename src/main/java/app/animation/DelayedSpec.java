/*
 * Describes an animation that wraps another spec's animation with an easing and a delay. It gives
 * value equality, so specs with equal parts compare and hash alike.
 */
package app.animation;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedSpec<T> implements AnimationSpec<T> {
    public final AnimationFactory<T> transitionSpec;
    public final Easing easing;
    public final long delayMillis;

    public DelayedSpec(AnimationFactory transitionSpec, Easing easing, long delayMillis) {
        this.transitionSpec = transitionSpec;
        this.easing = easing;
        this.delayMillis = delayMillis;
    }

    @Override
    public <V extends AnimationVector> VectorizedAnimation<V> createVectorizedAnimation(TwoWayConverter<T, V> converter) {
        // The factory builds the inner animation for the given converter, and the returned
        // animation adds easing and delayMillis around it.
        TypedAnimation inner = transitionSpec.createAnimation(converter);
        return new DelayedVectorizedAnimation<>(inner, easing, delayMillis);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof DelayedSpec) {
            DelayedSpec that = (DelayedSpec) other;
            // The factory is compared with a null-tolerant equals, the easing by reference and the
            // delay by value.
            return Intrinsics.areEqual(that.transitionSpec, this.transitionSpec)
                    && that.easing == this.easing
                    && that.delayMillis == this.delayMillis;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: factory hash 1, easing hash 2 and delay 100 give (1*31 + 2)*31 + 100 = 1123.
        int result = transitionSpec.hashCode() * 31;
        result = (easing.hashCode() + result) * 31;
        return Long.hashCode(delayMillis) + result;
    }

    public DelayedSpec() {
        throw null;
    }
}
