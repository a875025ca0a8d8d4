/*
 * Lets the user drag a divider to resize two stacked recycler panes. On press, it switches the
 * panes to fixed pixel heights and records the starting position and heights. Each move shifts
 * height from one pane to the other, clamped so neither goes below minHeight where the total
 * allows. On release or cancel, it saves the top pane's share of the total height to preferences.
 * The start fields carry state between the events of one gesture.
 */
package com.seldara.viitor.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import databinding.FloatingSubBinding;

public final class SplitDragListener implements View.OnTouchListener {
    public final FloatingSubActivity activity;
    public final RecyclerView topRecycler;
    public final RecyclerView bottomRecycler;
    public final int minHeight;

    /**
     * Raw screen Y is used because the divider itself moves as the panes resize, which would shift
     * coordinates taken relative to the view.
     */
    public float startRawY;
    /**
     * Pane heights at press time; a zero in either turns off resizing for the rest of this
     * gesture.
     */
    public int topStartHeight;
    public int bottomStartHeight;

    public SplitDragListener(FloatingSubActivity activity, RecyclerView topRecycler, RecyclerView bottomRecycler, int minHeight) {
        this.activity = activity;
        this.topRecycler = topRecycler;
        this.bottomRecycler = bottomRecycler;
        this.minHeight = minHeight;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int defaultIndex = FloatingSubActivity.DEFAULT_INDEX;
                FloatingSubBinding binding = (FloatingSubBinding) activity.binding;
                View topPane = binding.topRecycler;
                // Only panes that are already laid out with a height are switched to fixed
                // heights.
                if (topPane.getHeight() > 0) {
                    View bottomPane = binding.bottomRecycler;
                    if (bottomPane.getHeight() > 0) {
                        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topPane.getLayoutParams();
                        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomPane.getLayoutParams();
                        // Switch the panes to fixed pixel heights before dragging if they are not yet
                        if (topParams.weight != 0.0F || bottomParams.weight != 0.0F || topParams.height <= 0
                                || bottomParams.height <= 0) {
                            activity.setSplitHeights(topPane.getHeight(), bottomPane.getHeight());
                        }
                    }
                }
                startRawY = event.getRawY();
                topStartHeight = topRecycler.getHeight();
                bottomStartHeight = bottomRecycler.getHeight();
                // The parent is blocked from intercepting only when both panes have height, so a
                // drag that can resize is not taken over by a parent scroll.
                if (topStartHeight > 0 && bottomStartHeight > 0 && view.getParent() != null) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (topStartHeight > 0 && bottomStartHeight > 0) {
                    // Example with minHeight 100 and start heights 400 and 600: dragging 350 down
                    // gives nextTop 750, inside 100..900, so the panes become 750 and 250;
                    // dragging 800 down clamps nextTop to 900 and 100.
                    int deltaY = (int) (event.getRawY() - startRawY);
                    int total = topStartHeight + bottomStartHeight;
                    int nextTop = topStartHeight + deltaY;
                    // The upper clamp runs first, so when minHeight is more than half the total
                    // the lower clamp wins: with total 150 and minHeight 100, the panes become 100
                    // and 50.
                    if (nextTop > total - minHeight) {
                        nextTop = total - minHeight;
                    }
                    if (nextTop < minHeight) {
                        nextTop = minHeight;
                    }
                    int moveIndex = FloatingSubActivity.DEFAULT_INDEX;
                    activity.setSplitHeights(nextTop, total - nextTop);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (view.getParent() != null) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Heights are read after the last move, so the stored ratio is the final split:
                // 750 of 1000 is stored as 0.75.
                int topHeight = topRecycler.getHeight();
                int totalHeight = topHeight + bottomRecycler.getHeight();
                // A zero total skips the write, so no NaN ratio is stored; commit writes
                // synchronously.
                if (totalHeight > 0) {
                    activity.rtvtUtils.preferenceStore.prefsEditor
                            .putFloat("floating_sub_split_top_ratio", topHeight * 1f / totalHeight)
                            .commit();
                }
                return true;
            // Other actions return false and are left unhandled.
            default:
                return false;
        }
    }
}
