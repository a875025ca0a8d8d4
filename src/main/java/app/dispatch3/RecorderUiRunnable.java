package app.dispatch3;

import android.view.View;
import android.widget.TextView;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

import app.ui.binding.ControlViewBinding;

/**
 * Follow-up work on the recorder service's floating window; kind 0 runs when the toast text has
 * faded out (DeferredActionRunnable kind 0).
 */
public final class RecorderUiRunnable implements Runnable {
    public final int kind;
    public final ScreenAudioRecorderService service;

    public RecorderUiRunnable(int kind, ScreenAudioRecorderService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            ControlViewBinding binding = service.controlBinding;
            if (binding == null || binding.toastText == null) {
                return;
            }
            TextView toastText = binding.toastText;
            // Hidden before the alpha is reset, so the next toast starts opaque without a flash.
            toastText.setVisibility(View.GONE);
            toastText.setAlpha(1.0f);
        }
    }
}
