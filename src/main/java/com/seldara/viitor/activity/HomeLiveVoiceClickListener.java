/*
 * One click listener class serves two home-screen buttons. Mode 0 starts the live voice
 * transcription feature, and any other mode calls selectMode(true).
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.frame.BaseStruct;

public final class HomeLiveVoiceClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeNewActivity activity;

    public HomeLiveVoiceClickListener(HomeNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                HomeNewActivity homeNewActivity = activity;
                homeNewActivity.getClass();
                homeNewActivity.startFeature(BaseStruct.AudioFrom.LiveVoiceTranscription);
                break;
            }
            default: {
                // The true argument is what sets this apart from HomeTextTranslateClickListener,
                // which makes the same call with false.
                activity.selectMode(true);
                break;
            }
        }
    }
}
