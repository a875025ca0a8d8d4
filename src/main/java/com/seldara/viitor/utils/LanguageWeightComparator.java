/*
 * Orders LanguageNameShow entries by subtracting the first entry's weight from the second's. For
 * weights 3 and 7 the result is 4, so the entry with weight 7 sorts ahead.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.util.Comparator;

public final class LanguageWeightComparator implements Comparator<BaseStruct.LanguageNameShow> {
    public LanguageWeightComparator() {
    }

    @Override
    public int compare(BaseStruct.LanguageNameShow languageNameShow, BaseStruct.LanguageNameShow languageNameShow2) {
        RTVTUtils rtvtUtils = RTVTUtils.INSTANCE;
        // Higher weight first
        return languageNameShow2.weight - languageNameShow.weight;
    }
}
