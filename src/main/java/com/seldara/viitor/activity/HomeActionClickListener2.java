/*
 * Routes a home-screen click to HomeNewActivity.startFeature. Mode 0 starts voice translation, and
 * any other mode starts the floating subtitle feature.
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.frame.BaseStruct;

public final class HomeActionClickListener2 implements View.OnClickListener {
    
    /**
     * Fixed at construction. Only the value 0 selects VoiceTranslate, and every other value,
     * negative ones included, falls through to FloatSub.
     */
    public final int mode;

    public final HomeNewActivity activity;

    public HomeActionClickListener2(HomeNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) { switch(mode) {
        case 0: {
            boolean flag = HomeNewActivity.languageSwitched;
            HomeNewActivity activity = this.activity;
            activity.startFeature(BaseStruct.AudioFrom.VoiceTranslate);
            break;
        }
        default: {
            boolean flag = HomeNewActivity.languageSwitched;
            HomeNewActivity activity = this.activity;
            activity.startFeature(BaseStruct.AudioFrom.FloatSub);
        }
    }
    }
}
