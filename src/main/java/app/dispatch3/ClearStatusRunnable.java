/*
 * Hides the service's status line if it still shows the status this task was made for, or in every
 * case when statusRes is 0.
 */
package app.dispatch3;

import android.view.View;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;

public final class ClearStatusRunnable implements Runnable {
    public final int statusRes;
    public final ScreenAudioRecorderService service;

    public ClearStatusRunnable(ScreenAudioRecorderService service, int statusRes) {
        this.service = service;
        this.statusRes = statusRes;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        // If a newer status was shown after this task was scheduled, currentStatusRes differs, so
        // a late clear for an older status leaves the newer one on screen.
        if(this.service.statusTextView != null && (this.statusRes == 0 || this.service.currentStatusRes == this.statusRes)) {
            this.service.currentStatusRes = 0;
            this.service.onStatusChanged(0, false);
            this.service.statusTextView.setVisibility(View.GONE);
        }
    }
}
