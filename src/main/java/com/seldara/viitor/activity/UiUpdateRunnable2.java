package com.seldara.viitor.activity;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.b_2;

import com.seldara.viitor.R;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.Objects;

import player.ControlsLayoutManager;

/**
 * One Runnable serving two jobs, chosen by kind. Kind 0 records that the history folder guide was
 * shown; any other value lays out the player controls for minimal or full mode.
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
                Objects.requireNonNull(rtvtUtils);
                // The overlay reference is cleared after marking the guide shown, so
                // HistoryBackCallback stops routing back presses to it.
                rtvtUtils.markGuideShown("HistoryFolderManageGuide");
                historyActivity.historyTask = null;
                break;
            default:
                ControlsLayoutManager layoutManager = (ControlsLayoutManager) this.target;
                View view = layoutManager.backgroundView;
                if (view != null) {
                    // 0 is VISIBLE and 4 is INVISIBLE. INVISIBLE keeps the view's space in the
                    // layout, unlike GONE.
                    view.setVisibility(layoutManager.minimalMode ? 0 : 4);
                }
                View view2 = layoutManager.progressBar;
                if (view2 != null) {
                    int dimensionPixelSize = layoutManager.rootView.getResources().getDimensionPixelSize(R.dimen.top_margin);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                    if (marginLayoutParams != null) {
                        // In minimal mode the progress bar sits flush at the bottom. Otherwise it
                        // is raised by the top_margin dimension in pixels.
                        marginLayoutParams.bottomMargin = layoutManager.minimalMode ? 0 : dimensionPixelSize;
                        // The params must be set again so the changed margin triggers a relayout.
                        view2.setLayoutParams(marginLayoutParams);
                    }
                    // Each branch first cancels any running animation on the bar, then sets its
                    // state directly and redraws only its rect.
                    if (view2 instanceof b_2) {
                        b_2 timeBar = (b_2) view2;
                        boolean z = layoutManager.minimalMode;
                        Rect rect = timeBar.a;
                        if (z) {
                            ValueAnimator valueAnimator = timeBar.E;
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            timeBar.G = true;
                            timeBar.F = 0.0f;
                            timeBar.invalidate(rect);
                        } else {
                            int i2 = layoutManager.state;
                            if (i2 == 1) {
                                ValueAnimator valueAnimator2 = timeBar.E;
                                if (valueAnimator2.isStarted()) {
                                    valueAnimator2.cancel();
                                }
                                timeBar.G = false;
                                timeBar.F = 0.0f;
                                timeBar.invalidate(rect);
                            } else if (i2 != 3) {
                                ValueAnimator valueAnimator3 = timeBar.E;
                                if (valueAnimator3.isStarted()) {
                                    valueAnimator3.cancel();
                                }
                                timeBar.G = false;
                                timeBar.F = 1.0f;
                                timeBar.invalidate(rect);
                            }
                        }
                    }
                }
                for (View view3 : layoutManager.buttons) {
                    // A button is hidden only when minimal mode is on and hideInMinimalMode
                    // accepts it. Every other button is made visible.
                    view3.setVisibility((!layoutManager.minimalMode || !ControlsLayoutManager.hideInMinimalMode(view3)) ? 0 : 4);
                }
                break;
        }
    }
}
