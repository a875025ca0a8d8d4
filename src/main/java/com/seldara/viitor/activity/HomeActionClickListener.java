/*
 * One click listener serves two home-screen controls, chosen by kind. Kind 0 opens the
 * screen-translate feature. Any other kind swaps the source and target language objects in place,
 * persists them and updates both labels. After a swap it may also start special-language handling
 * for the floating window.
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import app.ui.binding.HomeNewBinding;

public final class HomeActionClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeNewActivity activity;

    public HomeActionClickListener(HomeNewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 opens screen translate. Any other value, for example 1, takes the swap path.
        switch (kind) {
            case 0: {
                boolean z = HomeNewActivity.languageSwitched;
                HomeNewActivity activity = this.activity;
                activity.getClass();
                activity.startFeature(BaseStruct.AudioFrom.ScreenTranslate);
                return;
            }
            default: {
                HomeNewActivity activity = this.activity;
                // Languages are reloaded if either one is missing. The swap still runs only when
                // both are non-null after that and floatingInfo exists, otherwise the click does
                // nothing.
                if (activity.sourceLanguage == null || activity.targetLanguage == null) {
                    activity.loadLanguages();
                }
                if (activity.sourceLanguage != null) {
                    if (activity.targetLanguage != null && activity.floatingInfo != null) {
                        // Source language of the floating window before the swap
                        String oldSrcLang = activity.floatingInfo.srcLang;
                        // null is mapped to "" so isSpecialLang always gets a string. The same
                        // is done after the swap.
                        if (oldSrcLang == null) {
                            oldSrcLang = "";
                        }
                        // The source's name and code are snapshotted first because copy overwrites
                        // sourceLanguage in place. Trace: source English, target Chinese gives
                        // source Chinese after the first copy, then target English from the
                        // snapshot. Without the snapshot both would end as Chinese.
                        BaseStruct.LanguageNameShow show =
                                new BaseStruct.LanguageNameShow(
                                        activity.sourceLanguage.showName, activity.sourceLanguage.codeValue);
                        activity.sourceLanguage.copy(activity.targetLanguage);
                        activity.targetLanguage.copy(show);
                        // Persisting happens before the labels are updated and before
                        // floatingInfo.srcLang is read again, so that value reflects the swapped
                        // pair.
                        activity.persistLanguages();
                        ((HomeNewBinding) activity.binding)
                                .sourceLanguageText.setText(activity.sourceLanguage.showName);
                        ((HomeNewBinding) activity.binding)
                                .targetLanguageText.setText(activity.targetLanguage.showName);
                        // Read again after persistLanguages. The special-language handler runs only
                        // when the source switched into a special language from a non-special one.
                        String srcLang = activity.floatingInfo.srcLang;
                        String str = srcLang != null ? srcLang : "";
                        RTVTUtils rtvtUtils = activity.rtvtUtils;
                        rtvtUtils.getClass();
                        if (RTVTUtils.isSpecialLang(str)) {
                            activity.rtvtUtils.getClass();
                            if (!RTVTUtils.isSpecialLang(oldSrcLang)) {
                                // The new source code and the FloatSub origin are passed, so the
                                // handling applies to the floating-subtitle path.
                                activity.rtvtUtils.handleSpecialLang(str, BaseStruct.AudioFrom.FloatSub);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
