package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.seldara.viitor.adapter.GlossaryAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.GlossaryDialogHolder;
import com.seldara.viitor.utils.GlossaryPresenter;
import com.seldara.viitor.utils.RTVTUtils;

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

    public GlossaryChoiceClickListener(Object obj, int i, Object obj2) {
        this.actionId = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        Object obj2 = this.payload;
        switch (this.actionId) {
            case 0:
                int i = FeedbackActivity.DEFAULT_INDEX;
                FeedbackActivity feedbackActivity = (FeedbackActivity) obj;
                feedbackActivity.getClass();
                ((Dialog) obj2).dismiss();
                feedbackActivity.finish();
                return;
            case 1:
                int i2 = ScreenTranslateStyleActivity.MAX_STEP;
                ScreenTranslateStyleParams screenTranslateStyleParams = (ScreenTranslateStyleParams) obj;
                String str = (String) obj2;
                ScreenTranslateStyleActivity screenTranslateStyleActivity = screenTranslateStyleParams.activity;
                // primary decides which of the two style slots receives the chosen style.
                if (screenTranslateStyleParams.primary) {
                    screenTranslateStyleActivity.fillColor = str;
                } else {
                    screenTranslateStyleActivity.strokeColor = str;
                }
                screenTranslateStyleActivity.updatePreview();
                screenTranslateStyleActivity.savePreferences();
                ViewGroup viewGroup = screenTranslateStyleParams.optionsBinding.optionContainer;
                // Every child with a String tag gets its background rebuilt, selected when the tag
                // equals the chosen style ignoring case. Untagged children are left alone.
                for (int i3 = 0; i3 < viewGroup.getChildCount(); i3++) {
                    View childAt = viewGroup.getChildAt(i3);
                    Object tag = childAt.getTag();
                    if (tag instanceof String) {
                        String str2 = (String) tag;
                        childAt.setBackground(screenTranslateStyleActivity.createSwatchDrawable(str2, str2.equalsIgnoreCase(str)));
                    }
                }
                return;
            case 2:
                GlossaryDialogHolder glossaryDialogHolder = ((GlossaryAdapter) obj).utils;
                // Without a dialog holder the click does nothing.
                if (glossaryDialogHolder != null) {
                    GlossaryPresenter glossaryPresenter = glossaryDialogHolder.presenter;
                    String currentId = glossaryPresenter.utils.getVocabularyId(glossaryPresenter.audioFrom);
                    BaseStruct.FloatingGlossaryItem floatingGlossaryItem = (BaseStruct.FloatingGlossaryItem) obj2;
                    String str3 = floatingGlossaryItem.vocabulary_id;
                    // A null vocabulary_id counts as the empty string, both when comparing and
                    // when storing.
                    if (str3 == null) {
                        str3 = "";
                    }
                    // Picking the glossary that is already current does nothing: nothing is
                    // stored, no event is sent and the dialog stays open.
                    if (!currentId.equals(str3)) {
                        String str4 = floatingGlossaryItem.vocabulary_id;
                        if (str4 == null) {
                            str4 = "";
                        }
                        glossaryPresenter.utils.setVocabularyId(str4, glossaryPresenter.audioFrom);
                        glossaryPresenter.bindLabel(glossaryDialogHolder.titleView);
                        GlossaryAdapter glossaryAdapter = glossaryDialogHolder.adapter;
                        // The list is re-filtered by the selected category and passed to the
                        // adapter together with the id just stored.
                        ArrayList<BaseStruct.FloatingGlossaryItem> items = glossaryPresenter.filterItems(glossaryPresenter.selectedCategoryId);
                        RTVTUtils rTVTUtils = glossaryPresenter.utils;
                        BaseStruct.AudioFrom audioFrom = glossaryPresenter.audioFrom;
                        glossaryAdapter.setData(rTVTUtils.getVocabularyId(audioFrom), items);
                        String str5 = floatingGlossaryItem.vocabulary_id;
                        if (str5 == null) {
                            str5 = "";
                        }
                        // Builds the one-entry immutable event map {"selected": id}. With a single
                        // entry the duplicate-key check cannot fire, and key and value are both
                        // non-null here.
                        Map.Entry[] entryArr = {new AbstractMap.SimpleEntry<>("selected", str5)};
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
                        // The dialog is dismissed before onChanged runs, and onChanged may be
                        // absent.
                        glossaryDialogHolder.dialog.dismiss();
                        GlossaryPresenter.Callback2 callback2 = glossaryPresenter.onChanged;
                        if (callback2 != null) {
                            callback2.onChanged();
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
