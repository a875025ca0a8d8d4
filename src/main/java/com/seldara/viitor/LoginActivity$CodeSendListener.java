/*
 * Receives the outcome of a verification-code request for LoginActivity. On error it hands the
 * progress bar back to the get-code label on the UI thread, logs the message, and shows a toast
 * for error codes 2 and 1. On success it posts a UiTask, built from this listener, the value 4 and
 * the shared progress counter, to the UI thread.
 */
package com.seldara.viitor;

import android.view.View;

import com.seldara.viitor.utils.RTVTUtils;

import java.util.concurrent.atomic.AtomicInteger;

import core.UiTask;

/**
 * 获取验证码进度监听器
 */
public final class LoginActivity$CodeSendListener implements RTVTUtils.LoginCallback {

    public final LoginActivity host;//最外层类
    public final AtomicInteger progress;//加载进度

    public LoginActivity$CodeSendListener(LoginActivity host, AtomicInteger progress) {
        this.host = host;
        this.progress = progress;
    }

    @Override
    public void onError(final int errorCode, final String message) {

        host.runOnUiThread(() -> {
            // Pushing the counter to 100 ends the loop of any FakeProgressRunnable that shares it.
            progress.set(100);
            host.mBinding.progressbar.setVisibility(View.INVISIBLE);
            host.mBinding.tvGetverifcode.setVisibility(View.VISIBLE);
        });

        androidx.activity.x_2.e0("getvertifycode error " + message);
        // Other error codes only reach the log line above, with no toast.
        if (errorCode == 2) {
            host.rtvtUtils.showToast(host.self, host.getString(R.string.frequency_limit));
        } else if (errorCode == 1) {
            host.rtvtUtils.showToast(host.self, "Parameter Error");
        }
    }

    @Override
    public void onCodeSent() {
        // 验证码发送成功，启动倒计时
        UiTask task = new UiTask(this, 4, progress);
        host.runOnUiThread(task);
    }

}
