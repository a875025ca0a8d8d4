package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.ui.binding.RefreshButtonBinding;

import com.seldara.viitor.activity.ActionClickListener3;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.BaseStruct;

import java.util.Objects;

/** Tints the toolbar network icon and fills the network status popup from a snapshot
 * of the shared {@code RTVTUtils} network result. */
public final class NetworkStatusIndicator {

    /**
     * Called with the status text for the network indicator.
     */
    public interface StatusListener {
        void onStatus(String text);

        /** A message about the indicator itself, shown the same way as the status. */
        default void onMessage(String text) { onStatus(text); }
    }

    public ImageView iconView;
    public PopupWindow popupWindow;
    public ObjectAnimator animator;
    public long lastTapTime;
    public final BaseActivity activity;
    public final RTVTUtils utils;
    public final StatusListener listener;

    public NetworkStatusIndicator(BaseActivity activity, RTVTUtils utils, StatusListener listener) {
        this.activity = activity;
        this.utils = utils;
        this.listener = listener;
    }

    /** Binds the toolbar icon: paints its color and installs the click handler. */
    public final void bindIcon(ImageView iv) {
        this.iconView = iv;
        updateIconColor();
        this.iconView.setOnClickListener(v -> showPopup());
    }

    /** Dismisses the popup if it is showing and stops the running animator. */
    public final void dismissPopup() {
        // Dismiss only a popup that is showing; the animator below is cancelled either way.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        cancelAnimator();
    }

    /**
     * Does nothing until bindIcon has set the icon. Only SHAKE and FAILED get their own color;
     * every other status, GOOD included, uses the color the popup shows for GOOD.
     */
    public final void updateIconColor() {
        if (iconView == null) return;
        BaseStruct.NetResult snap = new BaseStruct.NetResult();
        // Copy under the lock on the shared result so the status is not read while another thread
        // updates it.
        synchronized (utils.netResult) { snap.copy(utils.netResult); }
        int colorRes;
        switch (snap.status) {
            case SHAKE:  colorRes = R.color.network_status_shaky; break;
            case FAILED: colorRes = R.color.network_status_failed; break;
            default:     colorRes = R.color.network_status_good; break;
        }
        int color = activity.getColor(colorRes);
        // SRC_IN keeps the icon's shape and replaces its color.
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Clearing the field after cancel makes repeated calls do nothing.
     */
    public final void cancelAnimator() {
        Animator current = this.animator;
        if (current != null) {
            current.cancel();
            this.animator = null;
        }
    }

    /**
     * Every field in the popup comes from one snapshot, so status, location, RTT and stability all
     * belong to the same result.
     */
    public final void bindPopup(RefreshButtonBinding binging) {
        BaseStruct.NetResult snap = new BaseStruct.NetResult();
        synchronized (utils.netResult) { snap.copy(utils.netResult); }
        Objects.toString(snap.status);
        int statusRes;
        int statusColorRes;
        // Any status other than SHAKE or GOOD, FAILED included, gets the third text and the color
        // the icon uses for FAILED.
        switch (snap.status) {
            case SHAKE:
                statusRes = R.string.network_status_shaky;
                statusColorRes = R.color.network_status_shaky;
                break;
            case GOOD:
                statusRes = R.string.network_status_good;
                statusColorRes = R.color.network_status_good;
                break;
            default:
                statusRes = R.string.network_status_failed;
                statusColorRes = R.color.network_status_failed;
                break;
        }
        binging.statusText.setText(activity.getString(statusRes));
        int statusColor = activity.getColor(statusColorRes);
        Drawable circle = binging.statusIndicator.getBackground();
        // mutate() limits the tint to this drawable, so other views that share the same background
        // resource keep their color.
        circle.mutate().setColorFilter(new PorterDuffColorFilter(statusColor, PorterDuff.Mode.SRC_IN));

        binging.ipLocationText.setText(snap.ipLocation);
        // For example, an rttMs of 120 shows as "120ms".
        binging.rttText.setText(snap.rttMs + "ms");
        int stabilityRes;
        // A stability value that is not GOOD, FAIR or POOR gets the default text.
        switch (snap.stability) {
            case GOOD:
                stabilityRes = R.string.network_stability_good;
                break;
            case FAIR:
                stabilityRes = R.string.network_stability_fair;
                break;
            case POOR:
                stabilityRes = R.string.network_stability_poor;
                break;
            default:
                stabilityRes = R.string.network_stability_unknown;
                break;
        }
        binging.stabilityText.setText(activity.getString(stabilityRes));
        // Keep the toolbar icon in sync with the popup.
        updateIconColor();
    }

    /** Shows the status popup under the icon; its refresh icon starts a new check. */
    public final void showPopup() {
        RefreshButtonBinding popupBinding = RefreshButtonBinding.inflate(activity.getLayoutInflater());
        bindPopup(popupBinding);
        // Any mode past ActionClickListener3's screen cases is the refresh tap.
        popupBinding.refreshIcon.setOnClickListener(new ActionClickListener3(this, 5, popupBinding));
        popupWindow = new PopupWindow(popupBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new DismissHandler(this, 0, popupBinding));
        popupWindow.showAsDropDown(iconView);
    }

    /** Runs on the UI thread when a refresh has finished: stops the spin and shows the new result. */
    public final void onRefreshed(RefreshButtonBinding binding) {
        cancelAnimator();
        binding.refreshIcon.setRotation(0.0f);
        bindPopup(binding);
    }
}
