/*
 * Holds a kind and gives countdown and text helpers: remaining time out of 60, a feedback tip key
 * chosen by mode, and a message builder.
 */
package app.callbacks;

import com.seldara.viitor.activity.EmailVerifyCodeActivity;

public final class SdkCallback {

    public final int kind;

    public SdkCallback(int kind) { this.kind = kind; }

public final Object remaining(Object obj) {
    long longValue = (Long) obj;
    int initial = EmailVerifyCodeActivity.initialValue;
    // The argument must be a non-null Long. An input of 15 returns the boxed Long 45.
    return (long) 60 - longValue;
}

    /**
     * Mode 1 gives the voice key and mode 2 gives the float key. Any other mode hits throw null,
     * which throws NullPointerException.
     */
    public static String feedbackTipKey(int mode) {
        if (mode != 1) {
            if (mode != 2) {
                throw null;
            }
            return "translate_item_feedback_tip_done_float";
        }
        return "translate_item_feedback_tip_done_voice";
    }

    public static StringBuilder buildMessage(int code, String prefix, String suffix) {
        return new StringBuilder(prefix).append(code).append(suffix);
    }
}
