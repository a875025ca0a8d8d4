package app.animation;

import android.webkit.PermissionRequest;

import com.seldara.viitor.activity.WebChatActivity;
import com.seldara.viitor.frame.LifecycleListener;

/**
 * Answer to the microphone permission asked for the web chat page: the page's waiting request is
 * granted once the app has the permission, and denied when the user refuses it.
 */
public final class PlaybackCompletionListener implements LifecycleListener {
    public WebChatActivity activity;

    @Override
    public void onShow() {
        PermissionRequest request = activity.permissionRequest;
        activity.permissionRequest = null;
        if (request != null) {
            request.grant(request.getResources());
        }
    }

    @Override
    public void onHide() {
        PermissionRequest request = activity.permissionRequest;
        activity.permissionRequest = null;
        if (request != null) {
            request.deny();
        }
    }
}
