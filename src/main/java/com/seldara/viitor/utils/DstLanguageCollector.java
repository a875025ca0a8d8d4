package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.util.function.BiConsumer;

/**
 * Map visitor for the target languages of the UI language: each key is a language code and each
 * LangInfo value supplies its name and weight. Entries are appended to owner.targetLanguages.
 */
public final class DstLanguageCollector implements BiConsumer {

    public final RTVTUtils owner;

    public DstLanguageCollector(RTVTUtils owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object k, Object v) {
        BaseStruct.LangInfo info = (BaseStruct.LangInfo) v;
        owner.targetLanguages.add(new BaseStruct.LanguageNameShow(info.Name, (String) k, info.Weight));
    }
}
