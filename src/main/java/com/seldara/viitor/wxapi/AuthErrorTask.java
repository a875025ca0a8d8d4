package com.seldara.viitor.wxapi;

/**
 * WeChat refused or cancelled the sign-in: the sign-in screen, when one waits, gets the error
 * code, and the entry closes.
 */
public final class AuthErrorTask implements Runnable {
    public final WXEntryActivity activity;
    public final int errCode;

    public AuthErrorTask(WXEntryActivity activity, int errCode) {
        this.activity = activity;
        this.errCode = errCode;
    }

    @Override
    public final void run() {
        WXEntryActivity.LoginCallback callback = WXEntryActivity.loginCallback;
        if (callback != null) {
            callback.onFailure("wechat auth error:" + errCode);
        }
        activity.finish();
    }
}
