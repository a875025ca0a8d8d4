/*
 * Runnable that carries four untyped arguments and a kind code. For kind 0 it first runs the
 * Runnable in p1, then opens the page named by p3 through the RTVTUtils that encloses the
 * ActionCallback in p0. The page opens in the activity given in p2, or in
 * RTVTUtils.getTopActivity() when p2 is null.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.BaseActivity;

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
            case 0: {
                RTVTUtils.ActionCallback callback = (RTVTUtils.ActionCallback) p0;
                ((Runnable) p1).run();
                // The p1 runnable has already run at this point, before the activity fallback and
                // openPage.
                BaseActivity activity = (BaseActivity) p2;
                RTVTUtils utils = callback.this$0;
                if (activity == null) {
                    activity = RTVTUtils.getTopActivity();
                }
                utils.openPage(activity, (String) p3);
                return;
            }
            // Other kinds forwarded Media3's request-finished event (library code, not the app's).
            default: {
                return;
            }
        }
    }
}
