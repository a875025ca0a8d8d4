/*
 * Builds one shared Transitions value when the class loads. It combines spring-based enter and
 * exit transitions with a PlaybackErrorListener given true and a BillingFunction of kind 0, and
 * passes 4 as the last argument.
 */
package app.billing;

import transition.EnterAnimation;
import transition.DiscardImageListener;
import transition.Transitions;
import transition.TransitionFactory;
import transition.PlaybackErrorListener;

import animation.AnimationSpecs;

public final class BillingConfigHolder {
    /**
     * Set once, in the static block.
     */
    public static final Transitions config;

    static {
        EnterAnimation enter = TransitionFactory.enterTransition(AnimationSpecs.spring(300, 0, null, 6), 2);
        DiscardImageListener exit = TransitionFactory.exitTransition(AnimationSpecs.spring(300, 0, null, 6), 2);
        BillingFunction billingFunction = new BillingFunction(0);
        int i = androidx.compose.animation.b_2.b;
        config = new Transitions(enter, exit, new PlaybackErrorListener(true, billingFunction), 4);
    }
}
