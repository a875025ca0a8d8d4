/*
 * Retargets one AnimatedValue. When the new start or end differs from the current one, it rebuilds
 * the RangeAnimation and marks the value to restart from a fresh zero point on the next frame.
 */
package app.animation;

import core.UnitValue;

import functions.Action;

public final class TargetUpdateAction implements Action {
    public final Number newStart;
    public final AnimationController.AnimatedValue animated;
    public final Number newEnd;
    public final DelayedSpec spec;

    public TargetUpdateAction(Number newStart, AnimationController.AnimatedValue animated, Number newEnd, DelayedSpec spec) {
        this.newStart = newStart;
        this.animated = animated;
        this.newEnd = newEnd;
        this.spec = spec;
    }

    @Override
    public Object invoke() {
        // Number.equals also compares the boxed type, so an Integer 1 and a Float 1.0 count as
        // different and trigger a rebuild.
        boolean startMatch = newStart.equals(animated.start);
        if (startMatch && newEnd.equals(animated.end)) {
            return UnitValue.instance;
        }
        animated.start = newStart;
        animated.end = newEnd;
        animated.spec = spec;
        RangeAnimation vectorAnim = new RangeAnimation(spec, animated.typeConverter, newStart, newEnd, null);
        animated.vectorAnimation = vectorAnim;
        // Setting isFinished keeps the controller's runner branch active. Clearing isComplete with
        // needsInit set makes the frame handler sample this value again from the current play
        // time.
        animated.getController().isFinished.setValue(true);
        animated.isComplete = false;
        animated.needsInit = true;
        return UnitValue.instance;
    }
}
