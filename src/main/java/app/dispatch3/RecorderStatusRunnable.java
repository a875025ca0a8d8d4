/*
 * Runs one of two tasks for the screen audio recorder service: id 0 refreshes its notification,
 * and any other id shows the pending tip on the floating control. The tip path reads and clears
 * the service's pendingTip and schedules hideTipRunnable on the service handler.
 */
package app.dispatch3;

import android.view.View;
import com.seldara.viitor.R;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

public final class RecorderStatusRunnable implements Runnable {
    public final int actionId;
    public final ScreenAudioRecorderService service;

    public RecorderStatusRunnable(ScreenAudioRecorderService service, int actionId) {
        this.actionId = actionId;
        this.service = service;
    }

    public final void run() {
        switch(this.actionId) {
            case 0:
                ((ScreenAudioRecorderService)this.service).updateNotification();
                return;
            default:
                ScreenAudioRecorderService recorderService = this.service;
                // Without a control binding nothing happens and pendingTip stays set.
                if (recorderService.controlBinding != null) {
                    String tip = recorderService.pendingTip;
                    // Cleared before showing so each tip is shown only once.
                    recorderService.pendingTip = null;
                    if (tip != null && !tip.isEmpty()) {
                        TextView tipView = recorderService.controlBinding.tipText;
                        tipView.setText(recorderService.getString(R.string.floating_record_tip, tip));
                        tipView.setVisibility(View.VISIBLE);
                        tipView.bringToFront();
                        if (recorderService.handler == null) {
                            recorderService.handler = new Handler(Looper.getMainLooper());
                        }

                        // hide the tip again after three seconds
                        recorderService.handler.removeCallbacks(recorderService.hideTipRunnable);
                        recorderService.handler.postDelayed(recorderService.hideTipRunnable, 3000L);
                        return;
                    }
                }
        }
    }
}
