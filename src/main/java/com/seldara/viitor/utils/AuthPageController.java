package com.seldara.viitor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The phone sign-in pages as their customisation (AuthUICallback, its watchers and delegates)
 * sees them: the sign-in screen, the sizes the pages are laid out with and the state of the SMS
 * code page.
 */
public final class AuthPageController {
    public final Activity activity;
    public final Context context;
    public WeakReference<Activity> activityRef;
    public final RTVTUtils rtvtUtils = RTVTUtils.INSTANCE;
    public final LogAgentUtils logAgentUtils = LogAgentUtils.INSTANCE;
    public final int screenWidth;
    public final int screenHeight;
    // Layout units of the one-tap page (dp, except titleBase in px); set by the code that opens
    // the pages, which knows the page design.
    public int dpUnit;
    public int yUnit;
    public int baseHeight;
    public int titleBase;
    // The SMS page's "get code" button, which is also its submit.
    public TextView requestCodeView;
    public final AtomicBoolean verifying = new AtomicBoolean(false);
    public final AtomicBoolean isActive = new AtomicBoolean(true);
    public final AtomicBoolean otherLoginClicked = new AtomicBoolean(false);
    public Dialog loadingDialog;

    public AuthPageController(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.activityRef = new WeakReference<>(activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    public String text(int resId) {
        return activity.getString(resId);
    }

    /** The button works only for a complete number; it looks dimmed until then. */
    public void setSubmitEnabled(boolean enabled) {
        if (requestCodeView != null) {
            requestCodeView.setEnabled(enabled);
            requestCodeView.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    /** A loading dialog over the page while the code is checked; text null shows none. */
    public void showLoading(String text, View page) {
        loadingDialog = LoadingDialogHelper.getInstance().showTimedDialog(activity, text == null ? "" : text, 20L);
    }

    /** The sign-in screen is gone: the pages and the SDK let go of it. */
    public void release() {
        isActive.set(false);
        AliFusionTask.INSTANCE.release();
        activityRef = null;
    }

    /** Back on a page leaves the phone sign-in. */
    public void onBackClick() {
        AliFusionTask.INSTANCE.finishAuth();
    }
}
