/*
 * Predicate that accepts a timbre item whose serialNumber equals the stored one. Each tested
 * object must be a TimbreItem with a non-null serialNumber, or test throws.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;

import java.util.function.Predicate;

public final class SerialNumberMatcher implements Predicate {
    public final String serialNumber;

    public SerialNumberMatcher(String str) {
        this.serialNumber = str;
    }

    @Override
    public final boolean test(Object obj) {
        BaseStruct.TimbreItem timbreItem = (BaseStruct.TimbreItem) obj;
        int i = VoiceActivity.DEFAULT_INDEX;
        return timbreItem.serialNumber.equals(this.serialNumber);
    }
}
