/*
 * Packs one of several deferred UI or session actions into a Runnable, chosen by an integer kind,
 * so a caller can post it to a handler or thread. The constructor stores the receiver and an
 * argument untyped, and run() casts them to the types its branch expects, so each kind must be
 * paired with matching objects or the cast throws ClassCastException. Kinds 0 and 1 do nothing,
 * and every kind not in 0 to 4, negative ones included, reaches the session-expiry default branch.
 */
package app.runnables;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.seldara.viitor.activity.FloatingConfigController;
import com.seldara.viitor.activity.FeedbackActivity;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.SummaryPdfSaver;
import com.seldara.viitor.utils.SummaryContext;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.frame.ErrorJsonCallback;
import org.greenrobot.eventbus.EventBus;
import app.sheets.FullScreenDialog;

public final class CloseViewRunnable implements Runnable {
    public final int kind;

    /**
     * Receiver of the action: an activity, a controller, a context or a handler, depending on
     * kind.
     */
    public final Object target;
    /**
     * Argument for the action, such as a URI string, a dialog, a saver or an error callback; run()
     * casts it per kind.
     */
    public final Object payload;

    public CloseViewRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object p = payload;
        Object t = target;
        switch (kind) {
            case 0:
                return;
            case 1:
                return;
            case 2: {
                FeedbackActivity c = (FeedbackActivity) t;
                // The payload string is parsed as a URI and handed to whichever app handles
                // ACTION_VIEW for it; startActivity throws ActivityNotFoundException if none does,
                // and nothing here catches that.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) p));
                c.startActivity(intent);
                return;
            }
            case 3: {
                FullScreenDialog dialog = (FullScreenDialog) p;
                Activity activity = ((FloatingConfigController) t).activity;
                // Dismissing a dialog whose host activity is finishing or destroyed can fail
                // because its window token is gone, so this check runs first and the catches below
                // absorb failures that still get through.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (IllegalArgumentException | WindowManager.BadTokenException e) {
                        e.getMessage();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                return;
            }
            case 4: {
                SummaryContext c = (SummaryContext) t;
                RTVTUtils utils = c.utils;
                // getClass() on the field throws NullPointerException when the context holds no
                // utils, so a null here stops the branch before playback is stopped or the PDF is
                // saved.
                utils.getClass();
                RTVTUtils instance = RTVTUtils.INSTANCE;
                // Playback is stopped only when the shared singleton exists; the PDF is saved and
                // shared either way.
                if (instance != null) {
                    RTVTUtils.INSTANCE.stopPlayback();
                }

                SummaryPdfSaver saveListener = (SummaryPdfSaver) p;
                saveListener.savePdfAndShare();
                return;
            }
            default: {
                RTVTUtils.RTVTUtilsHandler handler = (RTVTUtils.RTVTUtilsHandler) t;
                RTVTUtils b = handler.this$0;

                // The handler's outer instance is reset and its session data cleared, then a
                // LoginParams with code 3 is posted on the default EventBus, and only after that
                // is the callback given error code 4.
                b.resetSession();
                b.sessionData.clear();
                EventBus.getDefault().post(new LoginParams(3));

                ErrorJsonCallback callback = (ErrorJsonCallback) p;
                callback.onError(4, "userToken is expire");
                return;
            }
        }
    }
}
