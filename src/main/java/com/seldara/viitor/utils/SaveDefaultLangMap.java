package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.util.HashMap;

/**
 * HashMap from String keys to BaseStruct.SaveDefaultLang values with no added members.
 */
public final class SaveDefaultLangMap extends HashMap<String, BaseStruct.SaveDefaultLang> {
}
