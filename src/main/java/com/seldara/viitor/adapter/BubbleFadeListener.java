/*
 * Recolours a bubble's highlight layer on each animator frame, keeping its red, green and blue
 * fixed and taking the alpha from the animator.
 */
package com.seldara.viitor.adapter;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Gives the highlight layer of a row bubble the animated alpha over its fixed colour.
 */
public final class BubbleFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final GradientDrawable layer;
    public final int red;
    public final int green;
    public final int blue;

    public BubbleFadeListener(GradientDrawable layer, int red, int green, int blue) {
        this.layer = layer;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is cast to Integer, so this needs an int animator whose values stay
        // within 0..255; a value of 128 gives a half-transparent layer.
        layer.setColor(Color.argb((Integer) animation.getAnimatedValue(), red, green, blue));
    }
}
