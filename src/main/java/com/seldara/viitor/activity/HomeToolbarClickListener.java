/*
 * Handles clicks on the home screen's toolbar controls, with the action code given at construction
 * choosing the behaviour. Code 0 logs an event and opens the drawer from the start edge. Any other
 * code toggles the home menu popup, anchored to the clicked view. The popup lives in the
 * activity's menuPopup field, so the activity and every listener instance share it: a click while
 * it shows dismisses it, otherwise a new popup is built and shown.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.binding.HomeNewBinding;
import com.seldara.viitor.utils.RTVTUtils;

public final class HomeToolbarClickListener implements View.OnClickListener {
    public final HomeNewActivity activity;

    /**
     * Fixed per instance; only 0 is special-cased, so every other value takes the popup path.
     */
    public final int clickAction;

    public HomeToolbarClickListener(HomeNewActivity homeNewActivity, int action) {
        this.clickAction = action;
        activity = homeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (clickAction) {
            case 0:
                {
                    boolean launched = HomeNewActivity.languageSwitched;
                    activity.logEvent("openDrawer");
                    DrawerLayout drawerLayout = ((HomeNewBinding) activity.binding).drawerLayout;
                    // 8388611 is Gravity.START, so the drawer slides in from the start edge in
                    // both left-to-right and right-to-left layouts.
                    drawerLayout.openDrawer(8388611);
                    return;
                }
            default:
                {
                    boolean launched = HomeNewActivity.languageSwitched;
                    // A null view gives no anchor for showAsDropDown, so nothing happens then.
                    if (view != null) {
                        // No popup is created or dismissed once the activity is finishing or
                        // destroyed, because its window is going away.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            PopupWindow popupWindow = activity.menuPopup;
                            // Acts as a toggle: a second click while the menu is up closes it
                            // instead of stacking another popup.
                            if (popupWindow != null && popupWindow.isShowing()) {
                                activity.menuPopup.dismiss();
                            } else {
                                // Inflated from the current activity's context with no parent, so
                                // the popup's own width and height below decide its size.
                                View contentView = LayoutInflater.from(activity.currentActivity).inflate(R.layout.popup_home_menu, null, false);
                                int width = RTVTUtils.dpToPx(220.0f);
                                // -2 is WRAP_CONTENT for the height, and the last argument makes
                                // the popup focusable from creation.
                                activity.menuPopup = new PopupWindow(contentView, width, -2, true);
                                activity.menuPopup.setOutsideTouchable(true);
                                activity.menuPopup.setFocusable(true);
                                // A fully transparent background, so only the inflated layout's
                                // own look is visible.
                                activity.menuPopup.setBackgroundDrawable(new ColorDrawable(0));
                                // Receives the activity and runs whenever this popup is dismissed,
                                // whether by the toggle or by an outside touch.
                                activity.menuPopup.setOnDismissListener(new DismissClearListener(activity));
                                // The x offset is negated, which moves the popup towards the left
                                // of the anchor, and the y offset moves it down below the anchor;
                                // the 8388611 gravity aligns it to the anchor's start edge.
                                int offsetX = -RTVTUtils.dpToPx(20.0f);
                                int offsetY = RTVTUtils.dpToPx(4.0f);
                                activity.menuPopup.showAsDropDown(view, offsetX, offsetY, 8388611);
                            }
                        }
                    }
                    return;
                }
        }
    }
}
