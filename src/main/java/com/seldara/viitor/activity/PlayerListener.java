package com.seldara.viitor.activity;

public final class PlayerListener implements r2.z_2.c_2 {
    public final OnlineVideoPlayActivity activity;

    public PlayerListener(OnlineVideoPlayActivity onlineVideoPlayActivity) {
        this.activity = onlineVideoPlayActivity;
    }

    @Override
    public final void c(z2.h_2 error) {
        OnlineVideoPlayActivity onlineVideoPlayActivity = this.activity;
        onlineVideoPlayActivity.timedOut = true;
        if (onlineVideoPlayActivity.timeoutTask != null) {
            onlineVideoPlayActivity.handler.removeCallbacks(onlineVideoPlayActivity.timeoutTask);
            // Nulling the task keeps a later call from removing it again.
            onlineVideoPlayActivity.timeoutTask = null;
        }
        error.getMessage();
        onlineVideoPlayActivity.exitOnError();
    }

    @Override
    public final void p(int i) {
        // State 3 cancels the timeout the same way, but playback continues.
        if (i == 3) {
            OnlineVideoPlayActivity onlineVideoPlayActivity = this.activity;
            onlineVideoPlayActivity.timedOut = true;
            if (onlineVideoPlayActivity.timeoutTask != null) {
                onlineVideoPlayActivity.handler.removeCallbacks(onlineVideoPlayActivity.timeoutTask);
                onlineVideoPlayActivity.timeoutTask = null;
            }
        }
    }
}
