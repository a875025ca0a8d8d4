/*
 * Builds and shows two bottom action sheets, one for photo actions and one for share actions, each
 * from an inflated layout. Each method gives up silently when there is no live activity. Otherwise
 * it looks up its required child views one by one and shows the dialog through
 * DialogUtils.showBottomDialog. It then hides optional rows according to its boolean flags and
 * attaches one click handler per row. If any required view is absent, the method throws before any
 * dialog is shown, and the message names the missing view's resource.
 */
package app.sheets;


import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.utils.DialogUtils;

public final class ActionSheetDialogs {

    /**
     * Callback set for the photo-actions sheet; it is passed unchanged to three of the row click
     * handlers.
     */
    public interface OptionSelectListener {
        void onFirstOption();
        void onSecondOption();
        void onThirdOption();
    }

    /**
     * Callback set for the share-actions sheet; it is passed unchanged to the close, share and
     * donate row handlers.
     */
    public interface SheetActionListener {
        void onFirstAction();
        void onSecondAction();
        void onThirdAction();
    }

    /**
     * Requires a non-null activity, and a finishing or destroyed activity makes the call a no-op.
     * showDocument controls the retry row and divider1, and showOcr controls the OCR row and
     * divider2.
     */
    public static void showOptionSheet(BaseActivity activity, boolean showDocument, boolean showOcr, OptionSelectListener listener) {
        BaseActivity currentActivity = activity;
        if (currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            currentActivity = null;
        }
        if (currentActivity == null) {
            return;
        }
        // Inflated without a parent; the cast below requires the layout's root element to be a
        // LinearLayout, otherwise a ClassCastException is thrown.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_photo_actions, null, false);
        LinearLayout root = (LinearLayout) dialogView;
        // Tracks the id of the view that is looked up next, for the error message
        int missingId = R.id.divider1;
        // Each nested lookup sets missingId before searching, so when a lookup returns null the
        // throw below names exactly that view. For example, if both dividers exist but close_icon
        // does not, the message ends with the resource name of close_icon.
        View divider1 = ViewBindings.findChildViewById(dialogView, R.id.divider1);
        if (divider1 != null) {
            missingId = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(dialogView, R.id.divider2);
            if (divider2 != null) {
                missingId = R.id.close_icon;
                View closeButton = ViewBindings.findChildViewById(dialogView, R.id.close_icon);
                if (closeButton != null) {
                    missingId = R.id.ocr_container;
                    View ocrContainer = ViewBindings.findChildViewById(dialogView, R.id.ocr_container);
                    if (ocrContainer != null) {
                        missingId = R.id.retry_container;
                        View retryContainer = ViewBindings.findChildViewById(dialogView, R.id.retry_container);
                        if (retryContainer != null) {
                            missingId = R.id.text_photo_container;
                            View textPhotoContainer = ViewBindings.findChildViewById(dialogView, R.id.text_photo_container);
                            if (textPhotoContainer != null) {
                                missingId = R.id.photo_actions_text_view;
                                // The title text view is only checked for presence; it is required
                                // but not changed here.
                                if (((TextView) ViewBindings.findChildViewById(dialogView, R.id.photo_actions_text_view)) != null) {
                                    // Shown first and configured afterwards, so every handler
                                    // below receives this same dialog instance.
                                    Dialog dialog = DialogUtils.showBottomDialog(currentActivity, root, R.style.ActionSheetDialog, Color.parseColor("#F5F5F7"));
                                    // 0 is View.VISIBLE and 8 is View.GONE, so a hidden row takes
                                    // no space; each row is toggled together with its divider.
                                    retryContainer.setVisibility(showDocument ? 0 : 8);
                                    divider1.setVisibility(showDocument ? 0 : 8);
                                    ocrContainer.setVisibility(showOcr ? 0 : 8);
                                    divider2.setVisibility(showOcr ? 0 : 8);

                                    // The close button, retry row, text-photo row and OCR row each
                                    // get their own handler, and only the close handler does not
                                    // receive the caller's listener.
                                    closeButton.setOnClickListener(new MultiActionClickListener(dialog, 0, currentActivity));
                                    retryContainer.setOnClickListener(new PayClickListener(dialog, currentActivity, listener));
                                    textPhotoContainer.setOnClickListener(new DismissAndCallListener(dialog, currentActivity, listener));
                                    ocrContainer.setOnClickListener(new DismissAndCallBListener(dialog, currentActivity, listener));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns the tracked id
        // into its full resource name for the message.
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A context that is not an Activity, or a finishing or destroyed activity, makes the call
     * return without showing anything. enableRetry shows or hides the close row together with
     * divider_4.
     */
    public static void showActionSheet(Context context, boolean enableRetry, SheetActionListener listener) {
        Activity currentActivity = context instanceof Activity ? (Activity) context : null;
        if (currentActivity != null && (currentActivity.isFinishing() || currentActivity.isDestroyed())) {
            currentActivity = null;
        }
        if (currentActivity == null) {
            return;
        }
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_actions, null, false);
        LinearLayout root = (LinearLayout) dialogView;
        // Tracks the id of the view that is looked up next, for the error message
        int missingId = R.id.divider_4;
        View divider = ViewBindings.findChildViewById(dialogView, R.id.divider_4);
        if (divider != null) {
            missingId = R.id.close_icon;
            View closeButton = ViewBindings.findChildViewById(dialogView, R.id.close_icon);
            if (closeButton != null) {
                missingId = R.id.donate_container;
                View donateContainer = ViewBindings.findChildViewById(dialogView, R.id.donate_container);
                if (donateContainer != null) {
                    missingId = R.id.share_container;
                    View shareContainer = ViewBindings.findChildViewById(dialogView, R.id.share_container);
                    if (shareContainer != null) {
                        missingId = R.id.close_container;
                        View closeContainer = ViewBindings.findChildViewById(dialogView, R.id.close_container);
                        if (closeContainer != null) {
                            missingId = R.id.photo_actions_text_view;
                            if (((TextView) ViewBindings.findChildViewById(dialogView, R.id.photo_actions_text_view)) != null) {
                                // The casts of context to Activity rely on the instanceof check
                                // above, because the early return leaves only a live Activity at
                                // this point.
                                Dialog dialog = DialogUtils.showBottomDialog((Activity) context, root, R.style.ActionSheetDialog, Color.parseColor("#F5F5F7"));
                                // Computed once and shared by the close row and its divider: true
                                // gives View.VISIBLE (0) and false gives View.GONE (8).
                                int visibility = enableRetry ? 0 : 8;
                                closeContainer.setVisibility(visibility);
                                divider.setVisibility(visibility);

                                closeButton.setOnClickListener(new DismissClickListener(dialog, (Activity) context, 0));
                                closeContainer.setOnClickListener(new DismissAndCancelListener(dialog, (Activity) context, listener));
                                shareContainer.setOnClickListener(new TranslateSubmitListener(dialog, (Activity) context, listener, 0));
                                donateContainer.setOnClickListener(new TranslateActionClickListener(dialog, (Activity) context, listener, 0));
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
