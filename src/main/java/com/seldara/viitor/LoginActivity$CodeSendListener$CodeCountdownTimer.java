/*
 * Drives the once-per-second countdown shown on the get-code label of the LoginActivity it reaches
 * through its CodeSendListener. Each tick rewrites the label with the seconds left. When time runs
 * out, onFinish sets the host's canGetCode back to true and restores the label's colour, text,
 * clickability and enabled state, so a new code can be requested.
 */
package com.seldara.viitor;

import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;

public final class LoginActivity$CodeSendListener$CodeCountdownTimer extends CountDownTimer {
    /**
     * The only route to the activity; every view and flag the timer touches is read through
     * listener.host.
     */
    public final LoginActivity$CodeSendListener listener;

    /**
     * @param millisInFuture 倒计时总时长（毫秒），每秒回调一次 onTick
     */
    public LoginActivity$CodeSendListener$CodeCountdownTimer(LoginActivity$CodeSendListener listener, long millisInFuture) {
        super(millisInFuture, 1000);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds the remaining time to whole seconds and subtracts one. For example, 59,990 ms
        // left gives round(59.99) = 60, minus 1 = 59, which shows as "59s".
        int seconds = (int) (Math.round(millisUntilFinished / 1000.0) - 1);
        listener.host.mBinding.tvGetverifcode.setText(String.valueOf(seconds) + "s");
        listener.host.mBinding.tvGetverifcode.setTextColor(b0.a_2.c_2.a(listener.host.self, android.R.color.black));
        // 动态拼接字符串
        int timeSp = (int) (Math.round(millisUntilFinished / 1000.0) - 1);
        SpannableStringBuilder timerText = new SpannableStringBuilder();
        timerText.append(String.valueOf(timeSp));
        timerText.append("s");
        listener.host.mBinding.tvGetverifcode.setText(timerText);
    }

    @Override
    public void onFinish() {
        // 倒计时结束，恢复可获取验证码状态
        listener.host.canGetCode = true;
        listener.host.mBinding.tvGetverifcode.setTextColor(listener.host.getResources().getColor(R.color.purpleAvatar));
        listener.host.mBinding.tvGetverifcode.setText(listener.host.getString(R.string.get_verif_code));
        // Restoring both clickable and enabled lets the label accept taps again after the
        // countdown.
        listener.host.mBinding.tvGetverifcode.setClickable(true);
        listener.host.mBinding.tvGetverifcode.setEnabled(true);
    }
}
