/*
 * Lifecycle listener that, when shown, runs an action for the home screen either deferred through
 * the window's decor view or directly when there is no window. Nothing runs once the activity is
 * finishing or destroyed.
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.frame.LifecycleListener;

import posting.PostTask;

import app.runnables.ActionRunnable;

public final class DecorViewCallback implements LifecycleListener {
    public final HomeNewActivity activity;
    public final ActionRunnable callback;

    public DecorViewCallback(HomeNewActivity homeNewActivity, ActionRunnable actionRunnable) {
        this.activity = homeNewActivity;
        this.callback = actionRunnable;
    }

    @Override
    public final void onShow() {
        HomeNewActivity homeNewActivity = this.activity;
        // A finishing or destroyed activity gets neither the post nor the direct run.
        if (homeNewActivity.isFinishing() || homeNewActivity.isDestroyed()) {
            return;
        }
        View decorView = homeNewActivity.getWindow() != null ? homeNewActivity.getWindow().getDecorView() : null;
        ActionRunnable actionRunnable = this.callback;
        if (decorView != null) {
            // The action is wrapped in a PostTask and posted to the decor view, so it runs later
            // from the view's message queue instead of inside onShow.
            decorView.post(new PostTask(this, 2, actionRunnable));
        } else {
            // Without a decor view, the action runs synchronously inside onShow.
            actionRunnable.run();
        }
    }
}
