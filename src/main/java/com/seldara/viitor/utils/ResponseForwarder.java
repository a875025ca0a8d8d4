package com.seldara.viitor.utils;

import com.seldara.viitor.frame.ResultCallback;

import java.io.IOException;

import Yd.B_2;
import Yd.d_2;
import Yd.e_2;

public final class ResponseForwarder implements e_2 {
    public final ResultCallback callback;

    public ResponseForwarder(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void i(d_2 call, IOException iOException) {
        // Failures drop the exception and call onError without details; responses of any status
        // reach onResult.
        this.callback.onError();
    }

    @Override
    public final void l(B_2 response) {
        this.callback.onResult(response);
    }
}
