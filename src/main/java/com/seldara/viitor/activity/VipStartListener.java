/*
 * Receives onShow after the microphone permission request from onActionClick. VIP users start at
 * once: the start is logged, the page refreshed and a session started with ChatTranslateCallback.
 * Others go through checkUsageLimit for a real start, and ChatStartListener receives the result.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LifecycleListener;

public final class VipStartListener implements LifecycleListener {
    public final ChatActivity activity;

    public VipStartListener(ChatActivity chatActivity) {

        this.activity = chatActivity;

    }

    @Override
    public final void onShow() {

        if (activity.rtvtUtils.isVipUser()) {

            activity.logWithTag("dialogue_start_translate", ApiConfig.DIALOGUE_TRANSLATE);
            activity.refreshPage();
            activity.startSession(new ChatTranslateCallback(activity));

        } else {
            activity.rtvtUtils.checkUsageLimit(BaseStruct.AudioFrom.DialogueTranslate, BaseStruct.TriggerTiming.RealStart, new ChatStartListener(this.activity));
        }

    }
}
