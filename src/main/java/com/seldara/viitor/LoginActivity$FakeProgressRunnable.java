/*
 * Simulates loading progress. It adds 5 to the shared counter every 500 ms and posts each new
 * value to the progress bar through the handler. It stops once the counter reaches 100, either by
 * its own steps (20 steps from 0, about ten seconds) or because another holder set it.
 */
package com.seldara.viitor;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

public final class LoginActivity$FakeProgressRunnable implements Runnable {
    public final LoginActivity host;
    public final AtomicInteger progress;
    public final Handler handler;

    public LoginActivity$FakeProgressRunnable(LoginActivity host, AtomicInteger progress, Handler handler) {
        this.host = host;
        this.progress = progress;
        this.handler = handler;
    }

    @Override
    public void run() {
        while (progress.get() < 100) {
            // 模拟加载进度
            progress.addAndGet(5);

            // 更新UI
            handler.post(() -> {
                // Reads the counter at the time the post runs, which can be later than the
                // increment that queued it.
                host.mBinding.progressbar.setProgress(progress.get());
            });

            try {
                // Sleeping blocks the calling thread, so run belongs off the UI thread. An
                // interrupt is only printed and the loop carries on, so only the counter ends it.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
