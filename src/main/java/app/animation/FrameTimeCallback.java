/*
 * Per-frame callback that turns a frame timestamp into the task's playtime and drives one
 * animation step.
 */
package app.animation;

public final class FrameTimeCallback implements functions.Action1 {

    public final FrameGrabTask task;

    public final float durationScale;

    public FrameTimeCallback(FrameGrabTask task, float durationScale) {
        this.task = task;
        this.durationScale = durationScale;
    }

    @Override // functions.Action1
    public final Object invoke(Object obj) {
        long frameTimeNanos = ((Long) obj).longValue();
        FrameGrabTask task = this.task;
        // While the task is seeking, frame times are ignored and nothing advances.
        if (!task.isSeeking()) {
            runtime.LongState startTime = task.startTimeNanos;
            // Long.MIN_VALUE marks an unstarted task, so the first frame becomes the start time
            // and marks the transition as running.
            if (startTime.getLongValue() == Long.MIN_VALUE) {
                startTime.setLongValue(frameTimeNanos);
                ((runtime.SnapshotState) task.transitionState.isRunning).setValue(Boolean.TRUE);
            }
            long playTime = frameTimeNanos - startTime.getLongValue();
            float scale = this.durationScale;
            // Playtime is divided by the duration scale, so with scale 2 a 32 ms gap yields 16 ms.
            // Scale 0 leaves the raw time and tells onFrame that the scale is zero.
            if (scale != 0.0f) {
                playTime = math.Rounding.roundToLong((double) playTime / scale);
            }
            task.setPlayTimeNanos(playTime);
            task.onFrame(playTime, scale == 0.0f);
        }
        return base.UnitValue.INSTANCE;
    }
}
