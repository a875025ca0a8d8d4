package app.tasks;

import app.dispatch3.ScreenTranslateCallback;

import com.seldara.viitor.utils.RTVTUtils;

/**
 * Runs on the main thread when a flow has failed or ended; kind picks what owner and value are.
 * Kind 2: owner is a ScreenTranslateCallback and value the exception thrown while starting the
 * capture. Kind 3: owner is the chat screen's OverlayHolder and value its RTVTUtils; the guide
 * has been stepped through.
 */
public final class ErrorTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public ErrorTask(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // -1: the failure is local, there is no server code.
                Exception e = (Exception) value;
                ((ScreenTranslateCallback) owner).service.translateListener.onError(-1, String.valueOf(e.getMessage()));
                return;
            }
            case 3: {
                // Shown once: ActionTask kind 2 skips the guide from now on.
                ((RTVTUtils) value).markGuideShown("DialogGuide");
                return;
            }
            default:
                return;
        }
    }
}
