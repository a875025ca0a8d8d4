/*
 * On a long press, copies the text captured when the listener was made, through the adapter's
 * rtvtUtils and the adapter's context. It always returns true, so the press is consumed and no
 * click follows.
 */
package com.seldara.viitor.adapter;

import android.content.ContextWrapper;
import android.view.View;

public final class TextCopyLongClickListener implements View.OnLongClickListener {
    public final TranslateAdapter2 adapter;
    public final TranslateAdapter2.TextHolder holder;
    public final String text;

    public TextCopyLongClickListener(TranslateAdapter2 adapter, TranslateAdapter2.TextHolder holder, String text) {
        this.adapter = adapter;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View v) {
        ContextWrapper context = this.adapter.context;
        adapter.rtvtUtils.copyText(context, text);
        return true;
    }
}
