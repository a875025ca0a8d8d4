/*
 * Predicate that matches a StringIntInfo whose codeValue equals the ORIGINAL_ONLY floating show
 * type. Any other object type fails the cast.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;

import java.util.function.Predicate;

public final class OriginalOnlyPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        BaseStruct.StringIntInfo stringIntInfo = (BaseStruct.StringIntInfo) obj;
        return stringIntInfo.codeValue == BaseStruct.FloatingShowType.ORIGINAL_ONLY.value();
    }
}
