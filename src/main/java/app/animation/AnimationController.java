/*
 * Drives a group of animated values from one shared frame clock inside a composition runtime. The
 * animations vector holds each AnimatedValue. FrameUpdateHandler and TargetUpdateAction read and
 * write startTimeNanos and the two snapshot flags on every frame or target change. animateContent
 * keeps a progress state in a slot and, while either flag is true, hands a runner keyed on this
 * controller to Effects.launch. When the runtime restarts the scope, it re-enters through
 * TaggedFunction2 with tag 0.
 */
package app.animation;

import app.flow.States;

import collection.ItemVector;

import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.Effects;
import runtime.MutableValue;
import runtime.ReadableValue;
import runtime.ScopeUpdate;
import runtime.SnapshotValue;

/**
 * Runs a set of animated values off one shared frame clock.
 */
public final class AnimationController {
    /**
     * Starts with room for 16 entries; the frame handler walks only the first size slots of items.
     */
    public final ItemVector<AnimatedValue<?, ?>> animations = new ItemVector<>(new AnimatedValue[16]);
    /**
     * TargetUpdateAction sets this to true when a value gets a new target, and the frame handler
     * sets it to false while it advances an unfinished value, so it is true right after a
     * retarget.
     */
    public final SnapshotValue isFinished = States.mutable(false);
    /**
     * Long.MIN_VALUE marks a clock that has not started; the frame handler replaces it with the
     * current frame time, and does so again whenever the speed scale changes.
     */
    public long startTimeNanos = Long.MIN_VALUE;
    /**
     * Starts true; the frame handler sets it to whether any value is still incomplete.
     */
    public final SnapshotValue isRunning = States.mutable(true);

    /**
     * Slots are read positionally with nextSlot, so the order of slot reads and group calls must
     * stay the same on every pass for the stored objects to line up.
     */
    public void animateContent(int flags, Composer composer) {
        ComposerImpl composer_p = composer.startGroup(-318043801);

        int compiledFlags = flags;
        // When bits 1 and 2 carry no caller information, they are derived from whether this
        // controller changed: 4 for changed, 2 for unchanged. Example: flags 0 with an unchanged
        // controller give 2, so (2 & 3) == 2 and the second shouldExecute argument is false.
        if ((flags & 6) == 0) {
            compiledFlags = (composer_p.changed(this)
                    ? 4 : 2) | flags;
        }
        if (composer_p.shouldExecute(compiledFlags & 1, (compiledFlags & 3) != 2)) {
            // The first composition finds the empty marker and stores a new mutable state holding
            // null; later passes get the same object back, so the progress state outlives
            // recompositions.
            Object slot = composer_p.nextSlot();
            if (slot == Composer.Defaults.empty) {
                slot = States.mutable(null);
                composer_p.updateSlot(slot);
            }
            MutableValue progressState = (MutableValue) slot;
            // The runner branch is taken while a value is still moving or a retarget has just
            // happened.
            boolean runningValue = ((Boolean) isRunning.getValue()).booleanValue()
                    || ((Boolean) isFinished.getValue()).booleanValue();
            if (runningValue) {
                composer_p.startReplaceGroup(-144783432);
                boolean keyChanged = composer_p.changed(this);
                Object runnerSlot = composer_p.nextSlot();
                boolean needsUpdate = keyChanged;
                boolean cacheSlot = runnerSlot == Composer.Defaults.empty;
                // A new runner is built when the controller changed or the slot is still empty;
                // otherwise the stored runner is reused.
                if (!(needsUpdate | cacheSlot)) {
                    // Reuse existing
                } else {
                    runnerSlot = new InfiniteTransitionRunner(progressState, this, null);
                    composer_p.updateSlot(runnerSlot);
                }
                Function2 runner = (Function2) runnerSlot;
                Effects.launch(composer_p, this, runner);
                composer_p.endGroup(false);
            } else {
                // Opens and closes an empty group under a different key, so the composer sees a
                // distinct branch when nothing is animating.
                composer_p.startReplaceGroup(-143396709);
                composer_p.endGroup(false);
            }
        } else {
            composer_p.skipToGroupEnd();
        }

        // A non-null update means the runtime can restart this scope; the block re-enters
        // animateContent through TaggedFunction2 tag 0 with the original flags, passed as (flags,
        // 0, this).
        ScopeUpdate update = composer_p.endRestartGroup();
        if (update != null) {
            TaggedFunction2 s = new TaggedFunction2(flags, 0, this);
            update.block = s;
        }
    }

    /**
     * One animated quantity: it holds the range endpoints, the RangeAnimation built from them, and
     * the latest sampled value in a snapshot state that getValue reads.
     */
    public final class AnimatedValue<T, V extends AnimationVector> implements ReadableValue<T> {

        public AnimationSpec<T> spec;
        public final ValueConverter typeConverter;
        /**
         * Play time at which this value's current run began; the frame handler subtracts it from
         * the play time to get the value's own elapsed time.
         */
        public long startOffset;
        public Number start;
        public Number end;
        public RangeAnimation<T, V> vectorAnimation;
        /**
         * Once this is true, the frame handler stops sampling the value until TargetUpdateAction
         * clears it.
         */
        public boolean isComplete;
        public final SnapshotValue currentValue;
        /**
         * Defaults to false; the frame handler sets it on every value when the clock starts or
         * restarts, and TargetUpdateAction sets it on a retarget.
         */
        public boolean needsInit;

        public AnimatedValue(Number startValue, Number endValue, ValueConverter converter, DelayedSpec animationSpec) {
            this.start = startValue;
            this.end = endValue;
            this.typeConverter = converter;
            // The sampled value holds the range start until the first frame overwrites it.
            this.currentValue = States.mutable(startValue);
            this.vectorAnimation = new RangeAnimation<>(animationSpec, converter, start, this.end, null);
        }

        /** The controller this value belongs to. */
        public AnimationController getController() {
            return AnimationController.this;
        }

        @Override
        public T getValue() {
            return (T) currentValue.getValue();
        }
    }
}
