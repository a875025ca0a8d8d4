/*
 * For any kind other than 0, shows the text translation screen's keyboard when the watched view
 * gains focus, unless the screen already marks it visible; kind 0 ignores focus changes.
 */
package app.payment.widget;

import android.view.KeyEvent;
import android.view.View;

import com.seldara.viitor.activity.TextTranslateActivity;

public final class TextFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public TextFocusListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Every kind other than 0 treats target as a TextTranslateActivity.
        switch (this.kind) {
            case 0:
                break;
            default:
                TextTranslateActivity textTranslateActivity = (TextTranslateActivity) this.target;
                if (hasFocus) {
                    // Checking keyboardVisible first keeps showKeyboard from being called again
                    // while the keyboard is already marked as shown.
                    if (!textTranslateActivity.keyboardVisible) {
                        textTranslateActivity.showKeyboard();
                    }
                } else {
                    int mode = TextTranslateActivity.NONE;
                }
                break;
        }
    }
}
