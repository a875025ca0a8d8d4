/*
 * Contract for float animations, expressed as three functions of start, end and initial velocity:
 * value at a playtime, velocity at a playtime, and total duration.
 */
package app.animation;

public interface FloatAnimationSpec extends AnimationSpec<Float> {

    @Override
    default VectorizedAnimation vectorize(ValueConverter converter) {
        // The converter is not used; the spec itself is what gets wrapped.
        return new VectorizedFloatSpec<>(this);
    }

    /**
     * Evaluates velocityAtNanos at the end of durationNanos for the same inputs.
     */
    default float getVelocity(float start, float end, float initialVelocity) {
        long duration = durationNanos(start, end, initialVelocity);
        return velocityAtNanos(duration, start, end, initialVelocity);
    }

    float valueAtNanos(long playtimeNanos, float start, float end, float initialVelocity);

    long durationNanos(float start, float end, float initialVelocity);

    float velocityAtNanos(long playtimeNanos, float start, float end, float initialVelocity);
}
