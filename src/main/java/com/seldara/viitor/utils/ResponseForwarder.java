/*
 * OkHttp callback that forwards outcomes to a ResultCallback. Transport failures call onError
 * without the exception, and every response, successful or not, goes to onResult.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.ResultCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResponseForwarder implements Callback {
    public final ResultCallback callback;

    public ResponseForwarder(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        this.callback.onError();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The response is not closed here, so the ResultCallback owns closing it.
        this.callback.onResult(response);
    }
}
