/*
 * Forwards each frame of an integer animation to the text translation activity's applyBottomMargin
 * as the new bottom margin.
 */
package com.seldara.viitor.activity;

import android.animation.ValueAnimator;

public final class TextTranslateAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

        public final TextTranslateActivity activity;

        public TextTranslateAnimatorListener(TextTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator va) {
        // The animator must be built with int values; a float animator makes this cast throw.
        int height = (int) va.getAnimatedValue();
        activity.applyBottomMargin(height);
    }
}
