/*
 * Runs the custom platform add task for any keyboard editor action, whatever its action id, and
 * returns true to mark the action as handled.
 */
package com.seldara.viitor.activity;

import android.view.KeyEvent;
import android.widget.TextView;

public final class PlatformEditorActionListener implements TextView.OnEditorActionListener {
    public final CustomPlatformAddTask runnable;

    public PlatformEditorActionListener(CustomPlatformAddTask runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
        runnable.run();
        return true;
    }
}
