package com.seldara.viitor.frame;

import android.content.Context;

import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;

/**
 * The feedback form's language choices, taken from the languages the app loaded: targetLanguages
 * holds the first choice by position (the recognized languages), sourceLanguages the languages
 * each of them can be translated into, under the same position.
 */
public enum LanguageCache {
    Instance;

    public LanguageNameMap targetLanguages;
    public LanguageNameGroupMap sourceLanguages;

    public final void load(Context context) {
        RTVTUtils utils = RTVTUtils.INSTANCE;
        LanguageNameMap first = new LanguageNameMap();
        LanguageNameGroupMap second = new LanguageNameGroupMap();
        for (int i = 0; i < utils.sourceLanguages.size(); i++) {
            first.put(i, utils.sourceLanguages.get(i));
            second.put(i, new ArrayList<>(utils.targetLanguages));
        }
        targetLanguages = first;
        sourceLanguages = second;
    }
}
