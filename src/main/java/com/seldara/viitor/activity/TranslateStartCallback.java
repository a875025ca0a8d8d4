package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.ProgressCallback;
import com.seldara.viitor.utils.RTVTUtils;

import app.dispatch3.SwitchRunnable;

/**
 * The loading indicator is hidden on both outcomes. An error shows a fixed message instead of the one passed in.
 */
public final class TranslateStartCallback implements ProgressCallback {
    public final VoiceActivity activity;

    public TranslateStartCallback(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int i, String s) {
        RTVTUtils.showLoading(activity.activity, false);
        activity.rtvtUtils.showToast(activity.activity, activity.getString(R.string.network_request_failed), true);
    }

    @Override
    public final void onSuccess() {
        RTVTUtils.showLoading(activity.activity, false);
        activity.runOnUiThread(new SwitchRunnable(8, this));
    }
}
