/*
 * Holds the saved state of a suspended Animations.animate call. Its run state, animation, block
 * and frame holder fields carry values across the suspension. resumeStep re-enters animate with
 * this object so animate can continue from its label.
 */
package app.animation;

import callables.Consumer2;

import continuations.ContinuationBase;
import continuations.DebugMetadataInfo;

import resumables.Resumable;

import runtimeutil.LambdaHolder;

@DebugMetadataInfo(c = "androidx.compose.animation.core.SuspendAnimationKt", f = "SuspendAnimation.kt", l = {231, 280}, m = "animate")
public final class AnimateContinuation<T, V extends VectorValue> extends ContinuationBase {
    public AnimationRunState runState;
    public Animation2 animation;
    public Consumer2 block;
    public LambdaHolder frameHolder;
    public Object result;
    public int label;

    @Override
    public final Object resumeStep(Object finalResult) {
        this.result = finalResult;
        // Sets the label's sign bit before re-entry. animate receives only this continuation, and
        // its other arguments are null.
        this.label |= 0x80000000;
        return Animations.animate(null, null, 0L, null, this);
    }

    public AnimateContinuation() {
        super(null);
        throw null;
    }

    public AnimateContinuation(Resumable completion) {
        super(completion);
    }
}
