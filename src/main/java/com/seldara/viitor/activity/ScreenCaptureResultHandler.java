/*
 * Receives the answer to the screen capture permission request. A refusal, a null result or
 * missing data is only logged. An approval is logged and packed, with the chosen languages and
 * mode, into an intent for ScreenTranslateOverlayService. Then any earlier capture is stopped, a
 * receiver for the service's ready and failed broadcasts is registered, a delayed stop is posted
 * and the service is started.
 */
package com.seldara.viitor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.frame.ApiConfig;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

public final class ScreenCaptureResultHandler implements ActivityResultCallback<ActivityResult> {
    public final ScreenTranslateActivity activity;

    public ScreenCaptureResultHandler(ScreenTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A null result counts as a refusal, so the data extra put below is never null.
        if (result == null || result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            activity.logWithTag("requestScreenCapture_reject", ApiConfig.SCREEN_TRANSLATE);
            return;
        }
        activity.logWithTag("requestScreenCapture_agree", ApiConfig.SCREEN_TRANSLATE);

        Intent serviceIntent = new Intent(activity, ScreenTranslateOverlayService.class);
        serviceIntent.putExtra("result_code", result.getResultCode());
        serviceIntent.putExtra("data", result.getData());

        // With no language chosen, the source falls back to auto and the target to zh.
        String src = activity.sourceLang != null ? activity.sourceLang.codeValue : "auto";
        String dst = activity.targetLang != null ? activity.targetLang.codeValue : "zh";
        serviceIntent.putExtra("src_lang", src);
        serviceIntent.putExtra("dst_lang", dst);
        serviceIntent.putExtra("src_langs", LanguageUtils.joinLanguageCodes(src, activity.sourceLanguages));
        serviceIntent.putExtra("translate_mode", activity.mode);

        // Runs before capturing and screenReceiver are assigned again, so it still sees the
        // earlier session's values.
        activity.stopScreenCapture();
        activity.capturing = true;
        activity.screenReceiver = new ScreenTranslateReceiver(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.seldara.viitor.action.SCREEN_TRANSLATE_FOREGROUND_READY");
        filter.addAction("com.seldara.viitor.action.SCREEN_TRANSLATE_FOREGROUND_FAILED");
        // Flag 4 registers the receiver as not exported
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(activity.screenReceiver, filter, 4);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.registerReceiver(activity.screenReceiver, filter, 4);
        } else {
            activity.registerReceiver(activity.screenReceiver, filter, activity.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // The receiver is registered and the 8000 ms stopRunnable posted before the service
        // starts, so an early ready or failed broadcast can already be received.
        activity.handler.postDelayed(activity.stopRunnable, 8000L);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(activity, serviceIntent);
        } else {
            activity.startService(serviceIntent);
        }
    }
}
