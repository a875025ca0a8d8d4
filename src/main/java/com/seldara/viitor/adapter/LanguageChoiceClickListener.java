/*
 * Click handler for a LanguageAdapter row that makes that row the only selected one. When the
 * adapter has a FeedbackSheetState, it also closes that dialog and writes the choice into the
 * FeedbackActivity. The state's forTarget flag picks the field: the target language, or the source
 * language together with its index. The list is redrawn at the end whether or not a state is set.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.R;
import android.view.View;

import com.seldara.viitor.activity.FeedbackActivity;
import com.seldara.viitor.activity.FeedbackSheetState;
import com.seldara.viitor.frame.BaseStruct;

import app.ui.binding.FeedbackBinding;

public final class LanguageChoiceClickListener implements View.OnClickListener {

    public final int position;

    public final LanguageAdapter.LanguageItem item;

    public final LanguageAdapter adapter;

    public LanguageChoiceClickListener(LanguageAdapter adapter, int position, LanguageAdapter.LanguageItem item) {
        this.position = position;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Sets each flag by comparing its index to the position captured at bind time, leaving
        // exactly one row selected.
        for (int i = 0; i < adapter.items.size(); i++) adapter.items.get(i).selected = i == position;
        FeedbackSheetState state = adapter.dialog;
        if (state != null) {
            BaseStruct.LanguageNameShow language = item.language;
            FeedbackActivity activity = state.activity;
            state.dialog.dismiss();
            if (state.forTarget) {
                activity.languageList = language;
                ((FeedbackBinding) activity.binding).targetLanguageText.setText(language.showName);
            } else {
                // Picking another source position resets the target choice
                if (activity.selectedIndex != position) {
                    activity.languageList = new BaseStruct.LanguageNameShow();
                    ((FeedbackBinding) activity.binding).targetLanguageText.setText("");
                    ((FeedbackBinding) activity.binding).targetLanguageText.setHint(R.string.select_target_language_hint);
                }
                activity.selectedIndex = position;
                activity.selectedLanguage = language;
                ((FeedbackBinding) activity.binding).sourceLanguageText.setText(language.showName);
            }
        }
        // Rebinding all rows makes the previously selected row lose its colour and check mark.
        adapter.notifyDataSetChanged();
    }
}
