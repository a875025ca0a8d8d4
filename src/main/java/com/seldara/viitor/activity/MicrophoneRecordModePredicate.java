/*
 * Matches info entries whose code equals the microphone record mode value; any other object type
 * makes the cast throw a ClassCastException.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;

import java.util.function.Predicate;

public final class MicrophoneRecordModePredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return ((BaseStruct.StringIntInfo) obj).codeValue == BaseStruct.RecordMode.MICROPHONE.value();
    }
}
