package com.seldara.viitor.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldara.viitor.frame.BaseStruct;

/** Subscription view static utilities. */
public final class SubscriptionViewUtils {

    /** Hide all plan/unit rows, show the "no plan" status text and set the container
     * height to 56dp. */
    public static void showNoPlan(
            View planSelectorCluster,
            View planButtonsRow,
            View bottomNavBar,
            View extraRow,
            View billingUnitWrap,
            View btnPayLater,
            TextView statusText,
            ImageView statusIcon,
            View container) {
        planSelectorCluster.setVisibility(View.GONE);
        planButtonsRow.setVisibility(View.GONE);
        bottomNavBar.setVisibility(View.GONE);
        extraRow.setVisibility(View.GONE);
        billingUnitWrap.setVisibility(View.GONE);
        btnPayLater.setVisibility(View.GONE);
        statusText.setText(2131953380);
        statusIcon.setVisibility(View.GONE);
        // 56dp in pixels, rounded. For example, density 2.75 gives 154 px.
        int collapsedHeightPx = Math.round(56 * container.getContext().getResources().getDisplayMetrics().density);
        // Assumes the container already has layout params. setLayoutParams makes the new height
        // take effect.
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = collapsedHeightPx;
        container.setLayoutParams(lp);
    }

    /** Expiry time in ms: the detail's period end (seconds converted to ms when below
     * 10^10), else the user's VIP expiry in seconds converted to ms. Returns 0 when
     * both are unset. */
    public static long getExpireTimeMs(BaseStruct.SubscriptionStatusDetail d, RTVTUtils utils) {
        if (d != null && d.periodEnd > 0) {
            long endTimeMs = d.periodEnd;
            // Values below 10^10 are treated as seconds. For example, 1,700,000,000 becomes
            // 1,700,000,000,000 ms, and larger values are kept as ms.
            return endTimeMs < 10_000_000_000L ? endTimeMs * 1000L : endTimeMs;
        }
        // vipExpireAt is always treated as seconds. A null userInfo or a non-positive value gives
        // 0.
        long vipExpireAt = utils.userInfo != null ? utils.userInfo.vipExpireAt : 0L;
        return vipExpireAt > 0 ? vipExpireAt * 1000L : 0L;
    }
}
