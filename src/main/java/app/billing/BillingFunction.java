/*
 * A two-argument function whose branch is fixed by kind: kind 0 ignores both arguments and returns
 * a spring spec with standard easing, kind 1 lists the second argument's start and end values, and
 * every other kind measures the first argument at the second, unboxed as an int.
 */
package app.billing;

import animation.AnimationSpecs;
import animation.Easings;

import listeners.AlphaUpdateListener;

import layout.MeasureTarget;

import app.util2.ResponseParser;

import functions.BinaryFunction;

public final class BillingFunction implements BinaryFunction {
    public final int kind;

    public BillingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return AnimationSpecs.spring(300, 0, Easings.STANDARD, 2);
            case 1:
                AlphaUpdateListener $this$geometry = (AlphaUpdateListener) obj2;
                return ResponseParser.listOfAll($this$geometry.startValue(), $this$geometry.endValue());
            default:
                return ((MeasureTarget) obj).measureAt(((Integer) obj2).intValue());
        }
    }
}
