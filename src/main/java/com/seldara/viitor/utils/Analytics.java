package com.seldara.viitor.utils;

import com.seldara.viitor.frame.ApiConfig;

/**
 * Counts the picture translations of one screen-translation or camera session and reports the
 * counts when the session ends. Each request also goes to the analytics SDK as its own event.
 */
public final class Analytics {

    public static final Analytics INSTANCE = new Analytics();
    /** Callers name the single instance these ways as well. */
    public static final Analytics instance = INSTANCE;
    public static final Analytics tracker = INSTANCE;

    public static final String SCREEN_TRANSLATE_EVENT = "ScreenTranslate";
    public static final String albumTranslateEvent = "AlbumTranslate";

    /** The session a report belongs to. */
    public enum TrackType {
        SCREEN,
        VIDEO
    }

    public int requestCount;
    public int errorCount;
    public int engineRequestCount;
    public int httpLogCount;

    private Analytics() {
    }

    /** One picture sent to the engine under eventName. */
    public synchronized void logEvent(String eventName) {
        requestCount++;
        AnalyticsUtils.logEvent(eventName, null);
    }

    /** The engine's "ocr_translate_error" for a screen picture. */
    public synchronized void reportTranslateError(String json) {
        errorCount++;
    }

    /** The engine's own count of camera OCR requests. */
    public synchronized void trackOcrRequestCount(String json) {
        engineRequestCount++;
    }

    public synchronized void trackOcrTranslateError(String json) {
        errorCount++;
    }

    public synchronized void trackHttpLog(String json) {
        httpLogCount++;
    }

    /** Sends the session's counts, when there are any, and starts a new count. */
    public synchronized void endSession(LogAgentUtils logAgent, TrackType type) {
        if (requestCount + errorCount + engineRequestCount + httpLogCount == 0) {
            return;
        }
        if (logAgent != null) {
            String scene = type == TrackType.SCREEN ? ApiConfig.SCREEN_TRANSLATE : ApiConfig.CAMERA_TRANS;
            logAgent.sendLog("ocr_session_stat", scene, RTVTUtils.mapOf("request_count", requestCount,
                    "error_count", errorCount, "engine_request_count", engineRequestCount, "http_log_count", httpLogCount));
        }
        requestCount = 0;
        errorCount = 0;
        engineRequestCount = 0;
        httpLogCount = 0;
    }
}
