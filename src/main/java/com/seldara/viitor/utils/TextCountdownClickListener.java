/*
 * Handles a click by opening an EditTextDialog for the activity. It passes the stored delay, a
 * false flag and a TextViewUpdater bound to the label.
 */
package com.seldara.viitor.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.seldara.viitor.frame.EditTextDialog;

public final class TextCountdownClickListener implements View.OnClickListener {

    public final RTVTUtils owner;
    public final Activity activity;
    public final long delay;
    public final TextView label;

    public TextCountdownClickListener(RTVTUtils owner, Activity activity, long delay, TextView label) {
        this.owner = owner;
        this.activity = activity;
        this.delay = delay;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        TextView label = this.label;
        // A new updater is made on each click, and it always wraps the same label.
        TextViewUpdater updater = new TextViewUpdater(label);
        Activity activity = this.activity;
        long delay = this.delay;
        new EditTextDialog(activity, delay, false, updater);
    }
}
