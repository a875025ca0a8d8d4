/*
 * Runs one of three deferred behaviors chosen by the integer kind: recording a panel's measured
 * height, answering a WebView permission request, or running a task at most once through a shared
 * flag. Kinds 0 to 2 do nothing, and any kind other than 0 to 4 reaches the once-only branch. Each
 * branch casts target and payload to its own types.
 */
package app.tasks;

import app.animation.PlaybackCompletionListener;

import app.dispatch3.MultiTaskRunnable;

import android.webkit.PermissionRequest;
import android.widget.LinearLayout;


import com.seldara.viitor.activity.HistoryDetailActivity;
import com.seldara.viitor.activity.WebChatChromeClient;
import com.seldara.viitor.activity.WebChatActivity;
import com.seldara.viitor.utils.PermissionHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.content.PermissionChecker;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object t = target, p = payload;
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3: {
                // ---- HistoryDetail panel height ----
                HistoryDetailActivity this$0 = ((HistoryDetailActivity.PanelObserver) t).outer;
                // Height is captured only while the panel is not expanded. A zero height is
                // ignored, so a panel that has not been measured yet does not overwrite the stored
                // value.
                if (!this$0.panelExpanded) {
                    LinearLayout panel = (LinearLayout) p;
                    if (panel.getHeight() > 0) {
                        this$0.panelHeight = panel.getHeight();
                    }
                }
                break;
            }

            case 4: {
                // ---- WebChatChromeClient permission dispatch ----
                WebChatChromeClient client = (WebChatChromeClient) t;
                String requestTag = WebChatActivity.TAG;
                WebChatActivity activity = client.activity;
                PermissionRequest req = (PermissionRequest) p;
                if (req.getResources() != null) {
                    // The first audio-capture entry decides the outcome and returns; a request
                    // that lists only other resources falls through to denial.
                    for (String perm : req.getResources()) {
                        if ("android.webkit.resource.AUDIO_CAPTURE".equals(perm)) {
                            // A result of 0 is PackageManager.PERMISSION_GRANTED, meaning the app
                            // already holds the microphone permission.
                            if (PermissionChecker.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0) {

                                if (req.getResources() == null || req.getResources().length == 0) {
                                    req.deny();
                                } else {
                                    // Grants every resource in the request, not only audio
                                    // capture.
                                    req.grant(req.getResources());
                                }
                            } else {
                                // The request is stored on the activity, and the listener is given
                                // the activity, before the runtime microphone permission is
                                // requested.
                                activity.permissionRequest = req;
                                PlaybackCompletionListener listener = new PlaybackCompletionListener();
                                listener.activity = activity;
                                PermissionHelper.INSTANCE.request(activity, "android.permission.RECORD_AUDIO", listener);

                            }
                            return;
                        }
                    }
                }
                // Reached when the request lists no resources or none of them is audio capture.
                req.deny();
                break;
            }

            default: {
                // ---- 只执行一次 ----
                AtomicBoolean flag = (AtomicBoolean) t;
                // compareAndSet lets only the caller that flips the flag from false to true run
                // the task, so tasks sharing one flag run it at most once, even across threads.
                if (flag.compareAndSet(false, true)) {
                    MultiTaskRunnable runnable = (MultiTaskRunnable) p;
                    runnable.run();
                }
                break;
            }
        }
    }
}
