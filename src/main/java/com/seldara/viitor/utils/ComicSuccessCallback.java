/*
 * Adapts a no-argument success listener to a ResultCallback and reports every success as
 * onFinished(true); it has no failure path of its own.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.ResultCallback;
import com.seldara.viitor.frame.SuccessListener;

public final class ComicSuccessCallback implements SuccessListener {

    public final ResultCallback listener;

    public ComicSuccessCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.onFinished(true);
    }
}
