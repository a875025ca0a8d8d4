/*
 * Gson TypeToken for a Map with Long keys and String values; both constructors do nothing.
 */
package com.seldara.viitor.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class LongKeyStringMapToken extends TypeToken<Map<Long, String>> {
    public LongKeyStringMapToken() {
    }

    public LongKeyStringMapToken(int unused) {
    }
}
