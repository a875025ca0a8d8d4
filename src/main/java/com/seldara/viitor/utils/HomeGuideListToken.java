/*
 * Captures the generic type List<HomeGuideVideoItem> so Gson can deserialize JSON into that list.
 */
package com.seldara.viitor.utils;

import com.google.gson.reflect.TypeToken;
import com.seldara.viitor.frame.BaseStruct;

import java.util.List;

class HomeGuideListToken extends TypeToken<List<BaseStruct.HomeGuideVideoItem>> {
    public HomeGuideListToken() {
    }
}
