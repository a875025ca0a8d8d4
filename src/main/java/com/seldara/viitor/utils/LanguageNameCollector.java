/*
 * Collects languages when passed to a map's forEach: each key is a language code and each value
 * its LangInfo. Every entry becomes a LanguageNameShow appended to the owner's languageNames list.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.util.function.BiConsumer;

public final class LanguageNameCollector implements BiConsumer {

    public final RTVTUtils owner;

    public LanguageNameCollector(RTVTUtils owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object k, Object v) {
        BaseStruct.LangInfo info = (BaseStruct.LangInfo) v;
        RTVTUtils tv = this.owner;


        // The map key is passed as the code, between the display name and the weight.
        BaseStruct.LanguageNameShow nameShow = new BaseStruct.LanguageNameShow(info.Name, (String) k, info.Weight);

        tv.languageNames.add(nameShow);
    }
}
