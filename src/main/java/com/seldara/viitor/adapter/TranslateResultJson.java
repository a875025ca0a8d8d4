package com.seldara.viitor.adapter;

import org.json.JSONObject;

/**
 * JSONObject subclass for one recorded transcript line.
 */
public final class TranslateResultJson extends JSONObject {
    /**
     * Adds nothing to JSONObject, so instances behave exactly like a plain JSON object.
     */
    public TranslateResultJson() {
    }
}
