/*
 * Matches the option entry whose code equals the floating window size currently set on the
 * activity; the size is read on each test, so a later change is seen. Each tested object must be a
 * BaseStruct.StringIntInfo, or the cast throws.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;

import java.util.function.Predicate;

public final class FloatingSizePredicate implements Predicate<Object> {
    public final FloatingSubActivity activity;

    public FloatingSizePredicate(FloatingSubActivity floatingSubActivity) {
        this.activity = floatingSubActivity;
    }

    @Override
    public final boolean test(Object obj) {
        BaseStruct.StringIntInfo stringIntInfo = (BaseStruct.StringIntInfo) obj;
        int i = FloatingSubActivity.DEFAULT_INDEX;
        FloatingSubActivity floatingSubActivity = this.activity;
        floatingSubActivity.getClass();
        return stringIntInfo.codeValue == floatingSubActivity.floatingInfo.floatingSize.value();
    }
}
