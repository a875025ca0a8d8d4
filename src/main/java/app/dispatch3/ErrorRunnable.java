/*
 * Delivers an error code and message to one of two receivers, picked by kind. Kind 0 forwards them
 * to the translate listener of the service behind a ScreenTranslateCallback. Any other kind shows
 * a toast on the activity behind a NicknameUpdateCallback.
 */
package app.dispatch3;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.NicknameUpdateCallback;

public final class ErrorRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;
    public final String message;

    /**
     * The code comes first among the constructor arguments, not kind, so callers pass (code, kind,
     * target, message).
     */
    public ErrorRunnable(int code, int kind, Object target, String message) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((ScreenTranslateCallback) target).service.translateListener.onError(code, message);
                return;
            }
            default: {
                NicknameUpdateCallback nicknameUpdateCallback = (NicknameUpdateCallback)this.target;
                final BaseActivity baseActivity = nicknameUpdateCallback.activity;
                baseActivity.runOnUiSafe();
                // The toast text joins code and message, so code 5 with "timeout" reads
                // "updateUserInfo error:5-timeout".
                baseActivity.rtvtUtils.showToast(
                        baseActivity.activity, "updateUserInfo error:" + code + "-" + message, true);
            }
        }
    }
}
