package com.seldara.viitor.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.style.ClickableSpan;
import android.view.View;

import com.seldara.viitor.activity.CompletePrivacyActivity;

/** A link in the privacy text to a legal page: type 0 terms of service, 1 privacy. */
public final class LinkSpan extends ClickableSpan {
    public final Handler handler;
    public final Activity activity;
    public final int type;

    public LinkSpan(Handler handler, Activity activity, int type) {
        this.handler = handler;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Opened from the handler, after the tap has been handled.
        handler.post(() -> CompletePrivacyActivity.launchWithType(activity, type));
    }
}
