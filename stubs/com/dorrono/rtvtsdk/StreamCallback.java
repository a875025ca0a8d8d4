package com.dorrono.rtvtsdk;

/**
 * Stand-in for the vendor's real-time translation SDK: the answer to a stream start, with the
 * new stream's id on success.
 */
public interface StreamCallback {
    void onSuccess(long streamId);

    void onFailure(VoiceResponse answer);
}
