package com.dorrono.rtvtsdk;

/**
 * Stand-in for the vendor's real-time translation SDK: what the server pushes to the app. Every
 * method does nothing unless overridden, and all of them run on the client's network thread.
 * startTs and endTs are the segment's bounds in ms of audio since the stream started; recTs is
 * the wall-clock time the result was made.
 */
public abstract class RTVTListener {
    public void recognizedTempResult(long streamId, long startTs, long endTs, long recTs, String language, String text) {
    }

    public void recognizedResult(long streamId, long startTs, long endTs, long recTs, String language, String text) {
    }

    public void translatedTempResult(long streamId, long startTs, long endTs, long recTs, String language, String text) {
    }

    public void translatedResult(long streamId, long startTs, long endTs, long recTs, String language, String text) {
    }

    /** Speech of a final translation, a WAV file (16 kHz, 16-bit mono). */
    public void ttsResult(long streamId, long startTs, String language, byte[] data) {
    }

    /** The connection was lost; a relogin may follow. */
    public void rtvtConnectClose() {
    }

    /** Outcome of a relogin after a lost connection; answer.code is 0 when it succeeded. */
    public void reloginCompleted(boolean successful, VoiceResponse answer, int reloginCount) {
    }
}
