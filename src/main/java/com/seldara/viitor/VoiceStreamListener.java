/*
 * Each result callback carries the same markId, streamId, itemTime, both texts and an index. That
 * lets begin, update, end and translate events be matched to one item. Raw audio bytes and
 * connection state have callbacks of their own.
 */
package com.seldara.viitor;

/**
 * Callbacks for streamed recognition and translation results; every method does nothing by default.
 */
public interface VoiceStreamListener {

    default void onResultBegin(long markId, long streamId, long itemTime, String recognizeText, String translateText,long index){}

    default void onResultUpdate(long markId, long streamId, long itemTime, String recognizeText, String translateText,long index){ }

    default void onResultEnd(long markId, long streamId, long itemTime, String recognizeText, String translateText,long index){ }

    default void onTranslateResult(long markId, long streamId, long itemTime, String recognizeText, String translateText,long index){ }

    default void onAudioData(byte[] audio){  }

    default void onConnectionState(boolean completed, com.dorrono.rtvtsdk.VoiceResponse result){
    }

}
