/*
 * Click handler that LanguageSelectAdapter sets once per SelectHolder when the holder is created.
 * It reads the option at the holder's current adapter position and passes it to the adapter's
 * listener without changing any selection flags. Because onBindViewHolder sets
 * SelectItemClickListener on the same item view, this handler only applies until the holder's
 * first bind.
 */
package com.seldara.viitor.adapter;

import android.view.View;

public final class ItemClickListener
        implements View.OnClickListener {

    public final LanguageSelectAdapter adapter;
    public final LanguageSelectAdapter.SelectHolder holder;

    public ItemClickListener(LanguageSelectAdapter languageSelectAdapter, LanguageSelectAdapter.SelectHolder selectHolderTemp) {
        adapter = languageSelectAdapter;
        holder = selectHolderTemp;
    }

    @Override
    public final void onClick(View view) {
        LanguageSelectAdapter.LanguageOption item = (LanguageSelectAdapter.LanguageOption) adapter.options.get(holder.getAdapterPosition());
        if (adapter.listener != null) {
            adapter.listener.onSelect(item);
        }
    }
}
