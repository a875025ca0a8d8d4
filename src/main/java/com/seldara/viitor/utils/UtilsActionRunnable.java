package com.seldara.viitor.utils;

import android.util.Pair;

import com.seldara.viitor.activity.BaseActivity;

import core.EventForwarder;
import core.OverlayPostRunnable;
import core.Request;
import core.RequestCallback;
import core.Source;

/**
 * Runs the action selected by kind. p0 to p3 are cast to the types that kind expects.
 */
public final class UtilsActionRunnable implements Runnable {
    public final int kind;
    public final Object p0;
    public final Object p1;
    public final Object p2;
    public final Object p3;

    public UtilsActionRunnable(Object p0, Object p1, Object p2, Object p3, int kind) {
        this.kind = kind;
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
    }

    @Override
    public void run() {
        switch (kind) {
            // kind 0 runs p1 first, then opens page p3 in activity p2. A null p2 falls back to the
            // top activity.
            case 0: {
                RTVTUtils.ActionCallback callback = (RTVTUtils.ActionCallback) p0;
                ((OverlayPostRunnable) p1).run();
                BaseActivity activity = (BaseActivity) p2;
                RTVTUtils utils = callback.this$0;
                if (activity == null) {
                    activity = RTVTUtils.getTopActivity();
                }
                utils.openPage(activity, (String) p3);
                return;
            }
            // Every other kind forwards the request-finished event, with the same argument layout
            // as DispatchRunnable's default branch.
            default: {
                EventForwarder forwarder = ((androidx.media3.exoplayer.j_2.a_2) p0).this$0.h;
                Pair pair = (Pair) p1;
                forwarder.onRequestFinished(
                        (Integer) pair.first,
                        (Source.PeriodId) pair.second,
                        (RequestCallback) p2,
                        (Request) p3
                );
                return;
            }
        }
    }
}
