/*
 * Builds and shows the update alert dialog on the UI thread. It looks up each required child of
 * the inflated layout in a fixed order and sets missingId to the view being checked before each
 * lookup. The first absent view ends the nesting, and the method then throws a
 * NullPointerException naming that resource. When every view is present, it shows a centered
 * full-width dialog whose text and banner follow the language flag, wires both buttons back to the
 * owning callback, and records the alerted version.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.adapter.ClickDispatchListener;

import app.sheets.MultiActionClickListener;

/** Runnable posted via {@code runOnUiThread} from
 * {@link VersionCheckCallback#onSuccess} to present the version-update alert. */
public final class UpdateAlertRunnable implements Runnable {
    /**
     * Its utils supplies the language flag, the stored alert version and the preferences. The
     * owner is also passed to both click listeners.
     */
    public final VersionCheckCallback owner;
    public final BaseActivity activity;
    /**
     * Shown when utils.isChinese is true; fallbackText is shown otherwise.
     */
    public final String primaryText;
    public final String fallbackText;
    /**
     * When true, the dialog is made non-cancelable. VersionCheckCallback passes its mandatory flag
     * here.
     */
    public final boolean cancelable;
    /**
     * Parsed code of the latest version. After the dialog is shown it is compared with
     * alertUpdateVersion and may be written to it.
     */
    public final int latestVersionCode;

    public UpdateAlertRunnable(
            VersionCheckCallback owner,
            BaseActivity activity,
            String primaryText,
            String fallbackText,
            boolean cancelable,
            int latestVersionCode) {
        this.owner = owner;
        this.activity = activity;
        this.primaryText = primaryText;
        this.fallbackText = fallbackText;
        this.cancelable = cancelable;
        this.latestVersionCode = latestVersionCode;
    }

    @Override
    public final void run() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update_alert, null, false);
        // Id of the view being looked up, reported if it is missing.
        int missingId = R.id.update_alert_card_view;
        if ((CardView) ViewBindings.findChildViewById(view, R.id.update_alert_card_view) != null) {
            missingId = R.id.update_alert_card_view_2;
            if ((CardView) ViewBindings.findChildViewById(view, R.id.update_alert_card_view_2) != null) {
                missingId = R.id.banner_view;
                ImageView bannerView = (ImageView) ViewBindings.findChildViewById(view, R.id.banner_view);
                if (bannerView != null) {
                    // The inflated view itself is the layout root, and it becomes the dialog
                    // content.
                    LinearLayout root = (LinearLayout) view;
                    missingId = R.id.description_view_2;
                    TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, R.id.description_view_2);
                    if (descriptionView != null) {
                        missingId = R.id.secondary_button_2;
                        View secondaryButton = (TextView) ViewBindings.findChildViewById(view, R.id.secondary_button_2);
                        if (secondaryButton != null) {
                            missingId = R.id.primary_button_2;
                            View primaryButton = (TextView) ViewBindings.findChildViewById(view, R.id.primary_button_2);
                            if (primaryButton != null) {
                                Dialog alertDialog = new Dialog(activity, R.style.PrivacyDialog);
                                alertDialog.setContentView(root);
                                Window win = alertDialog.getWindow();
                                // The window attributes are edited and written back so the dialog
                                // spans the full width and sizes its height to its content.
                                WindowManager.LayoutParams attributes = win.getAttributes();
                                attributes.gravity = Gravity.CENTER;
                                attributes.width  = WindowManager.LayoutParams.MATCH_PARENT;
                                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                win.setAttributes(attributes);

                                RTVTUtils utils1 = owner.utils;
                                if (utils1.isChinese) {
                                    descriptionView.setText(primaryText);
                                    bannerView.setImageResource(R.mipmap.banner_community_zh);
                                } else {
                                    descriptionView.setText(fallbackText);
                                    bannerView.setImageResource(R.mipmap.banner_community_en);
                                }
                                final int purpleAccent = Color.parseColor("#F4EAFF");
                                // The same color is passed for both color arguments, along with an
                                // 8dp size converted to pixels.
                                primaryButton.setBackground(RTVTUtils.createRoundedBackground(purpleAccent, RTVTUtils.dpToPx(8.0f), purpleAccent, 2));
                                primaryButton.setOnClickListener(new MultiActionClickListener(owner, 2, activity));
                                secondaryButton.setOnClickListener(new ClickDispatchListener(owner, 1, activity));
                                // Back presses and outside taps are both disabled, so a mandatory
                                // alert cannot be cancelled that way.
                                if (cancelable) {
                                    alertDialog.setCancelable(false);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                }
                                alertDialog.show();
                                // Only ever raises the stored value. For example, with 120 stored,
                                // a latest code of 125 writes 125, while 118 leaves 120.
                                // VersionCheckCallback shows a non-mandatory alert only while
                                // alertUpdateVersion is below latestCode, so this stops repeat
                                // alerts for the same version.
                                if (utils1.alertUpdateVersion < latestVersionCode) {
                                    utils1.alertUpdateVersion = latestVersionCode;
                                    // commit writes synchronously on the UI thread before
                                    // returning.
                                    utils1.preferenceStore.prefsEditor.putInt("AlertUpdateVersion", latestVersionCode).commit();
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId names the view that failed.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
