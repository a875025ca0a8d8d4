package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;

/**
 * Language controls of the comic screen: kind 2 opens the picker on the target side, kind 1 swaps
 * the pair.
 */
public final class ComicLanguageClickListener implements View.OnClickListener {
    public final int kind;
    public final ComicActivity activity;

    public ComicLanguageClickListener(int kind, ComicActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ComicActivity activity = this.activity;
        if (kind == 2) {
            LanguageUtils.runLanguageTask(activity, activity.rtvtUtils, activity.sourceLanguage, activity.targetLanguage, false,
                    activity.sourceLanguages, activity.targetLanguages, ApiConfig.COMIC_TRANSLATE, new ComicLanguageCallback(activity));
            return;
        }
        // The button is only enabled when the source is a concrete language, so "auto" never
        // becomes the target.
        BaseStruct.LanguageNameShow source = activity.sourceLanguage;
        activity.sourceLanguage = activity.targetLanguage;
        activity.targetLanguage = source;
        new ComicLanguageCallback(activity).onFinished(true, false);
    }
}
