/*
 * Map-entry consumer that turns each language code and its LangInfo into a LanguageNameShow with
 * name, code and weight, and appends it to RTVTUtils.languageNameShows.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.util.function.BiConsumer;

public final class LanguageInfoConsumer implements BiConsumer {
    public final RTVTUtils utils;

    public LanguageInfoConsumer(RTVTUtils utils) {
        this.utils = utils;
    }

    @Override
    public final void accept(Object key, Object value) {
        String code = (String) key;
        BaseStruct.LangInfo info = (BaseStruct.LangInfo) value;
        BaseStruct.LanguageNameShow languageNameShow = new BaseStruct.LanguageNameShow(info.Name, code, info.Weight);
        this.utils.languageNameShows.add(languageNameShow);
    }
}
