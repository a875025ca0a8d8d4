package app.animation;

/**
	A General Animation Specification provides data values and velocity of interpolation at given time deltas
*/
public interface VectorizedAnimation<V extends AnimationVector> {
	
	/**
	 * The arguments are start, end and start velocity, in the order the other methods use.
	 */
	public long getDurationNanos(V v1, V v2, V v3);
	public boolean isInfinite();
	public V getValueFromNanos(long playTimeNanos, V start, V end,
                                                  V startVelocity);
    public V getVelocityFromNanos(long playTimeNanos, V start, V end,
                                                     V startVelocity);

    // velocity at the end of the animation
    default V getVelocity(V start, V end,
                              V startVelocity)
	{
        // Duration is recomputed on every call, and the full duration must be a valid play time
        // for getVelocityFromNanos.
        return getVelocityFromNanos(
                getDurationNanos(start, end, startVelocity),
                start,
                end,
                startVelocity);
    }
}
