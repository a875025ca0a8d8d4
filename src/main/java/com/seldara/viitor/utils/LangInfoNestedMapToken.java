/*
 * Gson TypeToken that captures a three-level String-keyed map of BaseStruct.LangInfo for
 * deserialization.
 */
package com.seldara.viitor.utils;

import com.google.gson.reflect.TypeToken;
import com.seldara.viitor.frame.BaseStruct;

import java.util.Map;

class LangInfoNestedMapToken extends TypeToken<Map<String, Map<String, Map<String, BaseStruct.LangInfo>>>> {
    public LangInfoNestedMapToken() {
    }
}
