/*
 * Drives a header resize animation on the transcription history detail screen. On each frame it
 * sets the container height and crossfades the container and header info against the toolbar title
 * and divider. It also scrolls the current page's list by the same number of pixels the header
 * changed, so content moves in step with the header. The heights array is a one-slot holder that
 * carries the previous animated value from frame to frame.
 */
package com.seldara.viitor.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import bindings.HostPageBinding;
import app.ui.binding.RecyclerBinding;
import app.ui.binding.TranscriptionHistoryDetailBinding;
import app.history.BaseFragment;
import app.history.HistoryListFragment;
import app.history.HostFragment;

import java.util.ArrayList;

/** Interpolates the header size while forwarding scroll deltas. */
public final class HistoryExpandListener implements ValueAnimator.AnimatorUpdateListener {

    public final TranscriptionHistoryDetailActivity activity;
    /**
     * heights[0] must be seeded with the animator's start value; otherwise the first delta is
     * measured from the wrong base.
     */
    public final int[] heights;
    public final ViewGroup.LayoutParams layoutParams;
    public final LinearLayout container;
    public final boolean expanding;
    public final int startValue;
    /**
     * range is the divisor for progress and must be non-zero for progress to be a finite fraction.
     */
    public final int range;

    public HistoryExpandListener(TranscriptionHistoryDetailActivity activity, int[] heights, ViewGroup.LayoutParams layoutParams, LinearLayout container, boolean expanding, int startValue, int range) {
        this.activity = activity;
        this.heights = heights;
        this.layoutParams = layoutParams;
        this.container = container;
        this.expanding = expanding;
        this.startValue = startValue;
        this.range = range;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TranscriptionHistoryDetailActivity history = activity;
        int value = (Integer) valueAnimator.getAnimatedValue();
        // delta is positive when the value falls: going from 200 to 180 gives delta 20, and the
        // visible list is scrolled by 20 pixels.
        int delta = heights[0] - value;
        heights[0] = value;
        // Height is clamped at 0, so an overshooting animator never sets a negative layout height.
        layoutParams.height = Math.max(0, value);
        container.setLayoutParams(layoutParams);
        // progress is the share of range covered. With expanding true, startValue 200, value 170
        // and range 100, progress is 0.3, so the container alpha is 0.7 and the title alpha is
        // 0.3.
        float progress = (float) (expanding ? (startValue - value) : (value - startValue)) / range;
        // Clamping to 0..1 keeps the alphas valid if value moves past startValue or beyond the
        // range.
        progress = Math.max(0f, Math.min(1f, progress));
        // The container and header info fade one way while the toolbar title and divider fade the
        // other, so each pair's alphas always add up to 1.
        container.setAlpha(expanding ? 1f - progress : progress);
        ((TranscriptionHistoryDetailBinding) history.binding).toolbarTitle.setAlpha(expanding ? progress : 1f - progress);
        ((TranscriptionHistoryDetailBinding) history.binding).toolbarDivider.setAlpha(expanding ? progress : 1f - progress);
        ((TranscriptionHistoryDetailBinding) history.binding).headerInfo.setAlpha(expanding ? 1f - progress : progress);
        if (delta != 0 && delta != 0) {
            // Only the page at the current ViewPager position is scrolled: position 0 must hold a
            // HistoryListFragment and position 1 a HostFragment. A null binding skips the scroll.
            int currentItem = ((TranscriptionHistoryDetailBinding) history.binding).viewPager.getCurrentItem();
            ArrayList fragments = history.pageFragments;
            if (currentItem == 0 && !fragments.isEmpty() && fragments.get(0) instanceof HistoryListFragment) {
                ViewBinding binding = ((HistoryListFragment) fragments.get(0)).binding;
                if (binding != null && delta != 0) {
                    ((RecyclerBinding) binding).recyclerView.scrollBy(0, delta);
                    return;
                }
                return;
            }
            if (currentItem == 1 && fragments.size() > 1 && (fragments.get(1) instanceof HostFragment)) {
                BaseFragment fragment = (HostFragment) fragments.get(1);
                ViewBinding binding2 = fragment.binding;
                if (binding2 != null && delta != 0) {
                    int visibility = ((HostPageBinding) binding2).primaryScroll.getVisibility();
                    // Of the host page's two scroll views, the primary one is scrolled when
                    // visible (0 is View.VISIBLE), and the secondary one only when the primary is
                    // not visible.
                    if (visibility == 0) {
                        ((HostPageBinding) fragment.binding).primaryScroll.scrollBy(0, delta);
                    } else if (((HostPageBinding) fragment.binding).secondaryScroll.getVisibility() == 0) {
                        ((HostPageBinding) fragment.binding).secondaryScroll.scrollBy(0, delta);
                    }
                }
            }
        }
    }
}
