/*
 * Gson type token for Map<String, BaseStruct.RTVTUserInfo>, letting the generic type reach the
 * parser despite erasure.
 */
package com.seldara.viitor.utils;

import com.google.gson.reflect.TypeToken;
import com.seldara.viitor.frame.BaseStruct;

import java.util.Map;

class UserInfoMapType extends TypeToken<Map<String, BaseStruct.RTVTUserInfo>> {
    public UserInfoMapType() {
    }
}
