/*
 * Shows a centred toast for an activity. It replaces any toast that the shared utils object holds,
 * so only the latest custom toast stays visible. The custom layout is used when it has a tvMsg
 * label; otherwise a plain system toast is shown and is not stored in utils.
 */
package com.seldara.viitor.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seldara.viitor.R;

public final class ToastRunnable implements Runnable {

    public final RTVTUtils utils;
    public final Activity activity;
    public final String message;
    public final boolean longDuration;

    public ToastRunnable(RTVTUtils utils, Activity activity, String message, boolean longDuration) {
        this.utils = utils;
        this.activity = activity;
        this.message = message;
        this.longDuration = longDuration;
    }

    @Override
    public void run() {
        RTVTUtils instance = RTVTUtils.INSTANCE;
        RTVTUtils r = this.utils;
        Activity act = this.activity;
        // Nothing is shown for an activity that is destroyed or finishing.
        if (act.isDestroyed() || act.isFinishing() ) {
            return;
        }

        String msg = message;
        // A null message is shown as empty text rather than causing a failure.
        if (msg == null) {
            msg = "";
        }

        View toastView = LayoutInflater.from(act).inflate(R.layout.toast_message, null);
        TextView tvMsg = toastView.findViewById(R.id.tvMsg);
        boolean longToast = longDuration;
        if (tvMsg != null) {
            tvMsg.setText(msg);
            Toast localToast = r.toast;
            // The stored toast is cancelled first, so an earlier message does not stay under the
            // new one.
            if (localToast != null) {
                localToast.cancel();
                r.toast = null;
            }

            r.toast = new Toast(act);
            r.toast.setView(toastView);
            // The toast is centred and then moved 200 px down by the y offset.
            r.toast.setGravity(Gravity.CENTER, 0, 200);
            if (longToast) {
                r.toast.setDuration(Toast.LENGTH_LONG);
            } else {
                r.toast.setDuration(Toast.LENGTH_SHORT);
            }

            r.toast.show();
        } else {
            // This fallback toast is not kept in utils, so a later call cannot cancel it.
            Toast toast = Toast.makeText(
                act,
                msg,
                longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 200);
            toast.show();
        }
    }
}
