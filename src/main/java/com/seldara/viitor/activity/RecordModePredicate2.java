/*
 * Predicate that picks the StringIntInfo whose codeValue equals the value of the record mode
 * currently selected in the floating config controller.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;

import java.util.function.Predicate;

public final class RecordModePredicate2 implements Predicate<Object> {
    public final FloatingConfigController activity;

    public RecordModePredicate2(FloatingConfigController fl_config_con) {
        this.activity = fl_config_con;
    }

    @Override
    public final boolean test(Object obj) {
        BaseStruct.StringIntInfo stringIntInfo = (BaseStruct.StringIntInfo) obj;
        FloatingConfigController floatingConfigController = this.activity;
        floatingConfigController.getClass();
        // currentInfo is read at each test, so a filter compares against the mode at evaluation
        // time, not at construction.
        return stringIntInfo.codeValue == floatingConfigController.currentInfo.recordMode.value();
    }
}
