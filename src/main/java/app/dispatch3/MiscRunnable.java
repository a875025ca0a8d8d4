/*
 * Groups further deferred actions behind one Runnable keyed by an integer code: resizing the
 * recorder layout, firing the overlay timeout, fetching user info for home, stopping live
 * transcription, switching the video status icon, hiding a banner, and refreshing an auth token.
 * Code 2 does nothing. Any code above 6, or below 0, is taken as the token refresh, and the target
 * is cast to the refresher to reach its enclosing task.
 */
package app.dispatch3;

import com.seldara.viitor.R;
import android.os.Bundle;

import com.dorsarix.fusion.auth.token.DorsarixFusionAuthToken;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.HomeSuccessCallback;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.activity.VideoActivity;
import com.seldara.viitor.frame.BannerOverlay;
import com.seldara.viitor.utils.AliFusionTask;
import com.seldara.viitor.utils.AliFusionTask$TokenRefresher;

import app.ui.binding.VideoBinding;

/** Runnable that performs one of several deferred actions, chosen by {@code type}, on {@code target}. */
public final class MiscRunnable implements Runnable {
    public final int type;
    public final Object target;

    public MiscRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((ScreenAudioRecorderService) this.target).adjustLayoutSize();
                return;
            case 1:
                // onTimeout is static and takes the service as an explicit argument, so the cast
                // target is passed in.
                ScreenTranslateOverlayService.onTimeout((ScreenTranslateOverlayService) this.target);
                return;
            case 2:
                return;
            case 3:
                {
                    HomeNewActivity activity = (HomeNewActivity) this.target;
                    // The fetch result is delivered to a HomeSuccessCallback bound to this
                    // activity.
                    activity.rtvtUtils.fetchUserInfo(new HomeSuccessCallback(activity), false);
                    return;
                }
            case 4:
                {
                    LiveVoiceTranscriptionActivity activity = (LiveVoiceTranscriptionActivity) this.target;
                    activity.stopRecording();
                    activity.resetState();
                    return;
                }
            case 5:
                ((VideoBinding) ((VideoActivity) this.target).binding).statusIcon.setImageResource(R.mipmap.ic_camera_mode);
                return;
            case 6:
                ((BannerOverlay) this.target).hide();
                return;
            default:
                {
                    AliFusionTask task = ((AliFusionTask$TokenRefresher) this.target).this$0;
                    String token = task.tokenSource.fetchToken();
                    // A null or empty token does not overwrite the stored one, and the stored one
                    // is handed on.
                    if (token != null && !token.isEmpty()) {
                        task.tokenSource.token = token;
                    }
                    DorsarixFusionAuthToken authToken = task.buildToken(task.tokenSource.token);
                    task.fusionAuth.updateToken(authToken);
                    // refreshCount grows on every run, including runs where the fetch returned
                    // nothing, so it counts attempts rather than successful refreshes.
                    task.refreshCount++;
                    return;
                }
        }
    }
}
