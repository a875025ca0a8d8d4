package app.net;

import com.seldara.viitor.frame.ProgressCallback;
import com.seldara.viitor.utils.RTVTUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands a server reply to a ProgressCallback: the body of a successful reply to onSuccess(String),
 * anything else to onError with the HTTP code (999 when the request failed).
 */
public final class RequestCallback implements Callback {
    public final RTVTUtils utils;
    public final ProgressCallback callback;
    /** Passed by the callers; every call site gives false. */
    public final boolean flag;

    public RequestCallback(RTVTUtils utils, ProgressCallback callback, boolean flag) {
        this.utils = utils;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        callback.onError(999, "" + e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            response.close();
            callback.onError(response.code(), "");
            return;
        }
        String body;
        try {
            body = response.body().string();
        } catch (IOException e) {
            callback.onError(999, "" + e);
            return;
        }
        callback.onSuccess(body);
    }
}
