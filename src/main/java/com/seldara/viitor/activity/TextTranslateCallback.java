/*
 * Turns a translation request's JSON result into a TextTranslateFinishTask run on the UI thread.
 * The task carries the original text, a success flag, the translation and an error message.
 */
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
        // optString returns an empty string when the key is absent, so a response without it still
        // counts as a success.
        String translatedText = response.optString("translatedText");
        Runnable task = new TextTranslateFinishTask(this, true, text, translatedText, "");
        activity.runOnUiThread(task);
    }

    @Override
    public final void onError2(int errorCode, String message) {
        // On error the translation is empty and the message comes from the failure callback.
        Runnable task = new TextTranslateFinishTask(this, false, text, "", message);
        activity.runOnUiThread(task);
    }
}
