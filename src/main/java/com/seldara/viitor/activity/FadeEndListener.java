package com.seldara.viitor.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.seldara.viitor.myview.TranslateGradientCurveView;

/**
 * End of the final fade of the translation sweep (kind 0: fade only, kind 1: after the last sweep
 * to the end): the curve goes back to its idle state.
 */
public final class FadeEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final TranslateGradientCurveView curve;

    public FadeEndListener(int kind, TranslateGradientCurveView curve) {
        this.kind = kind;
        this.curve = curve;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        curve.clear();
    }
}
