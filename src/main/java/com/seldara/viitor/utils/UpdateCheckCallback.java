package com.seldara.viitor.utils;

import com.seldara.viitor.frame.ProgressCallback;

import java.io.IOException;

import language.LanguageInfoHandler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/** HTTP callback for the language info update flow.
 *
 * <p>Kind 0 handles the language info hash response and, when the hash differs
 * from the stored one, requests the full language info. Any other kind handles
 * the language info response and forwards it to a {@link ProgressCallback}. */
public final class UpdateCheckCallback implements Callback {
    public final int kind; // 0: checkForUpdate, otherwise: getLanguageInfo
    public final RTVTUtils utils;
    public final Object payload;

    public UpdateCheckCallback(RTVTUtils utils, Object payload, int kind) {
        this.kind = kind;
        this.utils = utils;
        this.payload = payload;
    }

    @Override
    public final void onResponse(Call call, Response r) {
        switch (kind) {
        case 0 -> {
            try {
                if (r.isSuccessful()) {
                    String body = r.body().string();
                    JSONObject json = new JSONObject(body);
                    // optString returns "" when "md5" is absent, so a response without a hash
                    // never starts a fetch.
                    String newMd5 = json.optString("md5");
                    // Fetch the full language info only when the server hash changed.
                    if (!newMd5.isEmpty() && !newMd5.equals((String) this.payload)) {
                        // Payload of the kind 1 request; the default branch casts it to
                        // ProgressCallback.
                        LanguageInfoHandler next = new LanguageInfoHandler(this, newMd5);
                        utils.httpGet("https://api.example/service/getlanguageinfo_v2",
                                new UpdateCheckCallback(utils, next, 1));
                    }
                } else {
                    r.close();
                    // The error code reported here is the HTTP code.
                    utils.logAgent.reportNetworkError("checkForUpdate", "checkForUpdate",
                            "https://api.example/service/getlanguageinfohash_v2",
                            r.code(), "", null);
                }
            } catch (Exception e) {
                // The failure is only printed. Nothing is reported through logAgent.
                e.toString();
                e.printStackTrace();
            }
        }
        default -> {
            // When the response is not successful, this branch reports the HTTP code to the ProgressCallback and logs nothing.
            if (r.isSuccessful()) {
                try {
                    String body = r.body().string();
                    // An empty body is reported as error 999 and the success log is skipped.
                    if (body.isEmpty()) {
                        ((ProgressCallback) this.payload).onError(999,
                                "getLanguageInfo is empty ");
                        return;
                    }

                    ((ProgressCallback) this.payload).onSuccess(body);
                    // Logged only after onSuccess returns. If onSuccess throws, the catch below
                    // prints the error and nothing is logged.
                    utils.logAgent.sendLog("getLanguageInfo", "requestLangInfoFromServer",
                            0, "success");
                } catch (Exception e) {
                    e.toString();
                    e.printStackTrace();
                    ((ProgressCallback) this.payload).onError(999, "getLanguageInfo error " + e);
                }
            } else {
                r.close();
                ((ProgressCallback) this.payload).onError(r.code(), "getLanguageInfo error " + r.code());
            }
        }
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Kind 0 only logs the failure. Other kinds send error 999 to the ProgressCallback first,
        // then log it.
        switch (kind) {
        case 0 -> {
            utils.logAgent.reportNetworkError("checkForUpdate", "checkForUpdate",
                    "https://api.example/service/getlanguageinfohash_v2",
                    999, "", e);
        }
        default -> {
            ProgressCallback callback = (ProgressCallback) this.payload;
            callback.onError(999, "getLanguageInfo error " + e);
            utils.logAgent.reportNetworkError("getLanguageInfo", "getLanguageInfo",
                    "https://api.example/service/getlanguageinfo_v2",
                    999, "", e);
        }
        }
    }
}
