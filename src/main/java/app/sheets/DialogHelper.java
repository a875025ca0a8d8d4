/*
 * Inflates a confirmation layout, fills its title, optional message and one optional button label,
 * and shows it as a dialog. Each of the two buttons dismisses the dialog and then runs its own
 * callback. The views are looked up one at a time, and the first missing one ends the call with an
 * exception.
 */
package app.sheets;


import androidx.viewbinding.ViewBindings;
import app.dispatch3.SwitchTaskRunnable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldara.viitor.R;
import com.seldara.viitor.utils.DialogUtils;

public final class DialogHelper {
    /**
     * Passes the runnable as callback, so it runs from the bt_cancel button; the bt_ok button gets
     * a null SwitchTaskRunnable and only dismisses.
     */
    public static void showMessageDialog(Context context, String title, Runnable runnable) {
        showDialog(context, title, null, null, runnable, null);
    }

    public static void showDialog(Context context, String title, String video, String negativeText, Runnable callback, SwitchTaskRunnable negativeCallBack) {
        // When the context is not an Activity, or the activity is finishing or destroyed, the
        // method returns without showing anything.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                View customView = LayoutInflater.from(activity).inflate(R.layout.custom_dialog_layout, null, false);
                // id always holds the view being looked up, so the exception below can name the
                // first one that is missing.
                int id = R.id.bt_ok;
                TextView rootView = (TextView) ViewBindings.findChildViewById(customView, R.id.bt_ok);
                if (rootView != null) {
                    id = R.id.bt_cancel;
                    TextView okTextView = (TextView) ViewBindings.findChildViewById(customView, R.id.bt_cancel);
                    if (okTextView != null) {
                        id = R.id.tv_message;
                        TextView cancelTextView = (TextView) ViewBindings.findChildViewById(customView, R.id.tv_message);
                        if (cancelTextView != null) {
                            id = R.id.tv_title;
                            TextView tv_title = (TextView) ViewBindings.findChildViewById(customView, R.id.tv_title);
                            if (tv_title != null) {
                                FrameLayout tv_title2 = (FrameLayout) customView;
                                tv_title.setText(title);
                                // An empty or null message hides the tv_message view, so the
                                // dialog shows only the title.
                                if (TextUtils.isEmpty(video)) {
                                    cancelTextView.setVisibility(View.GONE);
                                } else {
                                    cancelTextView.setVisibility(View.VISIBLE);
                                    cancelTextView.setText(video);
                                }

                                // When negativeText is null or empty, the bt_cancel label from the
                                // layout is kept.
                                if (!TextUtils.isEmpty(negativeText)) {
                                    okTextView.setText(negativeText);
                                }

                                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                                Dialog dialog = DialogUtils.createDialog(activity, tv_title2, -1, -2);
                                // bt_ok runs negativeCallBack and bt_cancel runs callback;
                                // DismissAndRunListener skips a null runnable.
                                rootView.setOnClickListener(new DismissAndRunListener(dialog, activity, negativeCallBack));
                                okTextView.setOnClickListener(new DismissAndRunnableListener(dialog, activity, callback));
                                DialogUtils.showDialog(activity, dialog);
                                return;
                            }
                        }
                    }
                }

                // Reached only when one of the four lookups returned null.
                String missingId = customView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
    }
}
