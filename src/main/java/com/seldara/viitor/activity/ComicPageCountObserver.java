/*
 * Refreshes the comic info panel's page counter whenever the observed value changes. The Integer
 * itself is only checked for null; the text comes from the shared counters, e.g. 10 total and 3
 * pending gives 7 done pages before the slash.
 */
package com.seldara.viitor.activity;

import app.ui.binding.InfoPanelBinding;

public final class ComicPageCountObserver implements androidx.lifecycle.Observer {
    public final ComicActivity activity;

    public ComicPageCountObserver(ComicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        BaseActivity baseActivity = activity;
        if (num != null) {
            int pagesDone = baseActivity.rtvtUtils.totalPages.get() - baseActivity.rtvtUtils.pendingPages.get();
            ((InfoPanelBinding) baseActivity.binding).textView.setText(pagesDone + "/" + baseActivity.rtvtUtils.totalPages + " Pages");
        }
    }
}
