/*
 * Click listener with two actions chosen by type. Type 0 sets the floating config controller's
 * record mode to microphone. Any other type handles a tap on a display-language row. That path
 * logs the old and new codes and stores the new language in RTVTUtils and in preferences. It then
 * rebuilds the switch list and the source and target language lists from the cached maps,
 * reapplies the locale and restarts the home screen. HomeNewActivity.languageSwitched is raised
 * for the restart and cleared again if starting the home screen throws.
 */
package com.seldara.viitor.activity;

import android.content.Intent;
import android.view.View;

import databinding.FloatingConfigBinding;

import com.seldara.viitor.adapter.SwitchLangAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DstLanguageCollector;
import com.seldara.viitor.utils.LanguageNameComparator;
import com.seldara.viitor.utils.LanguageWeightComparator;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.SrcLanguageCollector;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object item;
    public final Object owner;

    /**
     * The arguments come in the order (owner, type, item), and owner's class must match the branch
     * that type selects.
     */
    public MultiClickListener(Object owner, int type, Object item) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Object item = this.item;
        Object owner = this.owner;
        switch (this.type) {
            case 0:
                FloatingConfigController floatingConfigController = (FloatingConfigController) owner;
                floatingConfigController.getClass();
                floatingConfigController.setRecordMode(BaseStruct.RecordMode.MICROPHONE, (FloatingConfigBinding) item);
                return;
            default:
                SwitchLangAdapter switchLangAdapter = (SwitchLangAdapter) owner;
                BaseStruct.SwitchLangItem switchLangItem = (BaseStruct.SwitchLangItem) item;
                LanguageSwitchHolder languageSwitchHolder = switchLangAdapter.listener;
                // The tap is ignored when the adapter has no listener or the row has no language
                // code.
                if (languageSwitchHolder != null) {
                    SwitchLanguageActivity switchLanguageActivity = languageSwitchHolder.activity;
                    String logTag = languageSwitchHolder.language;
                    switchLanguageActivity.getClass();
                    if (switchLangItem.switchLangCode != null) {
                        AbstractMap stringMap = new StringMap();
                        stringMap.put("old", switchLanguageActivity.rtvtUtils.displayLanguage);
                        stringMap.put("new", switchLangItem.switchLangCode);
                        switchLanguageActivity.sendLogWithMap("select_language", logTag, stringMap);
                        String newLanguage = switchLangItem.switchLangCode;
                        // The flag is raised before the relaunch; the catch below clears it if
                        // startActivity throws.
                        HomeNewActivity.languageSwitched = true;
                        RTVTUtils rtvtUtils = switchLanguageActivity.rtvtUtils;
                        rtvtUtils.getClass();
                        // An empty code skips the state rebuild, but the locale is still reapplied
                        // and the home screen still restarts.
                        if (newLanguage != null && !newLanguage.isEmpty()) {
                            String log = "current language:" + rtvtUtils.displayLanguage + " switch to:" + newLanguage;
                            rtvtUtils.logAgent.sendLog("switchDisplayLanguage", "switchDisplayLanguage", 0, log);
                            rtvtUtils.displayLanguage = newLanguage;
                            // commit writes the new language synchronously, so it is stored before
                            // the home screen is relaunched.
                            rtvtUtils.preferenceStore.prefsEditor.putString("DisplayLanguage", newLanguage).commit();
                            ArrayList switchItems = rtvtUtils.switchLangItems;
                            switchItems.clear();
                            // isChinese is true only for the display languages zh and zh-yue.
                            rtvtUtils.isChinese = rtvtUtils.displayLanguage.equals("zh") || rtvtUtils.displayLanguage.equals("zh-yue");
                            // A missing map is replaced with an empty one, so the loop below runs
                            // zero times and the switch list stays empty.
                            if (rtvtUtils.langInfoMap == null) {
                                rtvtUtils.langInfoMap = new HashMap<>();
                            }
                            // One entry per available display language other than the current one
                            for (String code : rtvtUtils.langInfoMap.keySet()) {
                                if (code.equals(rtvtUtils.displayLanguage)) {
                                    continue;
                                }
                                BaseStruct.SwitchLangItem langItem = new BaseStruct.SwitchLangItem();
                                // Each inner map is keyed by language code. For display language
                                // en and code fr, switchLangName comes from langInfoMap[fr][fr]
                                // and myShowName from langInfoMap[en][fr].
                                Map<String, BaseStruct.LangInfo> infos = rtvtUtils.langInfoMap.get(code);
                                if (infos == null) {
                                    continue;
                                }
                                // If infos has no key equal to code, the new item is never added
                                // to the list.
                                for (String key : infos.keySet()) {
                                    if (key.equals(code)) {
                                        langItem.switchLangCode = key;
                                        BaseStruct.LangInfo info = infos.get(key);
                                        // When the info entry is null, the code itself is used as
                                        // the name.
                                        langItem.switchLangName = info != null ? info.Name : key;
                                        Map<String, BaseStruct.LangInfo> displayInfos = rtvtUtils.langInfoMap.get(rtvtUtils.displayLanguage);
                                        if (displayInfos != null && displayInfos.containsKey(key)) {
                                            langItem.myShowName = displayInfos.get(key).Name;
                                        }
                                        switchItems.add(langItem);
                                        break;
                                    }
                                }
                            }
                            // The source and target lists are cleared and then refilled from
                            // languageMap's "src" and "dst" sections, each read under the new
                            // display language.
                            ArrayList srcList = rtvtUtils.sourceLanguages;
                            srcList.clear();
                            ArrayList dstList = rtvtUtils.targetLanguages;
                            dstList.clear();
                            Map<String, Map<String, Map<String, BaseStruct.LangInfo>>> languageMap = rtvtUtils.languageMap;
                            Map dstNames = null;
                            Map<String, Map<String, BaseStruct.LangInfo>> srcMap;
                            if (languageMap != null) {
                                // A null languageMap, or a missing section or language entry,
                                // leaves the matching list empty.
                                srcMap = languageMap.get("src");
                            } else {
                                srcMap = null;
                            }
                            Map<String, Map<String, Map<String, BaseStruct.LangInfo>>> languageMap2 = rtvtUtils.languageMap;
                            Map<String, Map<String, BaseStruct.LangInfo>> dstMap;
                            if (languageMap2 != null) {
                                dstMap = languageMap2.get("dst");
                            } else {
                                dstMap = null;
                            }
                            Map srcNames;
                            if (srcMap != null) {
                                srcNames = srcMap.get(rtvtUtils.displayLanguage);
                            } else {
                                srcNames = null;
                            }
                            if (dstMap != null) {
                                dstNames = dstMap.get(rtvtUtils.displayLanguage);
                            }
                            if (srcNames != null) {
                                // Each entry of the names map is passed to a collector built on
                                // rtvtUtils.
                                srcNames.forEach(new SrcLanguageCollector(rtvtUtils));
                            }
                            if (dstNames != null) {
                                dstNames.forEach(new DstLanguageCollector(rtvtUtils));
                            }
                            // The source list is ordered by LanguageNameComparator and the target
                            // list by LanguageWeightComparator, so the two lists can follow
                            // different orders.
                            Collections.sort(srcList, new LanguageNameComparator());
                            Collections.sort(dstList, new LanguageWeightComparator());
                        }
                        BaseActivity.applyLocale(switchLanguageActivity.getApplicationContext());
                        try {
                            Intent intent = new Intent(switchLanguageActivity, HomeNewActivity.class);
                            intent.addFlags(268533760);
                            switchLanguageActivity.startActivity(intent);
                            // Passing 0 for both animations suppresses the transition to the
                            // relaunched home screen.
                            switchLanguageActivity.overridePendingTransition(0, 0);
                            return;
                        } catch (Exception e) {
                            // Only the flag is reset here; the exception itself is dropped.
                            HomeNewActivity.languageSwitched = false;
                            e.getMessage();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
