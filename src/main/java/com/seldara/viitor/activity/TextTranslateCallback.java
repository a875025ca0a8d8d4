package com.seldara.viitor.activity;

import org.json.JSONObject;

import com.seldara.viitor.frame.JsonResponseListener;

public final class TextTranslateCallback implements JsonResponseListener {
    public final TextTranslateActivity activity;
    public final String text;

    public TextTranslateCallback(TextTranslateActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        String translatedText = response.optString("translatedText");
        Runnable task = new com.facebook.internal.b_2(this, text, translatedText);
        activity.runOnUiThread(task);
    }

    @Override
    public final void onError(int errorCode, String message) {
        androidx.fragment.app.d_2 task = new androidx.fragment.app.d_2(this, text, message, 2);
        activity.runOnUiThread(task);
    }
}
