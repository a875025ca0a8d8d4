/*
 * Builds the rows of the language picker and loads them into its adapter. It chooses the source or
 * target candidate list, from the filter options when they supply one and otherwise from
 * RTVTUtils, and drops "auto" from a target list when the filter sets autoTranslate. Candidates
 * are indexed by code. The first seven entries of LanguageDialogUtils.languageCodes plus the
 * device language form a common section, with the rest under a second header. The current source
 * or target code is marked checked, the adapter's list is replaced in place, and the dialog's list
 * scrolls to the checked row.
 */
package com.seldara.viitor.activity;

import app.ui.binding.DialogHolder;
import com.seldara.viitor.R;
import com.seldara.viitor.adapter.LanguageListAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

public final class TranslationListTask implements Runnable {
    public final BaseActivity activity;
    public final RTVTUtils utils;
    public final LanguageListAdapter adapter;
    /**
     * Only flags[0] is read.
     */
    public final boolean[] flags;
    public final BaseStruct.NameValue sourceLanguage;
    public final BaseStruct.NameValue targetLanguage;
    public final LanguageDialogUtils.LanguageDialogOptions languageFilter;
    public final DialogHolder binding;

    public TranslationListTask(BaseActivity activity, RTVTUtils dialogUtils,
                        LanguageListAdapter adapter, boolean[] flags,
                        BaseStruct.NameValue sourceLanguage, BaseStruct.NameValue targetLanguage,
                        LanguageDialogUtils.LanguageDialogOptions languageFilter, DialogHolder binding) {
        this.activity = activity;
        this.utils = dialogUtils;
        this.adapter = adapter;
        this.flags = flags;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.languageFilter = languageFilter;
        this.binding = binding;
    }

    @Override
    public void run() {
        // flags[0] true means the target list is being built, false means the source list.
        boolean isSourceSelection = !flags[0];
        // A filter list is used only when the filter exists and that list is non-null.
        ArrayList<BaseStruct.LanguageNameShow> candidates = isSourceSelection
                ? (languageFilter == null || languageFilter.sourceList == null
                ? utils.sourceLanguages
                : languageFilter.sourceList)
                : (languageFilter == null || languageFilter.targetList == null
                ? utils.targetLanguages
                : languageFilter.targetList);
        // For a target list under autoTranslate, a candidate with code "auto" is removed, so
        // [auto, en, fr] becomes [en, fr].
        if (!isSourceSelection && languageFilter != null && languageFilter.autoTranslate && candidates != null) {
            ArrayList<BaseStruct.LanguageNameShow> filtered = new ArrayList<>();
            for (Object o : candidates) {
                BaseStruct.LanguageNameShow language = (BaseStruct.LanguageNameShow) o;
                if (language != null && !"auto".equals(((BaseStruct.NameValue) language).codeValue)) {
                    filtered.add(language);
                }
            }
            candidates = filtered;
        }
        String defaultCode = utils.deviceLanguage;
        // If two candidates share a code, the later one replaces the earlier in the lookup.
        HashMap<String, BaseStruct.LanguageNameShow> lookup = new HashMap<>();
        if (candidates != null) {
            for (Object o : candidates) {
                BaseStruct.LanguageNameShow language = (BaseStruct.LanguageNameShow) o;
                if (language != null && language.codeValue != null) {
                    lookup.put(language.codeValue, language);
                }
            }
        }
        // Insertion order sets the order of the common section, and the set stops a device code
        // that is already among the seven from appearing twice.
        LinkedHashSet<String> preferredCodes = new LinkedHashSet<>();
        String[] languageCodes = LanguageDialogUtils.languageCodes;
        // Reads exactly the first seven codes, so languageCodes must hold at least seven entries.
        for (int i = 0; i < 7; i++) {
            preferredCodes.add(languageCodes[i]);
        }
        if (defaultCode != null && !defaultCode.isEmpty()) {
            preferredCodes.add(defaultCode);
        }
        ArrayList<BaseStruct.LanguageNameShow> preferredLanguages = new ArrayList<>();
        // Preferred codes with no matching candidate are skipped, so the common section can have
        // fewer than eight rows.
        for (String code : preferredCodes) {
            BaseStruct.LanguageNameShow language = lookup.get(code);
            if (language != null) {
                preferredLanguages.add(language);
            }
        }
        HashSet<String> shownCodes = new HashSet<>(preferredCodes);
        ArrayList<BaseStruct.LanguageNameShow> otherLanguages = new ArrayList<>();
        if (candidates != null) {
            for (Object o : candidates) {
                BaseStruct.LanguageNameShow language = (BaseStruct.LanguageNameShow) o;

                // Remaining languages keep their candidate order and skip every preferred code,
                // whether or not it was found.
                if (language != null && language.codeValue != null && !shownCodes.contains(language.codeValue)) {
                    otherLanguages.add(language);
                }
            }
        }
        // A null selected code never equals a language code, so then no row is checked.
        String selectedCode = (isSourceSelection ? this.sourceLanguage : this.targetLanguage).codeValue;
        // Preferred languages first, then all remaining ones under a second header.
        ArrayList items = new ArrayList<>();
        // The common header is always added, even when no preferred language matched.
        items.add(new LanguageListAdapter.HeaderItem(activity.getString(R.string.history_section_common_languages)));
        for (BaseStruct.LanguageNameShow language : preferredLanguages) {
            items.add(new LanguageListAdapter.LanguageItem(language, language.codeValue.equals(selectedCode)));
        }
        // The second header appears only when at least one language is left.
        if (!otherLanguages.isEmpty()) {
            items.add(new LanguageListAdapter.HeaderItem(activity.getString(R.string.history_section_all)));
            for (BaseStruct.LanguageNameShow language : otherLanguages) {
                items.add(new LanguageListAdapter.LanguageItem(language, language.codeValue.equals(selectedCode)));
            }
        }
        // The adapter's own list is cleared and refilled rather than replaced, and
        // notifyDataSetChanged then rebinds all rows.
        ArrayList entries = adapter.items;
        entries.clear();
        entries.addAll(items);
        adapter.notifyDataSetChanged();

        // Scrolling runs after the data change so the checked row's position matches the new
        // items.
        LanguageDialogUtils.scrollToCheckedItem(this.binding.recyclerView, adapter);
    }
}
