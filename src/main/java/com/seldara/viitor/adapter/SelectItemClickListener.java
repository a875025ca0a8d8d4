/*
 * Click handler that LanguageSelectAdapter creates on every bind for one option. It makes the
 * captured position the only selected option, reports the captured option to the adapter's
 * listener, and then rebinds the whole list so that both the old and new selections are redrawn.
 */
package com.seldara.viitor.adapter;

import android.view.View;

public final class SelectItemClickListener
        implements View.OnClickListener {

    public final LanguageSelectAdapter adapter;
    public final int position;
    public final LanguageSelectAdapter.LanguageOption item;

    public SelectItemClickListener(LanguageSelectAdapter languageSelectAdapter, int i, LanguageSelectAdapter.LanguageOption selectItem) {
        adapter = languageSelectAdapter;
        item = selectItem;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        LanguageSelectAdapter languageSelectAdapter = adapter;
        // Clears every other flag, so a single option ends up selected, e.g. 4 options and
        // position 2 give false, false, true, false.
        for (int i = 0; i < languageSelectAdapter.options.size(); i++) {
            if (i == this.position) {
                ((LanguageSelectAdapter.LanguageOption) languageSelectAdapter.options.get(i)).selected = true;
            } else {
                ((LanguageSelectAdapter.LanguageOption) languageSelectAdapter.options.get(i)).selected = false;
            }
        }
        if (languageSelectAdapter.listener != null) {
            languageSelectAdapter.listener.onSelect(this.item);
        }
        languageSelectAdapter.notifyDataSetChanged();
    }
}
