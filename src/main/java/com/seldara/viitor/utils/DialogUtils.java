package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.MyApplication;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.VisibilityListener;

import app.ui.binding.AudioSourceItem;

import java.util.HashMap;

/**
 * Creating, showing and dismissing the app's dialogs and bottom sheets. Showing and dismissing
 * skip a finishing or destroyed activity, whose window can no longer take a dialog.
 */
public final class DialogUtils {
    public static final DialogUtils INSTANCE = new DialogUtils();

    public final Context context = MyApplication.getAppContext();
    public final RTVTUtils rtvtUtils = RTVTUtils.INSTANCE;
    public final LogAgentUtils tracker = LogAgentUtils.INSTANCE;

    /** Switches the confirm button of an {@link AudioSourceItem} between its enabled
     * and disabled look. */
    public static final class ToggleStyler {
        public final AudioSourceItem binding;

        public ToggleStyler(AudioSourceItem binging) { this.binding = binging; }

        /**
         * Background and enabled state change together, so the button's look always matches whether it
         * can be clicked.
         */
        public final void applyEnabled(boolean enabled) {
            TextView button = binding.confirmButton;
            if (enabled) {
                button.setBackgroundResource(R.drawable.bg_toggle_on);
                button.setEnabled(true);
            } else {
                button.setBackgroundResource(R.drawable.bg_toggle_off);
                button.setEnabled(false);
            }
        }
    }

    private static boolean isGone(Context context) {
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    /**
     * A plain dialog around view with a transparent window, sized width x height (-1 is
     * MATCH_PARENT, -2 WRAP_CONTENT). The caller shows it with showDialog.
     */
    public static Dialog createDialog(Activity activity, View view, int width, int height) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(width, height);
        return dialog;
    }

    /**
     * A bottom sheet in the given theme whose content gets rounded top corners in color. It is
     * shown at once and returned so the caller can wire its buttons.
     */
    public static Dialog showBottomDialog(Activity activity, View view, int theme, int color) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, theme);
        dialog.setContentView(view);
        float radius = 16f * activity.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        ((View) view.getParent()).setBackground(background);
        dialog.setOnShowListener(d -> setupBottomSheet(dialog));
        showDialog(activity, dialog);
        return dialog;
    }

    /**
     * A bottom sheet around view, at least minHeight tall when minHeight is positive (-2 leaves it
     * to its content). The caller shows it.
     */
    public static BottomSheetDialog createBottomSheet(Activity activity, View view, int minHeight) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        if (minHeight > 0) {
            view.setMinimumHeight(minHeight);
        }
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);
        return dialog;
    }

    /** Run when a sheet shows: it opens fully and a downward swipe closes it instead of halving it. */
    public static void setupBottomSheet(BottomSheetDialog dialog) {
        BottomSheetBehavior<?> behavior = dialog.getBehavior();
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public static void showDialog(Activity activity, Dialog dialog) {
        if (isGone(activity) || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    public static void dismissDialog(Context context, Dialog dialog) {
        if (dialog == null || isGone(context) || !dialog.isShowing()) {
            return;
        }
        // The window can already be detached when the screen is closing; there is nothing left
        // to dismiss then.
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the VIP popup that waited for this screen, for example while a sheet covered it. The
     * popup is CheckableHolder.current; nothing is shown if it belongs to another screen or is
     * already up.
     */
    public static void showPendingDialog(Context context) {
        CheckableHolder holder = CheckableHolder.current;
        if (holder == null || holder.activity != context || holder.dialog == null) {
            return;
        }
        showDialog(holder.activity, holder.dialog);
    }

    /** Opens the home screen, for example when a banner closes without its own listener. */
    public static void openHome(Context context) {
        HomeNewActivity.start(context);
    }

    /** Tracking parameters for the day-to-monthly upgrade popup. */
    public static HashMap<String, Object> buildParams(String productId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        return params;
    }

    /**
     * Opens the VIP popup over the screen now in front. from, audioFrom and timing say what led to
     * it; strategyId, title and content come from the server's popup strategy (empty or null for
     * the default text). The listener hears when the popup shows and hides.
     */
    public final void showVipDialog(BaseStruct.BuyVipFrom from, BaseStruct.AudioFrom audioFrom, String strategyId, String title, String content, BaseStruct.TriggerTiming timing, VisibilityListener listener) {
        BaseActivity activity = MyApplication.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new BuyVipLaunchTask(activity, this, from, audioFrom, strategyId, title, content, timing, listener));
    }


    /**
     * The VIP offer behind a session banner's buy button, for the feature audioFrom: the VIP page
     * over the whole screen when fullScreen, otherwise the VIP popup over context's screen. params
     * are the banner's fields (languages and feature).
     */
    public final void showPayDialog(Context context, HashMap params, BaseStruct.AudioFrom audioFrom, boolean fullScreen) {
        if (fullScreen) {
            rtvtUtils.showBuyVip(context instanceof Activity ? (Activity) context : null, BaseStruct.BuyVipFrom.Limit, audioFrom, "");
            return;
        }
        if (context instanceof BaseActivity) {
            CheckableHolder.launchBuyVip((BaseActivity) context, this, BaseStruct.BuyVipFrom.Limit, audioFrom, "",
                    null, null, BaseStruct.TriggerTiming.RealStart, null);
        }
    }
}
