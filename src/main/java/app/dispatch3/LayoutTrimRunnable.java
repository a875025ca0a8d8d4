/*
 * Runs one of several deferred tasks chosen by an index, mostly small UI steps such as refreshing
 * an image outline, invoking a Kotlin function, launching a screen, or toggling translation after
 * a short pause. Every index outside 0 to 5 treats the target as a CountdownRunnable and reflows a
 * two-row layout. First, items are pulled back from the overflow row into the main row. Then their
 * widths are measured against the container's inner width, and leading items that do not fit go
 * back into the overflow row with the more button shown. When everything fits and the indicator is
 * visible, the show animation starts instead.
 */
package app.dispatch3;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldara.viitor.activity.ComicActivity;
import com.seldara.viitor.activity.CompletePrivacyActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.NewLoginActivity;
import com.seldara.viitor.activity.VideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import app.ui.button.CountdownRunnable;

/**
 * Runnable that runs one of several actions, chosen by {@code caseIndex}, on {@code target}.
 */
public final class LayoutTrimRunnable implements Runnable {

    public final int caseIndex;
    public final Object target;

    public LayoutTrimRunnable(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                ((ImageView) target).invalidateOutline();
                break;
            case 1: {
                ((Function0) target).invoke();
                break;
            }
            case 2:
                break;
            case 3: {
                HomeNewActivity owner2 = (HomeNewActivity) target;
                owner2.startActivityOf(ComicActivity.class);
                break;
            }
            case 4: {
                NewLoginActivity owner1 = (NewLoginActivity) target;
                // Opens the privacy screen with type 0, using the login screen's current activity
                // as the context.
                CompletePrivacyActivity.launchWithType(owner1.currentActivity, 0);
                break;
            }
            case 5: {
                VideoActivity owner = (VideoActivity) target;
                try {
                    // Blocks the running thread for 200 ms before toggling on the UI thread, which
                    // the toggle's views and loading dialog need. An interrupt skips the toggle and
                    // only prints the trace.
                    Thread.sleep(200L);
                    owner.runOnUiThread(owner::toggleTranslate);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                CountdownRunnable cr = ((CountdownRunnable) target);

                // Both rows are needed for the reflow, so if either is missing the runnable
                // returns without touching any view.
                if (cr.mainLayout == null || cr.moreLayout == null) {
                    return;
                }

                int width = cr.container.getWidth();
                int paddingLeft = cr.container.getPaddingLeft();
                int paddingRight = cr.container.getPaddingRight();
                // Only the inner width counts; e.g. a width of 1080 with 24 padding on each side
                // leaves 1032 for the children.
                int availableWidth = width - paddingLeft - paddingRight;

                // Move the moreLayout's items, all but its last child, back into the main layout
                while (cr.moreLayout.getChildCount() > 1) {
                    // Index count minus 2 is the item just before the overflow row's last child,
                    // so that last child stays put. For [A, B, C, L], C then B then A are inserted
                    // at position 0, leaving A, B, C in their original order at the front of the
                    // main row.
                    View view = cr.moreLayout.getChildAt(cr.moreLayout.getChildCount() - 2);
                    cr.moreLayout.removeViewAt(cr.moreLayout.getChildCount() - 2);
                    cr.mainLayout.addView(view, 0);
                }
                if (cr.moreButton != null) {
                    cr.moreButton.setVisibility(View.GONE);
                }

                // The sum starts with the leading view's width, then adds each main-row child
                // except the last, which totalChildren leaves out of both the measuring and the
                // moving.
                int childrenWidth = CountdownRunnable.measuredWidthOf(cr.leadingView);

                int totalChildren = cr.mainLayout.getChildCount() - 1;
                for (int i = 0; i < totalChildren; i++) {
                    childrenWidth += CountdownRunnable.measuredWidthOf(cr.mainLayout.getChildAt(i));
                }

                // On overflow, the more button's width is added because the button now takes space
                // in the row too.
                if (childrenWidth > availableWidth) {
                    if (cr.moreButton != null) {
                        cr.moreButton.setVisibility(View.VISIBLE);
                        childrenWidth += CountdownRunnable.measuredWidthOf(cr.moreButton);
                    }

                    List<View> removedChildren = new ArrayList<>();
                    // Leading children are taken one at a time until the rest fit. E.g. with 1000
                    // available, a total of 1200 and first children of 150 and 100, both are taken
                    // before 950 fits. If nothing short of all of them fits, every counted child
                    // is taken.
                    for (int i = 0; i < totalChildren; i++) {
                        View view = cr.mainLayout.getChildAt(i);
                        childrenWidth -= CountdownRunnable.measuredWidthOf(view);
                        removedChildren.add(view);

                        if (childrenWidth <= availableWidth) {
                            break;
                        }
                    }
                    // Move the children that did not fit into the moreLayout, before its last child.
                    if (!removedChildren.isEmpty()) {
                        // The list was filled from index 0 upward, so removing the first n views
                        // removes exactly those children.
                        cr.mainLayout.removeViews(0, removedChildren.size());

                        for (int i = 0; i < removedChildren.size(); i++) {
                            // Each view is inserted just before the overflow row's last child, so
                            // the moved items keep their order ahead of it.
                            int index = cr.moreLayout.getChildCount() - 1;
                            cr.moreLayout.addView(removedChildren.get(i), index);
                        }
                    }
                } else if (cr.indicator != null && cr.indicator.getVisibility() == View.VISIBLE && !cr.showAnimator.isStarted()) {
                    // The hide animation is cancelled before the show animation starts, and the
                    // isStarted check keeps a running show animation from being restarted.
                    cr.hideAnimator.cancel();
                    cr.showAnimator.start();
                }
                break;
            }
        }
    }
}
