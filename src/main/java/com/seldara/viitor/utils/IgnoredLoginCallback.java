/*
 * Callback whose onSuccess and onError both do nothing; RtvtLoginCallback passes it when it asks
 * for a new login token on code 800005.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.ErrorJsonCallback;

import org.json.JSONObject;

/**
 * 忽略结果的登录回调，空实现。
 */
public final class IgnoredLoginCallback implements ErrorJsonCallback {
    public IgnoredLoginCallback() {
    }

    @Override
    public final void onSuccess(JSONObject json) {

    }

    @Override
    public final void onError(int i, String str) {

    }
}
