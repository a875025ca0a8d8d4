/*
 * Cleans up after a highlight animation on a transcription row. Ending resets the container
 * background to bg_item_highlight and clears its tag; cancelling clears only the tag.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画结束时恢复背景并清除 tag；动画取消时只清除 tag
 */
public final class TagClearingAnimatorListener extends AnimatorListenerAdapter {

    public final LiveTranscriptionAdapter.TranscriptionViewHolder holder;

    public TagClearingAnimatorListener(LiveTranscriptionAdapter.TranscriptionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LiveTranscriptionAdapter.TranscriptionViewHolder holder = this.holder;
        holder.container.setBackgroundResource(R.drawable.bg_item_highlight);
        holder.container.setTag(null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The background reset is left to onAnimationEnd.
        this.holder.container.setTag(null);
    }
}
