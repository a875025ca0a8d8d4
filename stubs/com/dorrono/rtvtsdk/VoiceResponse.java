package com.dorrono.rtvtsdk;

/**
 * Stand-in for the vendor's real-time translation SDK: the answer to a request. code 0 is
 * success; the errors this stand-in gives are 800002 (not logged in), 800101 (token empty or
 * expired), 800107 (daily quota used up) and 800200 (stream unknown or closed).
 */
public class VoiceResponse {
    public final int code;
    /** The server's text for the answer; empty on success. */
    public final String result;

    public VoiceResponse(int code, String result) {
        this.code = code;
        this.result = result;
    }

    public String getErrorMessage() {
        return result;
    }
}
