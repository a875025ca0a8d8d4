/*
 * Captures the generic type List<BaseStruct.AiSummaryTypeItem> as a Type, so Gson can build a list
 * with the right element type.
 */
package com.seldara.viitor.utils;

import com.google.gson.reflect.TypeToken;
import com.seldara.viitor.frame.BaseStruct;

import java.util.List;

/** 摘要类型列表的 Gson 类型辅助。 */
class AiSummaryListType extends TypeToken<List<BaseStruct.AiSummaryTypeItem>> {
    public AiSummaryListType() {}
}
