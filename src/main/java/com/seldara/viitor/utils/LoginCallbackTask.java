/*
 * Runnable that runs a given callback and then shows a stored message as a toast through the
 * object reached by the request listener's outer field.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.BaseActivity;

/**
 * 先运行回调，再将消息交给 RTVTUtils 处理
 */
public final class LoginCallbackTask implements Runnable {
    public final RTVTUtils.RequestListener task;
    public final Runnable callback;
    public final BaseActivity activity;
    public final String message;

    public LoginCallbackTask(RTVTUtils.RequestListener task, Runnable callback, BaseActivity activity, String message) {
        this.task = task;
        this.callback = callback;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        RTVTUtils.RequestListener task = this.task;
        Runnable listener = this.callback;
        BaseActivity activity = this.activity;
        String msg = this.message;
        // The callback runs before the message is shown. If it throws, the message is
        // skipped.
        listener.run();
        // The message and activity are fixed at construction, so the toast shows the text captured
        // then.
        task.outer.showToast(activity, msg, true);
    }
}
