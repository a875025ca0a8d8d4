/*
 * Handles a click on the community banner in a dialog. It marks the click in a shared flag, logs
 * an analytics event when the banner came from the popup, dismisses the dialog and opens
 * CommunityActivity with the same source string.
 */
package com.seldara.viitor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.seldara.viitor.activity.CommunityActivity;

public final class CommunityBannerClickListener implements View.OnClickListener {

    /**
     * A one-element array, so the code that created this listener can read the flag after a click
     * has set element 0.
     */
    public final boolean[] clicked;
    public final String source;
    public final Dialog dialog;
    public final Activity activity;

    public CommunityBannerClickListener(boolean[] clicked, String source, Dialog dialog, Activity activity) {
        this.clicked = clicked;
        this.source = source;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String source = this.source;
        this.clicked[0] = true;

        // Only the "popup" source sends the community_banner_click event; any other source, null
        // included, skips analytics but still opens the activity.
        if ("popup".equals(source)) {
            String value = "popup";
            String key = "source";

            AnalyticsUtils.logEvent("community_banner_click", AnalyticsUtils.paramsOf(key, value));
        }

        Dialog dialog = this.dialog;
        // The dialog is dismissed before the new activity starts.
        dialog.dismiss();
        int k = CommunityActivity.ZERO;
        Activity activity = this.activity;
        Context context = activity;
        Intent intent = new Intent(context, CommunityActivity.class);
        // The source is forwarded unchanged as the "source" extra, so CommunityActivity sees the
        // same value tested above.
        intent.putExtra("source", source);
        context.startActivity(intent);
    }
}
