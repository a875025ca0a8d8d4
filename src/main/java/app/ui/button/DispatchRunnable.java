/*
 * Carries one deferred action chosen by kind, with target and payload cast to the types that kind
 * expects. Kinds 0 and 1 do nothing. Kinds 2 to 4 handle a verification screen, a subtitle overlay
 * and an image reader. Any other value shows the payload as a toast on the target activity. A kind
 * paired with the wrong target or payload type fails with a ClassCastException when run.
 */
package app.ui.button;

import android.view.View;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.Image;
import android.media.ImageReader;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.seldara.viitor.activity.EmailVerifyCodeActivity;
import com.seldara.viitor.activity.EmailVerifyCallback2;
import com.seldara.viitor.frame.SubtitleOverlay;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.ScreenFrameCapture;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class DispatchRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public final Object payload;

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                return;
            case 1:
                return;
            // Clears the resend flag and shows the payload string as a toast. It then empties
            // every code field and focuses the first, so codeInputs must hold at least one field.
            case 2: {
                EmailVerifyCodeActivity emailVerifyCodeActivity = ((EmailVerifyCallback2) target).activity;
                emailVerifyCodeActivity.isResending = false;
                emailVerifyCodeActivity.runOnUiSafe();
                String message = (String) payload;
                emailVerifyCodeActivity.rtvtUtils.showToast(emailVerifyCodeActivity, message, true);

                for (EditText editText : emailVerifyCodeActivity.codeInputs) {
                    editText.setText("");
                }

                emailVerifyCodeActivity.codeInputs[0].requestFocus();
                return;
            }
            case 3: {
                SubtitleOverlay subtitleOverlay = (SubtitleOverlay) target;
                // When the activity is not alive nothing happens, not even the payload runnable; a
                // null payload only hides the overlay.
                if (subtitleOverlay.isActivityAlive()) {
                    subtitleOverlay.binding.rootView.setVisibility(View.GONE);
                    Runnable runnable = (Runnable) payload;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return;
            }
            case 4: {
                ImageReader imageReader = (ImageReader) target;
                int i = 0;
                // Drain up to eight pending images, then release the waiting thread.
                do {
                    // The payload latch is counted down once on each exit: after the loop ends, or
                    // in the catch before the failure is rethrown, so a thread waiting on it is
                    // not left blocked.
                    CountDownLatch countDownLatch = (CountDownLatch) payload;
                    if (i >= 8) break;
                    try {
                        Image availableImage = ScreenFrameCapture.acquireImage(imageReader);
                        // A null image means nothing is pending, which ends draining before the
                        // limit of eight.
                        if (availableImage != null) {
                            ScreenFrameCapture.closeImage(availableImage);
                            i++;
                        } else {
                            break;
                        }
                    } catch (Throwable throwable) {
                        countDownLatch.countDown();
                        throw throwable;
                    }
                } while (true);
                ((CountDownLatch) payload).countDown();
                return;
            }
            // Payload must be a String and target an Activity.
            default: {
                RTVTUtils utils = RTVTUtils.INSTANCE;
                utils.showToast((android.app.Activity) target, (String) payload, true);
                return;
            }
        }
    }

    /**
     * Argument order is target, kind, payload.
     */
    public DispatchRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
