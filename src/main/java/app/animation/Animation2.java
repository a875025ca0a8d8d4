package app.animation;

/**
 * Describes an animation: its duration, converter and target value, and its value and velocity at a given
 * play time.
 *
 * @param <T> the type being animated
 * @param <V> the type of the backing animation vector
 */
public interface Animation2<T, V extends AnimationVector> {

    public long getDurationNanos();

    public TwoWayConverter<T, V> getConverter();

    public V getVelocityAt(long timeNanos);

    public T getValueAt(long timeNanos);

    public boolean isInfinite();

	public T getTargetValue();


    /**
     * Returns whether the animation finishes at the given play time.
     *
     * @param playTimeNanos the play time (in nanoseconds) for the query
     */
	default boolean isFinishedAt(long playTimeNanos){
		// The check is inclusive, so at exactly the duration the animation counts as finished.
		// This default does not consult isInfinite().
		return (playTimeNanos >= getDurationNanos());
	}

}
