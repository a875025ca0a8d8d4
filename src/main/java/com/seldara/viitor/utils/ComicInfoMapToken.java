/*
 * Gson type token that captures the full generic type TreeMap<Long, ComicTranslateInfo>, so
 * deserialized keys and values keep their types.
 */
package com.seldara.viitor.utils;

import com.google.gson.reflect.TypeToken;
import com.seldara.viitor.frame.BaseStruct;

import java.util.TreeMap;

class ComicInfoMapToken extends TypeToken<TreeMap<Long, BaseStruct.ComicTranslateInfo>> {
    public ComicInfoMapToken() {}
}
