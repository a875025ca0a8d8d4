/*
 * Orders language entries by their showName strings alone, so two entries with equal names compare
 * as equal.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.util.Comparator;

/** Sorts languages by their shown name. */
public final class LanguageNameComparator implements Comparator<BaseStruct.LanguageNameShow> {
    public LanguageNameComparator() {
    }

    @Override
    public int compare(BaseStruct.LanguageNameShow languageNameShow, BaseStruct.LanguageNameShow languageNameShow2) {
        // String.compareTo compares raw char values, so capital letters sort before lowercase ones
        // and a null showName throws.
        return languageNameShow.showName.compareTo(languageNameShow2.showName);
    }
}
