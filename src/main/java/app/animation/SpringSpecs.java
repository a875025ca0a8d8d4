/*
 * Shared easing constants created when the class loads: two BezierEasing curves and an
 * IndexedCurve built with argument 2.
 */
package app.animation;

public final class SpringSpecs {
    public static final BezierEasing defaultFloatSpring = new BezierEasing(0.4F, 0.2F);
    public static final BezierEasing lowBouncySpring = new BezierEasing(0.0F, 0.2F);
    public static final curves.IndexedCurve mediumBouncySpring;

    static {
        new BezierEasing(0.4F, 1.0F);
        mediumBouncySpring = new curves.IndexedCurve(2);
    }
}
