/*
 * Consumer of language code and LangInfo pairs. For each pair it appends a LanguageNameShow made
 * of the info's Name, the code and its Weight to the held RTVTUtils instance's targetLanguages
 * list.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;

import java.util.function.BiConsumer;

public final class LanguageNameAdderB implements BiConsumer<String, BaseStruct.LangInfo> {
    public final RTVTUtils utils;

    public LanguageNameAdderB(RTVTUtils rtvtUtils) {
        this.utils = rtvtUtils;
    }

    @Override
    public void accept(String code, BaseStruct.LangInfo info) {
        RTVTUtils rtvtUtils = RTVTUtils.INSTANCE;
        utils.targetLanguages.add(new BaseStruct.LanguageNameShow(info.Name, code, info.Weight));
    }
}
