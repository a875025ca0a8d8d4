/*
 * Drives a glossary picker: it writes the chosen glossary's name onto a label and, on tap, opens a
 * bottom sheet that lists glossaries under category tabs. Items and categories come from the
 * shared RTVTUtils, which also holds the selected vocabulary id for each audio source. filterItems
 * builds every list that is shown, and the all category gets a default general entry first.
 * resolveSelectedItem keeps the stored id pointing at a listed item. selectedCategoryId is state
 * shared with CategoryClickListener, which changes it on tab taps.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.activity.MultiCallbackAdapter;
import com.seldara.viitor.adapter.GlossaryAdapter;
import com.seldara.viitor.frame.BaseStruct;


import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GlossaryPresenter {
    public final Activity activity;
    /**
     * Always the same object as activity. show uses activity for the finishing check and the
     * dialog, and uses hostActivity for inflation and string lookup.
     */
    public final Activity hostActivity;
    public final RTVTUtils utils;
    public final BaseStruct.AudioFrom audioFrom;
    public final VocabularySource vocabularySource;
    public final EventTracker eventTracker;
    public final Callback2 onChanged;

    /**
     * Vocabulary id last read from vocabularySource, compared in syncVocabulary to detect a new
     * selection. The constructor and syncVocabulary both replace null with "".
     */
    public String savedVocabularyId = "";
    /**
     * Category whose items the sheet lists. "all", null and "" all mean every item plus the
     * default general entry.
     */
    public String selectedCategoryId = "all";

    public GlossaryPresenter(
            Activity activity,
            RTVTUtils utils,
            BaseStruct.AudioFrom audioFrom,
            VocabularySource vocabularySource,
            EventTracker eventTracker,
            Callback2 onChanged) {
        this.activity = activity;
        this.hostActivity = activity;
        this.utils = utils;
        this.audioFrom = audioFrom;
        this.vocabularySource = vocabularySource;
        this.eventTracker = eventTracker;
        this.onChanged = onChanged;
        String id = vocabularySource.getCurrentId();
        this.savedVocabularyId = id != null ? id : "";
    }

    /**
     * For "all", null or "", the result is the default general item followed by every stored item.
     * For any other id, the matching category's hot_word_list_ids are looked up in order against
     * items keyed by trimmed vocabulary_id. For example, ids [" b", "a", "x"] with items a and b
     * give [b, a], and the unknown "x" is dropped. An unknown category, or a category with no ids,
     * gives an empty list.
     */
    public ArrayList<BaseStruct.FloatingGlossaryItem> filterItems(String categoryId) {
        ArrayList<BaseStruct.FloatingGlossaryItem> result = new ArrayList<BaseStruct.FloatingGlossaryItem>();

        if (categoryId == null || categoryId.isEmpty() || "all".equals(categoryId)) {
            result.add(BaseStruct.FloatingGlossaryItem.createDefaultGeneral());
        }

        List<BaseStruct.FloatingGlossaryItem> allItems = this.utils.floatingGlossaryItems;
        if (allItems == null) {
            allItems = new ArrayList<BaseStruct.FloatingGlossaryItem>();
        }

        ArrayList<BaseStruct.FloatingGlossaryItem> middleList;
        if (categoryId == null || categoryId.isEmpty() || "all".equals(categoryId)) {
            middleList = new ArrayList<BaseStruct.FloatingGlossaryItem>(allItems);
        } else {
            BaseStruct.FloatingGlossaryCategory category = null;
            List<BaseStruct.FloatingGlossaryCategory> categories = this.utils.glossaryCategories;
            if (categories != null) {
                for (BaseStruct.FloatingGlossaryCategory item : categories) {
                    if (item != null && categoryId.equals(item.category_id)) {
                        category = item;
                        break;
                    }
                }
            }

            if (category != null && category.hot_word_list_ids != null && !category.hot_word_list_ids.isEmpty()) {
                // The map is keyed by trimmed id, so a later item with the same id replaces an
                // earlier one while keeping the first one's position.
                LinkedHashMap<String, BaseStruct.FloatingGlossaryItem> map =
                        new LinkedHashMap<String, BaseStruct.FloatingGlossaryItem>();

                for (BaseStruct.FloatingGlossaryItem item : allItems) {
                    if (item != null && item.hasVocabularyId()) {
                        map.put(item.vocabulary_id.trim(), item);
                    }
                }

                middleList = new ArrayList<BaseStruct.FloatingGlossaryItem>();
                for (String id : category.hot_word_list_ids) {
                    if (id != null && !id.isEmpty()) {
                        BaseStruct.FloatingGlossaryItem item = map.get(id.trim());
                        if (item != null) {
                            middleList.add(item);
                        }
                    }
                }
            } else {
                middleList = new ArrayList<BaseStruct.FloatingGlossaryItem>();
            }
        }

        // Stored default-general entries are skipped, so none of them duplicates the entry added
        // at the top.
        for (BaseStruct.FloatingGlossaryItem item : middleList) {
            if (item != null && !item.isDefaultGeneral()) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Pushes the external id into RTVTUtils only when it counts as selected now and the saved id
     * did not. Either way, the saved id is updated and bindLabel(null) runs resolveSelectedItem,
     * which can still replace the stored id.
     */
    public void syncVocabulary() {
        String currentId = this.vocabularySource.getCurrentId();
        if (currentId == null) {
            currentId = "";
        }

        boolean selectionChanged = RTVTUtils.isVocabularySelected(currentId)
                && !RTVTUtils.isVocabularySelected(this.savedVocabularyId);
        if (selectionChanged) {
            this.utils.setVocabularyId(currentId, this.audioFrom);
        }

        this.savedVocabularyId = currentId;
        this.bindLabel(null);
    }

    /**
     * Reloads vocabularies for the audio source before resolving. With a null view, only the side
     * effects of resolving happen. Otherwise the label shows the localized default name for the
     * general entry, or the item's display name in utils.displayLanguage.
     */
    public void bindLabel(TextView view) {
        this.utils.loadVocabularies(this.audioFrom);
        if (view == null) {
            this.resolveSelectedItem();
            return;
        } else {
            BaseStruct.FloatingGlossaryItem item = this.resolveSelectedItem();
            if (item.isDefaultGeneral()) {
                view.setText(this.hostActivity.getString(R.string.glossary_default_name));
            } else {
                view.setText(item.getDisplayName(this.utils.displayLanguage));
            }
            return;
        }
    }

    /**
     * Looks in the all-list for the item whose vocabulary id, with null read as "", equals the
     * stored id. If none matches, it takes items.get(0); that call cannot fail because
     * filterItems("all") always adds the default entry first. For example, a stored "gone" that
     * matches nothing is replaced by the first item's id.
     */
    public BaseStruct.FloatingGlossaryItem resolveSelectedItem() {
        ArrayList<BaseStruct.FloatingGlossaryItem> items = this.filterItems("all");
        String currentId = this.utils.getVocabularyId(this.audioFrom);
        String selectedId = currentId == null ? "" : currentId;

        BaseStruct.FloatingGlossaryItem currentItem = null;
        for (BaseStruct.FloatingGlossaryItem item : items) {
            String vocabularyId = item.vocabulary_id != null ? item.vocabulary_id : "";
            if (selectedId.equals(vocabularyId)) {
                currentItem = item;
                break;
            }
        }

        if (currentItem == null) {
            currentItem = items.get(0);
        }

        String finalId = currentItem.vocabulary_id != null ? currentItem.vocabulary_id : "";
        // A null stored id never equals finalId, so it is overwritten even when finalId is "".
        if (!finalId.equals(currentId)) {
            this.utils.setVocabularyId(finalId, this.audioFrom);
        }

        return currentItem;
    }

    /**
     * Refreshes the label, then returns without a dialog if the activity is finishing or
     * destroyed. Otherwise it picks the starting category, fills the adapter, adds one tab for
     * each category that has an id, shows the dialog and scrolls to the selected glossary.
     */
    public void show(TextView view) {
        this.bindLabel(view);
        Activity act = this.activity;
        // The label is refreshed even when the sheet is not shown.
        if (act.isFinishing() || act.isDestroyed()) {
            return;
        }

        this.resolveSelectedItem();
        List<BaseStruct.FloatingGlossaryCategory> categories = this.utils.glossaryCategories;
        // The starting tab is "all" when there are no categories or one of them is "all".
        // Otherwise it is the first category's id, unless that entry or its id is null, which
        // leaves "all".
        String firstCategoryId = "all";
        if (categories != null && !categories.isEmpty()) {
            boolean hasAll = false;
            for (BaseStruct.FloatingGlossaryCategory item : categories) {
                if (item != null && "all".equals(item.category_id)) {
                    hasAll = true;
                    break;
                }
            }

            if (!hasAll) {
                BaseStruct.FloatingGlossaryCategory first = categories.get(0);
                if (first != null && first.category_id != null) {
                    firstCategoryId = first.category_id;
                }
            }
        }
        this.selectedCategoryId = firstCategoryId;

        Activity ctx = this.hostActivity;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View sheetView = inflater.inflate(R.layout.dialog_glossary, null, false);

        RecyclerView recyclerView = sheetView.findViewById(R.id.glossary_recycler_view);
        LinearLayout tabContainer = sheetView.findViewById(R.id.tab_container);
        View divider = sheetView.findViewById(R.id.divider_5);

        GlossaryAdapter adapter = new GlossaryAdapter(ctx, utils.displayLanguage);
        MultiCallbackAdapter callbackAdapter = new MultiCallbackAdapter(this);
        adapter.host = callbackAdapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        recyclerView.setAdapter(adapter);

        // Items for the starting category are loaded before any tabs exist; later tab taps reload
        // the list through CategoryClickListener.
        ArrayList<BaseStruct.FloatingGlossaryItem> initialItems = this.filterItems(this.selectedCategoryId);
        String vocabularyId = this.utils.getVocabularyId(this.audioFrom);
        adapter.setData(vocabularyId, initialItems);

        // Clears any children the inflated container already holds before one tab per category is
        // added.
        tabContainer.removeAllViews();
        List<BaseStruct.FloatingGlossaryCategory> categoryList = this.utils.glossaryCategories;

        if (categoryList != null && !categoryList.isEmpty()) {
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }

            for (BaseStruct.FloatingGlossaryCategory item : categoryList) {
                // Categories with a null or empty id get no tab, so no listener is built for such
                // an id.
                if (item == null || item.category_id == null || item.category_id.isEmpty()) {
                    continue;
                }

                LayoutInflater tabInflater = LayoutInflater.from(ctx);
                TextView tabView = (TextView) tabInflater.inflate(
                        R.layout.item_glossary_tab, tabContainer, false);
                tabView.setText(item.getDisplayName(this.utils.displayLanguage));

                boolean isSelected = this.selectedCategoryId.equals(item.category_id);
                tabView.setBackgroundResource(isSelected ? R.drawable.bg_glossary_tab_selected : R.drawable.bg_glossary_tab);
                tabView.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#222222"));

                // Each listener shares this presenter and the adapter, and keeps its own tab view
                // to compare against when restyling.
                tabView.setOnClickListener(new CategoryClickListener(
                        this, item, tabContainer, tabView, adapter));

                tabContainer.addView(tabView);
            }
        } else if (divider != null) {
            divider.setVisibility(View.GONE);
        }

        Dialog dialog = DialogUtils.showBottomDialog(
                act, sheetView, R.style.BottomSheetDialog, Color.parseColor("#F8F9FB"));

        // The holder gives the adapter access to the presenter, the label view and the dialog.
        GlossaryDialogHolder holder = new GlossaryDialogHolder(this, view, adapter, dialog);
        adapter.utils = holder;

        // Posted so the scroll runs after the RecyclerView has taken the adapter data set above.
        recyclerView.post(() -> scrollToSelected(recyclerView));

        eventTracker.track("floating_glossary_sheet_show", null);
    }

    public interface Callback2 {
        void onChanged();
    }

    /**
     * Receives analytics events by name; show passes null for the parameters.
     */
    public interface EventTracker {
        void track(String event, Map<String, Object> params);
    }

    /**
     * Supplies the externally chosen vocabulary id; callers here treat null as "".
     */
    public interface VocabularySource {
        String getCurrentId();
    }


    /** Shows the selected glossary on view, which opens the picker when tapped. */
    public void attach(TextView view) {
        bindLabel(view);
        // Each tap inflates and shows a new sheet.
        view.setOnClickListener(v -> show(view));
    }

    /** Brings the selected glossary into view once the sheet shows. */
    public void scrollToSelected(RecyclerView recyclerView) {
        // Scrolls to the first adapter item whose id, with null read as "", equals the adapter's
        // selected id. If nothing matches, the position is left unchanged.
        GlossaryAdapter adapter = (GlossaryAdapter) recyclerView.getAdapter();
        for (int i = 0; i < adapter.items.size(); i++) {
            String id = adapter.items.get(i).vocabulary_id;
            if (adapter.selectedId.equals(id != null ? id : "")) {
                recyclerView.scrollToPosition(i);
                return;
            }
        }
    }
}
