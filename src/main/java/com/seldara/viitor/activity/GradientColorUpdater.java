/*
 * Pushes each animated value of a ValueAnimator into a GradientDrawable's fill color; the animator
 * must produce Integer values, or the cast in onAnimationUpdate throws a ClassCastException.
 */
package com.seldara.viitor.activity;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

public final class GradientColorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final GradientDrawable drawable;

    public GradientColorUpdater(GradientDrawable gradientDrawable) {
        this.drawable = gradientDrawable;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.drawable.setColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
