/*
 * Shared constant vectors whose every component is positive or negative infinity, for one to four
 * dimensions, plus a factory for a float AnimationState.
 */
package app.animation;

/**
	Points in coordinate space
*/
public final class InfinityBounds{
	public static final OneDimVector posInfinity1 = new OneDimVector(Float.POSITIVE_INFINITY);
	public static final TwoDimVector posInfinity2 = new TwoDimVector(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
	public static final ThreeDimVector posInfinity3 = new ThreeDimVector(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
	public static final FourDimVector posInfinity4 = new FourDimVector(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);

	public static final OneDimVector negInfinity1 = new OneDimVector(Float.NEGATIVE_INFINITY);
	public static final TwoDimVector negInfinity2 = new TwoDimVector(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
	public static final ThreeDimVector negInfinity3 = new ThreeDimVector(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
	public static final FourDimVector negInfinity4 = new FourDimVector(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    /**
     * Boxes the start value and pairs it with the float converter and a 0.01 threshold.
     */
    public static AnimationState springSpec(float initialValue)
    {
        return new AnimationState<>
                       (Float.valueOf(initialValue), VectorConverters.FLOAT, Float.valueOf(0.01f), 8);
	}

}
