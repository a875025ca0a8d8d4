/*
 * Holds a fixed reference to a HistoryActivity for code that needs it.
 */
package com.seldara.viitor.activity;

public final class HistoryActivityHolder {

    public final HistoryActivity activity;

    public HistoryActivityHolder(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }
}
