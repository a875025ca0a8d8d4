package com.seldara.viitor.utils;

import com.seldara.viitor.frame.JsonResponseListener;

import java.io.IOException;

import Yd.B_2;
import Yd.d_2;
import Yd.e_2;

public final class ResultCallbackAdapter implements e_2 {
    public final JsonResponseListener callback;

    public ResultCallbackAdapter(JsonResponseListener listener) {
        this.callback = listener;
    }

    @Override
    public final void i(d_2 call, IOException iOException) {
        // Transport failures always report code 999 with the exception message, which can be null.
        this.callback.onError2(999, iOException.getMessage());
    }

    @Override
    public final void l(B_2 response) {
        JsonResponseListener listener = this.callback;
        // On success the body is never read, so onSuccess always receives null.
        if (response.p) {
            listener.onSuccess(null);
        } else {
            listener.onError2(response.d, response.c);
        }
    }
}
