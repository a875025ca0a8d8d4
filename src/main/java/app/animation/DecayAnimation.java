/*
 * Plays a fling-style decay for any value type by converting the value to a float vector and
 * decaying each dimension separately. The constructor precomputes everything that does not depend
 * on time: the per-dimension target, the overall duration as the longest dimension's fling, and a
 * clamped end velocity. Frame queries work through the DecayState's lazily allocated scratch
 * vectors, and getValueAt rewrites the state's valueVector on every call. Once play time counts as
 * finished, getValueAt and getVelocityVectorFromNanos return the precomputed target and end
 * velocity.
 */
package app.animation;

import callables.Consumer2;

import decayphysics.DecayConstants;
import decayphysics.FlingCalculator;
import decayphysics.FloatDecay;
import decayphysics.SplineTable;

import rangeutil.RangeUtils;

import kotlin.jvm.internal.Intrinsics;

import vectorutil.VectorCopies;

public final class DecayAnimation<T, V extends VectorValue> implements Animation2<T, V> {
    /**
     * Obtained from createSpec in the constructor. Its lazily allocated target, velocity and value
     * vectors serve as scratch space for this instance's calculations.
     */
    public final DecayState state;
    public final VectorConverter<T, V> converter;
    public final T initialValue;
    public final V initialValueVector;
    public final V initialVelocityVector;
    public final T targetValue;
    /**
     * Longest per-dimension fling time, kept at whole-millisecond precision and stored in
     * nanoseconds.
     */
    public final long durationNanos;
    /**
     * Velocity reported after the end, with each component clamped to plus or minus the state's
     * absolute velocity threshold.
     */
    public final V endVelocity;

    public DecayAnimation(AnimationSpecSource<T> animationSpec, VectorConverter<T, V> typeConverter, T initialValue, V initialVelocity) {
        DecayState spec = animationSpec.createSpec();
        this.state = spec;
        this.converter = typeConverter;
        this.initialValue = initialValue;
        VectorValue valueVector = (VectorValue) typeConverter.toVector().invoke(initialValue);
        this.initialValueVector = (V) valueVector;
        initialVelocityVector = (V) VectorCopies.copy(initialVelocity);
        Consumer2<V, T> fromVector = typeConverter.fromVector();
        // Allocated on first use with the value vector's shape, so the loop below has one slot per
        // dimension.
        if (this.state.targetVector == null) {
            this.state.targetVector = valueVector.newInstance();
        }
        VectorValue target = this.state.targetVector;
        if (target == null) {
            Intrinsics.throwUninitializedPropertyAccessException("targetVector");
            throw null;
        }
        int size = target.size();
        int i = 0;
        FloatDecay floatDecay;
        while (true) {
            floatDecay = this.state.floatDecay;
            if (i >= size) {
                break;
            }
            VectorValue targetVector = this.state.targetVector;
            if (targetVector == null) {
                Intrinsics.throwUninitializedPropertyAccessException("targetVector");
                throw null;
            }
            float value = valueVector.get(i);
            float velocity = initialVelocity.get(i);
            FlingCalculator calculator = floatDecay.calculator;
            double deceleration = calculator.deceleration(velocity);
            double rate = DecayConstants.decelerationRate;
            float distanceScale = calculator.friction * calculator.coefficient;
            // Fling distance for this dimension is exp(rate / (rate - 1) * deceleration) scaled by
            // friction times coefficient. It depends only on the speed; the sign is applied on the
            // next line.
            float distance = (float) (Math.exp(rate / (rate - 1.0) * deceleration) * distanceScale);
            // Target is the start value plus the signed distance. A zero velocity gives signum 0,
            // so that dimension's target equals its start value.
            targetVector.set(i, Math.signum(velocity) * distance + value);
            i++;
        }
        VectorValue finalTarget = this.state.targetVector;
        if (finalTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("targetVector");
            throw null;
        }
        // Converted once here. getTargetValue and a finished getValueAt both return this same
        // object.
        targetValue = (T) ((Consumer2) fromVector).invoke(finalTarget);
        if (this.state.velocityVector == null) {
            this.state.velocityVector = valueVector.newInstance();
        }
        VectorValue velocityVector = this.state.velocityVector;
        if (velocityVector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
            throw null;
        }
        // The loop bound comes from the velocity vector, which newInstance gives the same shape as
        // the value vector.
        int velocitySize = velocityVector.size();
        long duration = 0L;
        // The cast to long happens before scaling to nanoseconds. For example, an exp result of
        // 0.2504 gives 250.4, truncated to 250 ms, then 250,000,000 ns.
        for (int index = 0; index < velocitySize; index++) {
            float velocity = initialVelocity.get(index);
            // Longest per-dimension duration, converted from milliseconds to nanoseconds.
            duration = Math.max(duration, (long) (Math.exp(floatDecay.calculator.deceleration(velocity) / (DecayConstants.decelerationRate - 1.0)) * 1000.0) * 1000000L);
        }
        durationNanos = duration;
        // Velocity at the exact end time, passed through VectorCopies.copy before the clamp below.
        this.endVelocity = (V) VectorCopies.copy(this.state.getVelocityFromNanos(durationNanos, valueVector, initialVelocity));
        int endSize = this.endVelocity.size();
        // Example: with a threshold of 100, a component of 300 becomes 100 and -300 becomes -100.
        for (int index = 0; index < endSize; index++) {
            V end = this.endVelocity;
            end.set(index, RangeUtils.clamp(end.get(index), -this.state.getAbsVelocityThreshold(), this.state.getAbsVelocityThreshold()));
        }
    }

