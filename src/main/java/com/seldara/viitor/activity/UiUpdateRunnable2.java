/*
 * Runnable whose target is cast according to kind. For kind 0 the target is the history screen;
 * the step persists the guide flag through RTVTUtils and drops the screen's reference to its guide
 * overlay.
 */
package com.seldara.viitor.activity;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.seldara.viitor.R;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.Objects;

/**
 * Kind 0 records that the history folder guide was shown; any other value does nothing.
 */
public final class UiUpdateRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public UiUpdateRunnable2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Object obj = this.target;
                int i = HistoryActivity.ZERO_VALUE;
                HistoryActivity historyActivity = (HistoryActivity) obj;
                RTVTUtils rtvtUtils = historyActivity.rtvtUtils;
                // Throws a NullPointerException before anything is marked if the screen has no
                // RTVTUtils.
                Objects.requireNonNull(rtvtUtils);
                rtvtUtils.markGuideShown("HistoryFolderManageGuide");
                // Clearing historyTask stops HistoryBackCallback from routing back presses to the
                // guide.
                historyActivity.historyTask = null;
                break;
            default:
                break;
        }
    }
}
