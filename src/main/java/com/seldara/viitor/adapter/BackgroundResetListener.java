/*
 * Ends a background animation on a translate row. The row's root view tag holds the animator
 * currently running on it, and only that animator may restore the resting background, picking the
 * selected drawable when the row's id matches the host's selected start timestamp.
 */
package com.seldara.viitor.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.seldara.viitor.R;

public final class BackgroundResetListener extends AnimatorListenerAdapter {
    public final TranslateAdapter host;
    public final TranslateAdapter.TranslateViewHolder holder;
    public final long targetId;

    public BackgroundResetListener(TranslateAdapter host, TranslateAdapter.TranslateViewHolder holder, long targetId) {
        super();
        this.host = host;
        this.holder = holder;
        this.targetId = targetId;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A recycled or re-animated row carries a newer animator in its tag, so a stale end
        // callback must not touch it.
        if (holder.itemRoot.getTag() != animation) {
            return;
        }
        holder.itemRoot.setTag(null);
        long targetId = this.targetId;
        // A negative id never counts as selected.
        if (targetId >= 0L && targetId == host.selectedStartTs) {
            holder.itemRoot.setBackgroundResource(R.drawable.btn_translate_dft_bg);
        } else {
            holder.itemRoot.setBackgroundResource(R.drawable.translate_dft_bg);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Animator.cancel() also calls onAnimationEnd afterwards; clearing the tag first makes
        // that call return early, so a cancelled animation leaves the background unchanged.
        if (holder.itemRoot.getTag() == animation) {
            holder.itemRoot.setTag(null);
        }
    }
}
