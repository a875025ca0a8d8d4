/*
 * Drives a height animation of a collapsible content block on the history detail screen. It
 * cross-fades the block with the folded and expanded titles and scrolls the view to offset each
 * height change.
 */
package com.seldara.viitor.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class HistoryExpandAnimator implements ValueAnimator.AnimatorUpdateListener {

        public final HistoryDetailActivity activity;
    /**
     * Single-element array holding the height applied on the previous frame, shared so each update
     * can compute the change since the last one.
     */
    public final int[] lastHeights;
    public final ViewGroup.LayoutParams layoutParams;
    public final LinearLayout contentView;
    public final boolean expanding;
    public final int range;
    public final int startValue;

    public HistoryExpandAnimator(HistoryDetailActivity activity, int[] lastHeights, ViewGroup.LayoutParams layoutParams,
                          LinearLayout contentView, boolean expanding, int startValue, int range) {
        this.activity = activity;
        this.lastHeights = lastHeights;
        this.layoutParams = layoutParams;
        this.contentView = contentView;
        this.expanding = expanding;
        this.startValue = startValue;
        this.range = range;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (Integer) animation.getAnimatedValue();
        // 与上一帧的高度差，用于同步滚动内容
        int delta = lastHeights[0] - animatedValue;
        lastHeights[0] = animatedValue;
        // Negative animated values are clamped to zero height.
        layoutParams.height = Math.max(0, animatedValue);
        contentView.setLayoutParams(layoutParams);
        // Progress is the fraction of range covered from startValue, clamped to 0..1; expanding
        // counts down from startValue and collapsing counts up. For example, startValue 0, range
        // 200 and a collapsing value of 50 give 0.25.
        float progress = Math.max(0.0F, Math.min(1.0F,
                (expanding ? (float) (startValue - animatedValue) : animatedValue - startValue) / range));
        contentView.setAlpha(expanding ? 1.0F - progress : progress);
        activity.binding.foldedTitle.setAlpha(expanding ? progress : 1.0F - progress);
        activity.binding.foldedDivider.setAlpha(expanding ? progress : 1.0F - progress);
        activity.binding.expandedTitle.setAlpha(expanding ? 1.0F - progress : progress);
        if (delta != 0) {
            activity.binding.scrollView.scrollBy(0, delta);
        }
    }
}
