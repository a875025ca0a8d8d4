/*
 * Click listener whose behavior is chosen by the type given at construction: type 0 ends the whole
 * process with System.exit(0), while any other type returns without acting on the clicked view.
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.utils.AnalyticsUtils;

public final class ExitOrNoOpClickListener implements View.OnClickListener {

    public final int type;

    public ExitOrNoOpClickListener(int type) {
        this.type = type;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int initialState = SplashPageActivity.INITIAL_STATE;
                System.exit(0);
                return;
            default:
                AnalyticsUtils tracker = AnalyticsUtils.tracker;
                return;
        }
    }
}
