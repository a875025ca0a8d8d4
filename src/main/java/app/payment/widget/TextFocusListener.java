package app.payment.widget;

import android.view.KeyEvent;
import android.view.View;

import com.seldara.viitor.activity.TextTranslateActivity;
import com.stripe.android.view.CardMultilineWidget;

import reflect.KProperty;

public final class TextFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public TextFocusListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Kind 0 only reads the card widget's property table. Every other kind treats target as a
        // TextTranslateActivity.
        switch (this.kind) {
            case 0:
                KProperty<Object>[] properties = CardMultilineWidget.C;
                break;
            default:
                TextTranslateActivity textTranslateActivity = (TextTranslateActivity) this.target;
                if (hasFocus) {
                    // Editing starts only on gaining focus, and not again while already editing.
                    // Losing focus changes no state.
                    if (!textTranslateActivity.editing) {
                        textTranslateActivity.startEditing();
                    }
                } else {
                    int mode = TextTranslateActivity.NONE;
                }
                break;
        }
    }
}
