/*
 * Two click actions are chosen by actionId. Action 0 dismisses a dialog on the home screen through
 * DialogUtils. Any other id opens ComicShowResultActivity for the clicked comic history entry.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.seldara.viitor.adapter.ComicTranslateHistoryAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DialogUtils;

public final class HomeDialogClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;
    public final Object payload;

    /**
     * The objects must match the id. Action 0 needs a HomeNewActivity target with a Dialog
     * payload; any other id needs a ComicTranslateHistoryAdapter with a ComicTranslateInfo.
     */
    public HomeDialogClickListener(Object target, int actionId, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                boolean z = HomeNewActivity.languageSwitched;
                HomeNewActivity homeNewActivity = (HomeNewActivity) this.target;
                homeNewActivity.getClass();
                DialogUtils.dismissDialog(homeNewActivity, (Dialog) this.payload);
                return;
            default:
                ComicTranslateHistoryAdapter comicTranslateHistoryAdapter = (ComicTranslateHistoryAdapter) this.target;
                comicTranslateHistoryAdapter.getClass();
                long j = ((BaseStruct.ComicTranslateInfo) this.payload).saveId;
                int i = ComicShowResultActivity.DEFAULT_MODE;
                Intent intent = new Intent(comicTranslateHistoryAdapter.activity, ComicShowResultActivity.class);
                // The result screen gets only the entry's saveId, passed as a long extra under the
                // key saveId.
                intent.putExtra("saveId", j);
                comicTranslateHistoryAdapter.activity.startActivity(intent);
                return;
        }
    }
}
