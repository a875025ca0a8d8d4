/*
 * Predicate that accepts a StringIntInfo only when its codeValue equals the numeric value of the
 * activity's current floatingDisplay setting. The setting is read on each test, so later changes
 * apply to later tests.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;

import java.util.function.Predicate;

public final class FloatingDisplayFilter implements Predicate<BaseStruct.StringIntInfo> {
    public final FloatingSubActivity activity;

    public FloatingDisplayFilter(FloatingSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(BaseStruct.StringIntInfo item) {
        return item.codeValue == activity.floatingInfo.floatingDisplay.value();
    }
}
