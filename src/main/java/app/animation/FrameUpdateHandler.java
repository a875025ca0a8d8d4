/*
 * Advances every value of one AnimationController on each frame. invoke takes a frame time in
 * nanoseconds and restarts the shared clock when it is unset or when the speed scale read from the
 * coroutine context has changed. It then either snaps each value to its target, when the scale is
 * 0, or samples each unfinished RangeAnimation at that value's own elapsed play time. After
 * sampling, it publishes through the controller's isRunning flag whether anything is still
 * running.
 */
package app.animation;

import checks.FloatHolder;

import collection.ItemVector;

import core.UnitValue;

import coroutines.TaskScope;

import functions.Consumer2;

import runtime.MutableValue;
import runtime.ReadableValue;

public final class FrameUpdateHandler implements Consumer2 {
    /**
     * Holds a readable value whose number, when present, is used as the frame time instead of the
     * argument.
     */
    public final MutableValue progressState;
    public final AnimationController controller;
    public final FloatHolder speedHolder;
    public final TaskScope coroutineScope;

    public FrameUpdateHandler(MutableValue progressState, AnimationController controller, FloatHolder speedHolder, TaskScope coroutineScope) {
        this.progressState = progressState;
        this.controller = controller;
        this.speedHolder = speedHolder;
        this.coroutineScope = coroutineScope;
    }

    @Override
    public Object invoke(Object arg) {
        long timeNanos = ((Long) arg).longValue();
        ReadableValue current = (ReadableValue) progressState.getValue();
        // Falls back to the passed frame time while the progress state is still empty.
        long startNanos = current != null ? ((Number) current.getValue()).longValue() : timeNanos;
        long controllerStart = controller.startTimeNanos;
        ItemVector animations = controller.animations;
        FloatHolder speed = speedHolder;
        TaskScope scope = coroutineScope;

        // A restart moves the clock origin to this frame and flags every value for
        // re-initialization, so each one measures its elapsed time from its next sample.
        if (controllerStart == Long.MIN_VALUE
                || speed.value != DurationScales.of(scope.getCoroutineContext())) {
            controller.startTimeNanos = timeNanos;
            Object[] items = animations.items;
            int size = animations.size;
            for (int i = 0; i < size; i++) {
                ((AnimationController.AnimatedValue<?, ?>) items[i]).needsInit = true;
            }
            speed.value = DurationScales.of(scope.getCoroutineContext());
        }

        // A scale of 0 means no time passes: each value jumps straight to its target and stays
        // flagged, so it restarts from a fresh zero point if the scale later becomes non-zero.
        // isRunning is left untouched in this branch.
        float f = speed.value;
        if (f == 0.0F) {
            Object[] items = animations.items;
            int size = animations.size;
            for (int i = 0; i < size; i++) {
                AnimationController.AnimatedValue<?, ?> item = (AnimationController.AnimatedValue<?, ?>) items[i];
                Object endValue = item.vectorAnimation.targetValue;
                item.currentValue.setValue(endValue);
                item.needsInit = true;
            }
        } else {
            // Play time is scaled by division: 2_000_000 ns since the clock start with a scale of
            // 2 gives a play time of 1_000_000 ns.
            long playTimeNanos = (long) ((startNanos - controller.startTimeNanos) / f);

            boolean complete = true;
            Object[] items = animations.items;
            int size = animations.size;
            for (int i = 0; i < size; i++) {
                AnimationController.AnimatedValue<?, ?> item = (AnimationController.AnimatedValue<?, ?>) items[i];
                if (!item.isComplete) {
                    // Any unfinished value clears isFinished on the controller.
                    item.getController().isFinished.setValue(false);
                    // A value that was retargeted or caught by a clock restart takes the current
                    // play time as its zero point.
                    if (item.needsInit) {
                        item.needsInit = false;
                        item.startOffset = playTimeNanos;
                    }
                    long offset = playTimeNanos - item.startOffset;
                    Object newValue = item.vectorAnimation.valueAt(offset);
                    item.currentValue.setValue(newValue);
                    item.isComplete = item.vectorAnimation.isFinishedAt(offset);
                }
                // complete stays true only if every value has finished, including values that
                // finished on earlier frames.
                if (!item.isComplete) {
                    complete = false;
                }
            }

            controller.isRunning.setValue(!complete);
        }
        return UnitValue.instance;
    }
}
