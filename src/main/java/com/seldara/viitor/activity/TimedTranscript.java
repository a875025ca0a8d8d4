package com.seldara.viitor.activity;

import app.model.Segment;

import org.json.JSONException;
import org.json.JSONObject;

// JSON entry pairing a timestamp with a transcription result
public final class TimedTranscript extends JSONObject {
    public TimedTranscript(final String factor, final Segment segment) throws RuntimeException, Error {
        // A JSONException is swallowed, which can leave the entry without the field that failed.
        try {
            // Timestamp field
            put("time", factor);

            // Transcription result field
            put("recognitionResult", segment.text);

        } catch (JSONException ignored) {
        }
    }
}
