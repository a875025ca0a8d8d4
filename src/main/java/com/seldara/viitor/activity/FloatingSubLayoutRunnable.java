/*
 * Deferred layout task for FloatingSubActivity. Mode 0 calls startOrShowGuide. Any other mode
 * re-applies the stored top/bottom split when split display is on and the container is visible,
 * then rounds the container's corners and elevates the controls.
 */
package com.seldara.viitor.activity;

import android.view.View;

import databinding.FloatingSubBinding;

public final class FloatingSubLayoutRunnable implements Runnable {

    public final int mode;
    public final FloatingSubActivity activity;

    public FloatingSubLayoutRunnable(FloatingSubActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                FloatingSubActivity.startOrShowGuide(activity);
                break;
            default:
                FloatingSubBinding binding = (FloatingSubBinding) activity.binding;
                if (!activity.splitDisplay || binding.splitContainer.getVisibility() != View.VISIBLE) {
                    activity.roundCorners(binding.splitContainer);
                    activity.elevateControls();
                } else {
                    View divider = binding.divider;
                    // Space left for the two parts: the container height minus the divider, 7dp
                    // and 2 pixels.
                    int height = binding.splitContainer.getHeight() - divider.getHeight() - activity.rtvtUtils.dpToPx(7.0f) - 2;
                    if (height > 0) {
                        float topRatio = activity.rtvtUtils.preferenceStore.prefs.getFloat("floating_sub_split_top_ratio", 0.5f);
                        if (topRatio < 0.15f) {
                            topRatio = 0.15f;
                        } else if (topRatio > 0.85f) {
                            topRatio = 0.85f;
                        }
                        int minHeight = activity.rtvtUtils.dpToPx(80.0f);
                        // The stored ratio is clamped to 0.15–0.85, then each part is held to at
                        // least 80dp. With height 1000 and minHeight 240, a ratio of 0.85 gives
                        // top = min(850, 760) = 760 and bottom = 240.
                        int top = Math.max(minHeight, Math.min(Math.round(topRatio * height), height - minHeight));
                        int bottom = height - top;
                        // This applies only when height is under twice minHeight. For height 400,
                        // top becomes 240 and bottom 160, so bottom is raised to 240 and top is
                        // set to 160, which keeps the sum at 400.
                        if (bottom < minHeight) {
                            bottom = minHeight;
                            top = height - minHeight;
                        }
                        activity.setSplitHeights(top, bottom);
                    }
                    activity.roundCorners(binding.splitContainer);
                    activity.elevateControls();
                }
                break;
        }
    }
}
