/*
 * OkHttp callback that turns a response into a JSONObject for a JsonCallback. A success code with
 * a parsable body goes to onSuccess. Transport failures, unreadable or unparsable bodies, and
 * non-success codes go to onError.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.JsonCallback;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class JsonResponseCallback implements Callback {
    public final JsonCallback callback;

    public JsonResponseCallback(JsonCallback jsonCallback) {
        this.callback = jsonCallback;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        Objects.toString(iOException);
        // Transport failures use code 999, with the exception's string form as the message.
        this.callback.onError(999, "" + iOException);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        JsonCallback jsonCallback = this.callback;
        if (response.isSuccessful()) {
            JSONObject object;
            try {
                String string = response.body().string();
                // An empty body yields an empty JSONObject instead of a parse error, so "" becomes
                // {}.
                object = string.isEmpty() ? new JSONObject() : new JSONObject(string);
            } catch (Exception e) {
                e.toString();
                e.printStackTrace();
                // On read or parse failure the error is reported through onError.
                jsonCallback.onError(999, "" + e);
                return;
            }
            // onSuccess runs outside the try, so an exception it throws is not turned into a 999
            // error.
            jsonCallback.onSuccess(object);
        } else {
            // Non-success responses pass the HTTP code with an empty message.
            response.close();
            jsonCallback.onError(response.code(), "");
        }
    }
}
