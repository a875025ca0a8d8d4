/*
 * Click listener for home-screen buttons whose action depends on mode: 0 starts the text
 * translation feature, and every other value calls selectMode(false).
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.frame.BaseStruct;

public final class HomeTextTranslateClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeNewActivity activity;

    public HomeTextTranslateClickListener(HomeNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                HomeNewActivity homeNewActivity = activity;
                homeNewActivity.getClass();
                homeNewActivity.startFeature(BaseStruct.AudioFrom.TextTranslate);
                break;
            }
            default: {
                // Passing false mirrors HomeLiveVoiceClickListener, which calls selectMode(true)
                // from its default branch.
                activity.selectMode(false);
                break;
            }
        }
    }
}
