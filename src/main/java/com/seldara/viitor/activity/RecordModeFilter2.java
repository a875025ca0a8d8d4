/*
 * Matches option entries whose integer code equals the value of the record mode given at
 * construction.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;

import java.util.function.Predicate;

public final class RecordModeFilter2 implements Predicate<BaseStruct.StringIntInfo> {
    public final BaseStruct.RecordMode mode;

    public RecordModeFilter2(BaseStruct.RecordMode mode) {
        this.mode = mode;
    }

    @Override
    public boolean test(BaseStruct.StringIntInfo item) {
        return item.codeValue == mode.value();
    }
}
