/*
 * Serves two roles, depending on which interface is invoked. As an OkHttp callback it compares the
 * server's speaker-info hash with the string held in callback and, when the hash changed, requests
 * the full info. As a ProgressCallback it stores a fetched body and notifies the
 * TranslateStartCallback held in callback. The type of the callback field therefore depends on the
 * path, and each method casts it to match.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.frame.ProgressCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import app.net.RequestCallback;
import com.seldara.viitor.activity.TranslateStartCallback;

/** Checks the TTS speaker info hash and, when it changed, fetches and stores the
 * speaker info, reporting the outcome to the voice screen. */
public final class SpeakerInfoCallback implements Callback, ProgressCallback {
    public Object utils;
    /**
     * Holds either the stored hash String or a TranslateStartCallback. If the held type does not
     * match the method called, the cast throws ClassCastException.
     */
    public Object callback;

    public SpeakerInfoCallback(RTVTUtils ports, Object asyncCallbackPortsHolder) {
        this.utils = ports;
        this.callback = asyncCallbackPortsHolder;
    }

    @Override
    public void onError(int i, String str) {
        ((TranslateStartCallback) this.callback).onError(i, str);
    }

    /**
     * Returns false only after the no-argument constructor, which leaves both fields null.
     */
    public boolean hasUtils() {
        return this.utils != null;
    }

    /**
     * A transport failure is reported with code 999 and the exception.
     */
    @Override
    public void onFailure(Call call, IOException iOException) {
        ((RTVTUtils) this.utils).logAgent.reportNetworkError("checkForUpdate", "checkForUpdate", "https://api.example/service/getttsspeakerinfohash", 999, "", iOException);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any exception while reading or parsing is printed and otherwise dropped, so a bad hash
        // response starts no fetch.
        try {
            if (response.isSuccessful()) {
                // The code reported when the response is not successful is its HTTP code.
                String string = response.body().string();
                RTVTUtils rtvtUtils = (RTVTUtils) this.utils;
                // optString returns an empty string when md5 is absent, and the next check treats
                // that as no update.
                String optString = new JSONObject(string).optString("md5");
                // Fetch the full speaker info only when the server hash changed.
                if (!optString.isEmpty() && !optString.equals((String) this.callback)) {
                    // On this path the fetched info is only stored, and no caller is notified.
                    ProgressCallback handler = new ProgressCallback() {
                        @Override
                        public void onSuccess(String body) {
                            rtvtUtils.updateSpeakerInfo(body);
                        }
                    };
                    rtvtUtils.httpGet("https://api.example/service/getttsspeakerinfo", new RequestCallback(rtvtUtils, handler, false));
                }
            } else {
                response.close();
                ((RTVTUtils) this.utils).logAgent.reportNetworkError("checkForUpdate", "checkForUpdate", "https://api.example/service/getttsspeakerinfohash", response.code(), "", null);
            }
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }

    /**
     * Stores the body first, then signals success to the waiting TranslateStartCallback.
     */
    @Override
    public void onSuccess(String str) {
        RTVTUtils instance = RTVTUtils.INSTANCE;
        ((RTVTUtils) this.utils).updateSpeakerInfo(str);
        ((TranslateStartCallback) this.callback).onSuccess();
    }

    public SpeakerInfoCallback() {
    }
}
