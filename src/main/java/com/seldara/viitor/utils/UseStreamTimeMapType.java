/*
 * A Gson type token that keeps the generic type, a map of String to UserUseStreamTimeInfo,
 * available at runtime.
 */
package com.seldara.viitor.utils;

import com.google.gson.reflect.TypeToken;
import com.seldara.viitor.frame.BaseStruct;

import java.util.Map;

class UseStreamTimeMapType extends TypeToken<Map<String, BaseStruct.UserUseStreamTimeInfo>> {
    public UseStreamTimeMapType() {
    }
}
