/*
 * Static helpers shared by the language pickers: they enable or dim a swap button, turn a language
 * code into a display name, build the comma-joined code string used for an auto source, fill the
 * source and target lists, open the selection dialog, and swap two selections. The value "auto"
 * marks automatic detection throughout. It is kept only as the first source entry, dropped from
 * target lists and joined codes, and refused as a swap source.
 */
package com.seldara.viitor.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;
import java.util.Map;

public final class LanguageUtils {
    /**
     * Receives the dialog's two dismissal flags in the order LanguageResolveListener passes them.
     */
    public interface ResultCallback {
        void onFinished(boolean changed, boolean invalid);
    }

    // Setup display and switch button state with latest language selection.
    public static void applyEnabledState(View switchButton, BaseStruct.NameValue selectedLang) {
        // A null or "auto" selection disables the button and dims it to 35% opacity.
        boolean enabled = selectedLang != null && !"auto".equals(selectedLang.codeValue);
        switchButton.setEnabled(enabled);
        switchButton.setAlpha(enabled ? 1.0f : 0.35f);
    }

    // Resolve a language code and its display name, falling back to the default language, then the given code, then "zh".
    public static BaseStruct.LanguageNameShow resolveLanguageDisplay(Context context, RTVTUtils utils, String currentLanguage, String currentCode) {
        // Example: an empty currentLanguage with defaultLanguage "auto" and currentCode "fr" gives
        // "fr"; if currentCode is also "auto", the result is "zh".
        String safeCode = TextUtils.isEmpty(currentLanguage) ? utils.defaultLanguage : currentLanguage;
        if (TextUtils.isEmpty(safeCode) || "auto".equals(safeCode)) {
            if (TextUtils.isEmpty(currentCode) || "auto".equals(currentCode)) {
                safeCode = "zh";
            } else {
                safeCode = currentCode;
            }
        }
        String showName;
        if (safeCode != null && !safeCode.isEmpty() && !"auto".equals(safeCode)) {
            boolean found = false;
            showName = null;
            try {
                String uiLanguage = utils.displayLanguage;
                // Looks up the name in the source-language map for the current UI language; a
                // missing "src" entry throws NullPointerException, which the empty catch turns
                // into a not-found result.
                Map<String, BaseStruct.LangInfo> tmpMap = utils.languageMap.get("src").get(uiLanguage);
                if (tmpMap != null && tmpMap.get(safeCode) != null) {
                    showName = tmpMap.get(safeCode).Name;
                    found = true;
                }
            } catch (Exception e) {
            }
            if (!found) {
                // getIdentifier returns 0 when there is no string resource named after the code;
                // the code itself is then shown (strings_vision.xml names the text screen's codes).
                int resId = context.getResources().getIdentifier(safeCode, "string", context.getPackageName());
                if (resId != 0) {
                    showName = context.getString(resId);
                } else {
                    showName = safeCode;
                }
                // Covers a string resource whose text is empty by falling back to the bare code.
                if (TextUtils.isEmpty(showName)) {
                    showName = safeCode;
                }
            }
        } else {
            showName = context.getString(R.string.auto_dectect);
        }
        return new BaseStruct.LanguageNameShow(showName, safeCode);
    }

    // Convert selected source value to multi language api code text.
    public static String joinLanguageCodes(String sourceValue, java.util.ArrayList<?> sourceList) {
        String text;
        // A missing source falls back to English, and any concrete code is returned as it is.
        if (sourceValue == null || sourceValue.isEmpty()) {
            return "en";
        }
        if (!"auto".equals(sourceValue)) {
            return sourceValue;
        }

        // For "auto", each concrete, non-empty code in the list is joined with commas in list
        // order, so entries auto, en, ja give "en,ja"; a null list or one with no usable codes
        // gives "en".
        StringBuilder allCode = new StringBuilder();
        if (sourceList != null) {
            for (Object item : sourceList) {
                // Every list item must be a LanguageNameShow, or this cast throws.
                BaseStruct.LanguageNameShow lang = (BaseStruct.LanguageNameShow) item;
                if (lang != null && !"auto".equals(lang.codeValue)) {
                    if (!TextUtils.isEmpty(lang.codeValue)) {
                        if (allCode.length() > 0) {
                            allCode.append(',');
                        }
                        allCode.append(lang.codeValue);
                    }
                }
            }
        }
        if (allCode.length() > 0) {
            text = allCode.toString();
        } else {
            text = "en";
        }
        return text;
    }


    // Fill the source list (auto-detect first) and the target list, skipping auto entries.
    public static void fillLanguageLists(BaseActivity activity, RTVTUtils utils, java.util.ArrayList sourceList, java.util.ArrayList targetList) {
        // Both lists are cleared first, so they hold only this call's entries. The auto entry goes
        // first, and any auto entries from utils are skipped so it appears only once.
        sourceList.clear();
        targetList.clear();
        sourceList.add(new BaseStruct.LanguageNameShow(activity.getString(R.string.auto_dectect), "auto", 1000));
        ArrayList<BaseStruct.LanguageNameShow> fromList = utils.sourceLanguages;
        if (fromList != null) {
            for (BaseStruct.LanguageNameShow item : fromList) {
                if (item != null && !"auto".equals(item.codeValue)) {
                    sourceList.add(item);
                }
            }
        }
        ArrayList<BaseStruct.LanguageNameShow> toList = utils.targetLanguages;
        if (toList != null) {
            for (BaseStruct.LanguageNameShow item : toList) {
                if (item != null && !"auto".equals(item.codeValue)) {
                    targetList.add(item);
                }
            }
        }
    }

    // Run language dialog task with callback result.
    public static void runLanguageTask(BaseActivity activity, RTVTUtils utils, BaseStruct.NameValue sourceLang, BaseStruct.NameValue outputDir, boolean selectSource, java.util.ArrayList sourceList, java.util.ArrayList targetList, String currentToastText, ResultCallback callback) {
        LanguageDialogUtils.LanguageDialogOptions options = new LanguageDialogUtils.LanguageDialogOptions();
        options.sourceList = sourceList;
        options.targetList = targetList;
        options.autoTranslate = true;
        options.defaultName = currentToastText != null ? currentToastText : "";
        // The listener wraps the callback so that an "auto" result in outputDir is resolved before
        // the callback runs.
        LanguageDialogUtils.showLanguageDialog(activity, utils, sourceLang, outputDir, selectSource, options, new LanguageResolveListener(outputDir, activity, utils, callback));
    }

    /**
     * Swaps two selections in place and returns whether it did; a null argument or an "auto"
     * source leaves both unchanged and returns false.
     */
    public static boolean swapValues(BaseStruct.NameValue source, BaseStruct.NameValue target) {
        if (source == null || target == null) {
            return false;
        }
        if ("auto".equals(source.codeValue)) {
            return false;
        }
        // The source is copied into a temporary first, because copying target into source
        // overwrites it.
        BaseStruct.LanguageNameShow tmp = new BaseStruct.LanguageNameShow(source.showName, source.codeValue);
        source.copy(target);
        target.copy(tmp);
        return true;
    }
}
