/*
 * Captures BaseStruct.HistoryFolderStoreData as a Type so Gson can parse stored folder JSON into
 * it.
 */
package com.seldara.viitor.utils;

import com.google.gson.reflect.TypeToken;
import com.seldara.viitor.frame.BaseStruct;

/** Gson TypeToken 辅助类 */
class HistoryFolderStoreType extends TypeToken<BaseStruct.HistoryFolderStoreData> {
    public HistoryFolderStoreType() {}
}
