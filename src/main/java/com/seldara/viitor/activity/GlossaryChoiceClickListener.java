/*
 * Click listener for leaving the feedback screen, choosing a style color swatch, and choosing a
 * glossary entry; target and payload are cast per branch. The swatch branch writes the chosen
 * color to the fill or stroke field, refreshes the preview and saved preferences, then redraws the
 * tagged swatches so those matching the color look selected. The glossary branch stores the chosen
 * vocabulary id for the presenter's audio source when it differs from the current one. It then
 * rebuilds the title and list, reports a switch_glossary event, closes the dialog and notifies
 * onChanged.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.seldara.viitor.adapter.GlossaryAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.GlossaryDialogHolder;
import com.seldara.viitor.utils.GlossaryPresenter;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Three unrelated actions picked by actionId. Any other id does nothing.
 */
public final class GlossaryChoiceClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;
    public final Object payload;

    /**
     * Arguments come as target, actionId, payload, which is not the field order.
     */
    public GlossaryChoiceClickListener(Object target, int actionId, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        Object payload = this.payload;
        switch (this.actionId) {
            case 0:
                FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                feedbackActivity.getClass();
                ((Dialog) payload).dismiss();
                feedbackActivity.finish();
                return;
            case 1:
                ScreenTranslateStyleParams screenTranslateStyleParams = (ScreenTranslateStyleParams) target;
                String color = (String) payload;
                ScreenTranslateStyleActivity screenTranslateStyleActivity = screenTranslateStyleParams.activity;
                // When primary is true, the color goes to fillColor; otherwise it goes to
                // strokeColor. The preview and save then use whichever field was updated.
                if (screenTranslateStyleParams.primary) {
                    screenTranslateStyleActivity.fillColor = color;
                } else {
                    screenTranslateStyleActivity.strokeColor = color;
                }
                screenTranslateStyleActivity.updatePreview();
                // The preview is refreshed before saving, and both happen before the swatches are
                // redrawn.
                screenTranslateStyleActivity.savePreferences();
                ViewGroup viewGroup = screenTranslateStyleParams.optionsBinding.optionContainer;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    Object tag = child.getTag();
                    // Only children tagged with a String count as swatches; the rest keep their
                    // background. The comparison ignores case, so a tag of #FFAA00 is drawn as
                    // selected when the color is #ffaa00.
                    if (tag instanceof String) {
                        String swatchColor = (String) tag;
                        child.setBackground(screenTranslateStyleActivity.createSwatchDrawable(swatchColor, swatchColor.equalsIgnoreCase(color)));
                    }
                }
                return;
            case 2:
                GlossaryDialogHolder glossaryDialogHolder = ((GlossaryAdapter) target).utils;
                // If the adapter has no dialog holder, the click does nothing.
                if (glossaryDialogHolder != null) {
                    GlossaryPresenter glossaryPresenter = glossaryDialogHolder.presenter;
                    String currentId = glossaryPresenter.utils.getVocabularyId(glossaryPresenter.audioFrom);
                    BaseStruct.FloatingGlossaryItem floatingGlossaryItem = (BaseStruct.FloatingGlossaryItem) payload;
                    String vocabularyId = floatingGlossaryItem.vocabulary_id;
                    // A null vocabulary_id is compared as the empty string, so clicking an item
                    // with no id while the current id is empty changes nothing.
                    if (vocabularyId == null) {
                        vocabularyId = "";
                    }
                    // Choosing the glossary already in use returns here, with no event, dismiss or
                    // callback.
                    if (!currentId.equals(vocabularyId)) {
                        String storedId = floatingGlossaryItem.vocabulary_id;
                        if (storedId == null) {
                            storedId = "";
                        }
                        glossaryPresenter.utils.setVocabularyId(storedId, glossaryPresenter.audioFrom);
                        glossaryPresenter.bindLabel(glossaryDialogHolder.titleView);
                        GlossaryAdapter glossaryAdapter = glossaryDialogHolder.adapter;
                        // The list is filtered again by the presenter's selected category. The
                        // adapter receives the id read back from utils after the set.
                        ArrayList<BaseStruct.FloatingGlossaryItem> items = glossaryPresenter.filterItems(glossaryPresenter.selectedCategoryId);
                        glossaryAdapter.setData(glossaryPresenter.utils.getVocabularyId(glossaryPresenter.audioFrom), items);
                        String selectedId = floatingGlossaryItem.vocabulary_id;
                        if (selectedId == null) {
                            selectedId = "";
                        }
                        // Builds an unmodifiable one-entry map from the key selected to the item's
                        // id, for example {selected=abc}. The checks throw on a null key or value
                        // and on a duplicate key.
                        Map.Entry[] entryArr = {new AbstractMap.SimpleEntry<>("selected", selectedId)};
                        HashMap hashMap = new HashMap<>(1);
                        Map.Entry entry = entryArr[0];
                        Object key = entry.getKey();
                        Objects.requireNonNull(key);
                        Object value = entry.getValue();
                        Objects.requireNonNull(value);
                        if (hashMap.put(key, value) != null) {
                            throw new IllegalArgumentException("duplicate key: " + key);
                        }
                        glossaryPresenter.eventTracker.track("switch_glossary", Collections.unmodifiableMap(hashMap));
                        // The dialog closes before onChanged runs. If onChanged is null,
                        // notification is skipped.
                        glossaryDialogHolder.dialog.dismiss();
                        GlossaryPresenter.Callback2 onChanged = glossaryPresenter.onChanged;
                        if (onChanged != null) {
                            onChanged.onChanged();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
