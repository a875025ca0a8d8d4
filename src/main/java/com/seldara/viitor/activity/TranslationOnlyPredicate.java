/*
 * Matches StringIntInfo entries whose codeValue equals the TRANSLATION_ONLY show type value; any
 * other object type throws ClassCastException.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;

import java.util.function.Predicate;

public final class TranslationOnlyPredicate implements Predicate {
    @Override
    public boolean test(Object obj) {
        return ((BaseStruct.StringIntInfo) obj).codeValue == BaseStruct.FloatingShowType.TRANSLATION_ONLY.value();
    }
}
