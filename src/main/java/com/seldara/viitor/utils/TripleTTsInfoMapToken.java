/*
 * Gson TypeToken for a three-level String-keyed map of BaseStruct.TTsInfo values.
 */
package com.seldara.viitor.utils;

import com.google.gson.reflect.TypeToken;
import com.seldara.viitor.frame.BaseStruct;

import java.util.Map;

class TripleTTsInfoMapToken extends TypeToken<Map<String, Map<String, Map<String, BaseStruct.TTsInfo>>>> {
    public TripleTTsInfoMapToken() {
    }
}
