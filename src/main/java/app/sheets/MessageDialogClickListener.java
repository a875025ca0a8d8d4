package app.sheets;

import android.view.View;

/**
 * A button of a MessageDialogBuilder dialog: a click closes the dialog, then passes the click on
 * to the listener the button was given, if any.
 */
public final class MessageDialogClickListener implements View.OnClickListener {
    public final MessageDialogBuilder builder;
    public final View.OnClickListener listener;

    public MessageDialogClickListener(MessageDialogBuilder builder, View.OnClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        builder.dialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
