package app.caption;

import app.dispatch3.ScreenTranslateCallback;
import app.guide.HighlightOverlay;

/**
 * Runnable that acts on target according to kind; kind 2 tells a ScreenTranslateCallback's
 * service listener that starting failed, kind 4 lays out a HighlightOverlay's current step again
 * once its views have a size.
 */
public final class CaptionUpdateTask implements Runnable {
    public final int kind;
    public final Object target;

    public CaptionUpdateTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // The audio recorder could not be built for the screen capture; the start has
                // failed, with the code the failure was logged under.
                ((ScreenTranslateCallback) this.target).service.translateListener.onError(995, "initaudiorecord_error");
                return;
            case 4:
                ((HighlightOverlay) this.target).updateStep();
                return;
        }
    }
}
