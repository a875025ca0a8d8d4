/*
 * Predicate that accepts items whose integer code equals the controller's current floating display
 * value.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;

import java.util.function.Predicate;

public final class PlatformSelectionFilter implements Predicate<Object> {
    public final FloatingConfigController owner;

    public PlatformSelectionFilter(FloatingConfigController owner) {
        this.owner = owner;
    }

    @Override
    public boolean test(Object item) {
        BaseStruct.StringIntInfo value = (BaseStruct.StringIntInfo) item;
        // Items that are not StringIntInfo make this cast throw ClassCastException.
        return value.codeValue == owner.currentInfo.floatingDisplay.value();
    }
}
