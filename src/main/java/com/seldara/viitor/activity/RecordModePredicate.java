/*
 * Predicate matching a StringIntInfo whose codeValue equals the configured record mode's value().
 * A null element yields false.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct.RecordMode;
import com.seldara.viitor.frame.BaseStruct.StringIntInfo;

import java.util.function.Predicate;

public final class RecordModePredicate implements Predicate {
    public final RecordMode recordMode;

    public RecordModePredicate(RecordMode recordMode) {
        this.recordMode = recordMode;
    }

    @Override 
    public final boolean test(Object obj) {
        int result = FloatingSubActivity.DEFAULT_INDEX;
        StringIntInfo stringIntInfo = (StringIntInfo) obj;
        // Any non-StringIntInfo element throws ClassCastException at the cast.
        return stringIntInfo != null && stringIntInfo.codeValue == recordMode.value();
    }
}
