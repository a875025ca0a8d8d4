/*
 * Tween spec that holds at start for a fixed delay, then eases from start to end over a fixed
 * duration and stays at end afterwards. Value and velocity both clamp the playtime into the active
 * window first. Velocity is taken as a finite difference of valueAtNanos.
 */
package app.animation;

public final class DelayedTween implements FloatAnimationSpec {

    public final int durationMillis;

    public final Easing easing;

    /**
     * Precomputed in nanoseconds. The long literal makes the multiply 64-bit, so large millisecond
     * values do not overflow int.
     */
    public final long durationNanos;

    public final long delayNanos;

    public DelayedTween(int durationMillis, int delayMillis, Easing easing) {
        this.durationMillis = durationMillis;
        this.easing = easing;
        this.durationNanos = durationMillis * 1000000L;
        this.delayNanos = delayMillis * 1000000L;
    }

    @Override // app.animation.FloatAnimationSpec
    public final float velocityAtNanos(long playtimeNanos, float start, float end, float initialVelocity) {
        long playTime = playtimeNanos - this.delayNanos;
        if (playTime < 0) {
            playTime = 0;
        }
        long duration = this.durationNanos;
        if (playTime > duration) {
            playTime = duration;
        }
        // At or before the start of the active window, the supplied initial velocity is returned
        // instead of a difference.
        if (playTime == 0) {
            return initialVelocity;
        }
        float scale = 1000;
        // Difference of valueAtNanos one millisecond apart, times 1000, giving change per
        // second. valueAtNanos takes the delay off again, so it is added back.
        return (valueAtNanos(delayNanos + playTime, start, end, initialVelocity) - valueAtNanos(delayNanos + playTime - 1000000, start, end, initialVelocity)) * scale;
    }

    @Override // app.animation.FloatAnimationSpec
    public final long durationNanos(float start, float end, float initialVelocity) {
        // The delay counts toward the total, so a 300 ms tween with a 100 ms delay lasts
        // 400,000,000 ns.
        return this.delayNanos + this.durationNanos;
    }

    @Override // app.animation.FloatAnimationSpec
    public final float valueAtNanos(long playtimeNanos, float start, float end, float initialVelocity) {
        long playTime = playtimeNanos - this.delayNanos;
        if (playTime < 0) {
            playTime = 0;
        }
        long duration = this.durationNanos;
        if (playTime > duration) {
            playTime = duration;
        }
        // A zero duration jumps straight to fraction 1 and avoids dividing by zero. With a 300 ms
        // duration and a 100 ms delay, a playtime of 250 ms is 150 ms into the window, which gives
        // fraction 0.5.
        float fraction = this.durationMillis == 0 ? 1.0f : (float) playTime / duration;
        float eased = this.easing.transform(fraction);
        // Linear blend by the eased fraction; an easing output outside 0 to 1 goes past start or
        // end.
        return (end * eased) + ((1 - eased) * start);
    }
}