    @Override
    public final boolean isInfinite() {
        // A decay always ends after durationNanos.
        return false;
    }

    @Override
    public final long getDurationNanos() {
        return durationNanos;
    }

    @Override
    public final VectorConverter<T, V> getTypeConverter() {
        return converter;
    }

    @Override
    public final V getVelocityVectorFromNanos(long playTimeNanos) {
        // Before the end, velocity is recomputed from the initial value and velocity vectors.
        // After the end, the clamped endVelocity is returned.
        if (!isFinishedFromNanos(playTimeNanos)) {
            V velocity = this.initialVelocityVector;
            return (V) state.getVelocityFromNanos(playTimeNanos, initialValueVector, velocity);
        }
        return endVelocity;
    }

    @Override
    public final T getValueAt(long playTimeNanos) {
        if (!isFinishedFromNanos(playTimeNanos)) {
            Consumer2<V, T> fromVector = this.converter.fromVector();
            V velocityVector = this.initialVelocityVector;
            DecayState decayState = this.state;
            V startVector = this.initialValueVector;
            // Scratch vector allocated once, then reused on every frame.
            if (decayState.valueVector == null) {
                decayState.valueVector = startVector.newInstance();
            }
            VectorValue valueVector = decayState.valueVector;
            if (valueVector == null) {
                Intrinsics.throwUninitializedPropertyAccessException("valueVector");
                throw null;
            }
            int size = valueVector.size();
            for (int i = 0; i < size; i++) {
                VectorValue current = decayState.valueVector;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("valueVector");
                    throw null;
                }
                float startValue = startVector.get(i);
                float velocity = velocityVector.get(i);
                FloatDecay floatDecay = decayState.floatDecay;
                // Play time is truncated to whole milliseconds to match the millisecond fling
                // durations from flingInfo.
                long playTimeMillis = playTimeNanos / 1000000L;
                FlingCalculator.FlingInfo info = floatDecay.calculator.flingInfo(velocity);
                long flingDuration = info.duration;
                // Example: 120 ms into a 400 ms fling gives 0.3. A zero duration counts as fully
                // elapsed (1.0). A dimension whose fling is shorter than the overall duration gets
                // fractions above 1 while other dimensions are still moving.
                float fraction = flingDuration > 0L ? (float) playTimeMillis / flingDuration : 1.0F;
                // Position is the start value plus the signed total distance times the spline's
                // distance fraction at that point.
                current.set(i, Math.signum(info.velocity) * info.distance * SplineTable.lookup(fraction).distance + startValue);
            }
            VectorValue result = decayState.valueVector;
            if (result == null) {
                Intrinsics.throwUninitializedPropertyAccessException("valueVector");
                throw null;
            }
            return (T) ((Consumer2) fromVector).invoke(result);
        }
        return targetValue;
    }

    @Override
    public final T getTargetValue() {
        return targetValue;
    }
}
