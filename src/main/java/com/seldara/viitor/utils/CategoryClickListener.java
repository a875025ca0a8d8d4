/*
 * Handles a tap on one category tab in the glossary sheet. When the tapped category differs from
 * the presenter's current one, it stores the new id on the shared GlossaryPresenter. It then
 * restyles every TextView tab in the container so only the tapped tab looks selected, and reloads
 * the adapter with that category's items.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldara.viitor.adapter.GlossaryAdapter;
import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;

public final class CategoryClickListener implements View.OnClickListener {

  public final GlossaryPresenter presenter;
  public final BaseStruct.FloatingGlossaryCategory category;
  public final LinearLayout tabContainer;
  public final TextView selectedView;
  public final GlossaryAdapter adapter;

  public CategoryClickListener(
      GlossaryPresenter presenter, BaseStruct.FloatingGlossaryCategory category,
      LinearLayout tabContainer, TextView selectedView,
      GlossaryAdapter adapter) {
    this.presenter = presenter;
    this.category = category;
    this.tabContainer = tabContainer;
    this.selectedView = selectedView;
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    String selectedCategoryId = this.presenter.selectedCategoryId;
    BaseStruct.FloatingGlossaryCategory category = this.category;
    // Tapping the tab that is already selected does nothing. selectedCategoryId is dereferenced
    // without a null check; the presenter and this listener only ever assign "all" or a non-null
    // category id to it.
    if (!selectedCategoryId.equals(category.category_id)) {
      this.presenter.selectedCategoryId = this.category.category_id;

      for (int i = 0; i < this.tabContainer.getChildCount(); i++) {
        View child = this.tabContainer.getChildAt(i);
        if (child instanceof TextView) {
          // The selected tab is found by comparing view identity with the tab this listener was
          // built for, not by comparing category ids.
          boolean isSelected = child == this.selectedView;
          TextView tab = (TextView) child;
          tab.setBackgroundResource(
              isSelected ? R.drawable.bg_glossary_tab_selected : R.drawable.bg_glossary_tab
          );
          tab.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#222222"));
        }
      }

      // The filter reads the id that was just stored, and the adapter also receives the current
      // vocabulary id for the presenter's audio source.
      ArrayList<BaseStruct.FloatingGlossaryItem> list = this.presenter.filterItems(this.presenter.selectedCategoryId);
      String vocabularyId = this.presenter.utils.getVocabularyId(this.presenter.audioFrom);
      this.adapter.setData(vocabularyId, list);
    }
  }
}
