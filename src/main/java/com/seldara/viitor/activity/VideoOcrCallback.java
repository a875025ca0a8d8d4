package com.seldara.viitor.activity;

import android.text.TextUtils;
import android.view.View;

import app.ui.binding.VideoBinding;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.ErrorJsonCallback;
import com.seldara.viitor.utils.RTVTUtils;
import com.evtator.rtc.RTCEnginertvt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the step before video OCR starts. On success it fills params with the languages and
 * sends them as the startVideoOCR event.
 */
public final class VideoOcrCallback implements ErrorJsonCallback {
    public final VideoActivity activity;
    public final JSONObject params;

    public VideoOcrCallback(VideoActivity activity, JSONObject params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void onFailure(int code, String msg) {
        // Code 4 has its own message. Every other code is mapped through getErrorMessage.
        if (code == 4) {
            VideoActivity videoActivity = this.activity;
            videoActivity.rtvtUtils.showToast(videoActivity.activity, videoActivity.getString(R.string.module_pay_userinfo_get_error), true);
        } else {
            VideoActivity videoActivity = this.activity;
            videoActivity.rtvtUtils.showToast(videoActivity.activity, videoActivity.rtvtUtils.getErrorMessage(code), true);
        }
    }

    @Override
    public final void onSuccess(JSONObject object) {
        int index = VideoActivity.DEFAULT_INDEX;
        this.activity.logWithTag("camera_start_translate", ApiConfig.CAMERA_TRANS);
        RTVTUtils.showLoading(this.activity.activity, true);
        JSONArray srcLangJson = new JSONArray();
        String srcLang = LanguageUtils.joinLanguageCodes(activity.srcLanguage.getValue(), activity.srcLanguages);
        // Empty pieces are skipped, so "en,,zh," yields ["en","zh"].
        for (String lang : srcLang.split(",")) {
            if (!TextUtils.isEmpty(lang)) {
                srcLangJson.put(lang);
            }
        }

        try {
            params.put("srcLang", srcLangJson);
            params.put("dstLang", this.activity.dstLanguage.getValue());
        } catch (JSONException e) {
            // A put failure clears the translating flag and logs the exception. Execution then
            // continues, and the event below is still sent with params as they stand.
            RTVTUtils.showLoading(this.activity.activity, false);
            e.printStackTrace();
        }

        // This callback runs on OkHttp's thread; the views are changed on the UI thread.
        this.activity.runOnUiThread(() -> {
            ((VideoBinding) this.activity.binding).hintLayout.setVisibility(View.GONE);
            ((VideoBinding) this.activity.binding).coverImage.setImageBitmap(null);
        });
        this.activity.coverflag = false;
        // Serialised last, after the language fields are added, so the event carries them.
        RTCEnginertvt.dealJavaEvent("startVideoOCR", this.params.toString());
    }
}
