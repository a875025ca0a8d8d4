/*
 * Callback for a TaskRunner task that writes a delivered title into the title text of the given
 * detail screen's binding; the finish notice does nothing.
 */
package com.seldara.viitor.newui;

import com.seldara.viitor.frame.TaskRunner;

import detailbinding.HistoryDetailBinding;

public final class TitleResultCallback implements TaskRunner.ResultCallback {
    public final NewHistoryDetailActivity activity;
    public TitleResultCallback(NewHistoryDetailActivity activity) { this.activity = activity; }
    @Override public void showTitle(String title) {
        ((HistoryDetailBinding) activity.binding).titleText.setText(title);
    }
    @Override public void onTaskFinished() {}
}
