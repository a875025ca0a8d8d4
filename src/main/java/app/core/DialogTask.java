/*
 * Runnable that shows a message for AppState either as a custom toast or as a dialog, chosen by
 * mode. The toast path keeps at most one toast alive by cancelling the one stored in host.toast
 * before making another, so the host owns the current toast across tasks.
 */
package app.core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.DialogBuilder;

import com.seldara.viitor.R;

public final class DialogTask implements Runnable {
    public final int mode;
    public final AppState host;
    public final Activity activity;
    public final String message;
    public final boolean longDuration;

    public DialogTask(AppState host, Activity activity, String message, int mode) {
        this.mode = mode;
        this.host = host;
        this.activity = activity;
        this.message = message;
        this.longDuration = false;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // Mode 0 needs a live activity; a destroyed or finishing one gets no toast at all.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.toast_message, null);
                    ((TextView) view.findViewById(R.id.tvMsg)).setText(message);
                    // Cancelling and clearing the previous toast first keeps toasts from queueing
                    // up behind each other.
                    Toast current = host.toast;
                    if (current != null) {
                        current.cancel();
                        host.toast = null;
                    }
                    host.toast = new Toast(activity);
                    host.toast.setView(view);
                    // Gravity 17 with a vertical offset of 200 pixels.
                    host.toast.setGravity(17, 0, 200);
                    // The constructor always sets longDuration to false, so the short duration is
                    // the one used.
                    if (longDuration) {
                        host.toast.setDuration(Toast.LENGTH_LONG);
                    } else {
                        host.toast.setDuration(Toast.LENGTH_SHORT);
                    }
                    host.toast.show();
                }
                break;
            default:
                // Any mode other than 0 builds a dialog that shows the message with one positive
                // button, handled by a ConfirmClickListener that receives longDuration and the
                // activity.
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setup();
                builder.setMessage(message);
                builder.setPositiveButton("\u786e\u5b9a", new ConfirmClickListener(longDuration, activity));
                builder.show();
                break;
        }
    }
}
