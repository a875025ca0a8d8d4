/*
 * Click handler for one option in a group. It writes its value into a shared one-element holder,
 * then asks HistoryFolderDialogs.updateColorSelection to redraw the group's views with that value
 * selected.
 */
package com.seldara.viitor.utils;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public final class SelectIndexClickListener implements View.OnClickListener {
    public final int[] selectedHolder;

    public final int value;

    public final ArrayList views;

    public final ImageView imageView;

    public SelectIndexClickListener(int[] selectedHolder, int value, ArrayList views, ImageView imageView) {
        this.selectedHolder = selectedHolder;
        this.value = value;
        this.views = views;
        this.imageView = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int selected = this.value;
        // Several listeners can share one holder, so the last click wins.
        this.selectedHolder[0] = selected;
        HistoryFolderDialogs.updateColorSelection(this.views, selected, this.imageView);
    }
}
