/*
 * OkHttp callback that reports only status to a JsonResponseListener. It never reads the body: a
 * success code gives onSuccess(null), while HTTP and transport errors give onError2.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.JsonResponseListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResultCallbackAdapter implements Callback {
    public final JsonResponseListener callback;

    public ResultCallbackAdapter(JsonResponseListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        // Transport failures use 999 and the exception message, which may be null.
        this.callback.onError2(999, iOException.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        JsonResponseListener listener = this.callback;
        // Closing first is safe here because only the status code and status message are read
        // afterwards.
        response.close();
        if (response.isSuccessful()) {
            listener.onSuccess(null);
        } else {
            listener.onError2(response.code(), response.message());
        }
    }
}
