package app.ui.button;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bar whose items move into a "more" layout when they do not fit its width; LayoutTrimRunnable
 * (default case) re-balances it after a layout pass. Only what that re-balance reads is here.
 */
public final class CountdownRunnable {
    /** The bar itself; its width less padding is the room for the items. */
    public ViewGroup container;
    /** The items shown in the bar; its last child always stays. */
    public ViewGroup mainLayout;
    /** The items that did not fit; its last child always stays. */
    public ViewGroup moreLayout;
    /** Opens moreLayout; shown only while some items are in it. */
    public View moreButton;
    /** The view before the items, counted in the width they need. */
    public View leadingView;
    public View indicator;
    public Animator showAnimator;
    public Animator hideAnimator;

    /** The width a view takes with its margins, or 0 for a missing or gone view. */
    public static int measuredWidthOf(View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            return 0;
        }
        int width = view.getMeasuredWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            width += margins.leftMargin + margins.rightMargin;
        }
        return width;
    }
}
