/*
 * Logs a video OCR event as "loginVideo_OCR" under CAMERA_TRANS with the given error code,
 * appending the device IP to resultText. The text is taken as given, with no JSON to parse.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ApiConfig;

public final class VideoOcrLogRunnable implements Runnable {
    public final VideoActivityHolder videoActivity;
    public final int errorCode;
    public final String resultText;

    public VideoOcrLogRunnable(VideoActivityHolder videoActivity, int errorCode, String resultText) {
        this.videoActivity = videoActivity;
        this.errorCode = errorCode;
        this.resultText = resultText;
    }

    @Override
    public void run() {
        BaseActivity activity = videoActivity.activity;
        activity.sendLog("loginVideo_OCR", ApiConfig.CAMERA_TRANS, errorCode, resultText + " myIp:" + activity.rtvtUtils.getIp());
    }
}
