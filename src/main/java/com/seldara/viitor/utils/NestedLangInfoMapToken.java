/*
 * Gson TypeToken for a two-level String-keyed map of BaseStruct.LangInfo values.
 */
package com.seldara.viitor.utils;

import com.google.gson.reflect.TypeToken;
import com.seldara.viitor.frame.BaseStruct;

import java.util.Map;

class NestedLangInfoMapToken extends TypeToken<Map<String, Map<String, BaseStruct.LangInfo>>> {
    public NestedLangInfoMapToken() {
    }
}
