/*
 * Runs at most one outcome task for a flow. The first dispatch sets the shared done flag and drops
 * every pending handler message. It then runs the task immediately on the main thread, or posts it
 * to the handler from any other thread. Every later dispatch is ignored.
 */
package com.seldara.viitor.utils;

import android.os.Handler;
import android.os.Looper;

import app.sheets.TaskRunnable;

public final class MainThreadDispatcher {
    public final boolean[] done;

    public final Handler handler;

    public final Object activity;

    public MainThreadDispatcher(boolean[] doneFlags, Handler handler, Object authActivity) {
        done = doneFlags;
        this.handler = handler;
        activity = authActivity;
    }

    public void dispatch(Runnable runnable) {
        if (done[0]) {
            return;
        }
        done[0] = true;
        handler.removeCallbacksAndMessages(null);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void dispatchError(String str) {
        dispatch(new TaskRunnable(this.activity, 5, str));
    }
}
