package com.seldara.viitor.utils;

import com.seldara.viitor.frame.JsonCallback;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;

import Yd.B_2;
import Yd.d_2;
import Yd.e_2;

public final class JsonResponseCallback implements e_2 {
    public final JsonCallback callback;

    public JsonResponseCallback(JsonCallback jsonCallback) {
        this.callback = jsonCallback;
    }

    @Override
    public final void i(d_2 call, IOException iOException) {
        Objects.toString(iOException);
        // Concatenating with an empty string gives the exception's string form, so the message is
        // never null.
        this.callback.onError(999, "" + iOException);
    }

    @Override
    public final void l(B_2 response) {
        JsonCallback jsonCallback = this.callback;
        if (response.p) {
            JSONObject object;
            try {
                String string = response.g.string();
                // An empty body becomes an empty JSONObject instead of a parse error.
                object = string.isEmpty() ? new JSONObject() : new JSONObject(string);
            } catch (Exception e) {
                e.toString();
                e.printStackTrace();
                // On read or parse failure neither onSuccess nor onError is called.
                return;
            }
            jsonCallback.onSuccess(object);
        } else {
            // Non-success responses pass response.d with an empty message.
            jsonCallback.onError(response.d, "");
        }
    }
}
