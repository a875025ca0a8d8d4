/*
 * Callback interface for translation session events in which every method has an empty default
 * body, so an implementer overrides only what it needs. Four result callbacks share one parameter
 * list: markId, streamId, requestId, the recognized and translated text, and itemTime.
 */
package com.seldara.viitor;

public interface SessionListener {

    default void onTranslationResult(long markId, long streamId, long requestId, String recognizeText, String translateText, long itemTime) {}

    default void onAudioChunk(byte[] chunk) {}

    default void onSessionStart(long markId, long streamId, long requestId, String recognizeText, String translateText, long itemTime) {}

    default void onPartialResult(long markId, long streamId, long requestId, String recognizeText, String translateText, long itemTime) {}

    default void onFinalResult(long markId, long streamId, long requestId, String recognizeText, String translateText, long itemTime) {}

    default void onSessionEnd() {}

    default void onStatusChanged(com.dorrono.rtvtsdk.VoiceResponse response, boolean isCancel) {}

    default void onAsrIdle() {}

    default void onNetworkLost() {}

    default void onNetworkRestored() {}

    default void onSessionChanged() {}

    default void onStateReset() {}

    default void onRecordingStopped() {}
}
