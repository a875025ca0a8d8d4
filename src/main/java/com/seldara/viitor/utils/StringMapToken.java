/*
 * Gson TypeToken for a Map from String to String; both constructors do nothing.
 */
package com.seldara.viitor.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapToken extends TypeToken<Map<String, String>> {
    public StringMapToken() {
    }

    public StringMapToken(int unused) {
    }
}
