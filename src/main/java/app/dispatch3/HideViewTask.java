/*
 * Clears the recorder service's floating message and hides its view when run; the id given at
 * construction decides whether the message now shown may be removed.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.view.View;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

public final class HideViewTask implements Runnable {
    public final ScreenAudioRecorderService service;
    public final int viewId;

    public HideViewTask(ScreenAudioRecorderService service, int viewId) {
        this.service = service;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        ScreenAudioRecorderService ownerThis = service;
        int id2 = viewId;
        // A zero id always hides; otherwise only the matching message or one of two fixed messages.
        if (id2 == 0
                || ownerThis.shownMessageId == id2
                || ownerThis.shownMessageId == R.string.floating_tip_waiting_audio
                || ownerThis.shownMessageId == R.string.floating_tip_player_muted) {
            // The shown id is reset before the message update, so later hide tasks carrying a
            // specific id no longer match it.
            ownerThis.shownMessageId = 0;
            ownerThis.updateMessage(0, false);
            if (ownerThis.messageView != null) {
                ownerThis.messageView.setVisibility(View.GONE);
            }
        }
    }
}
