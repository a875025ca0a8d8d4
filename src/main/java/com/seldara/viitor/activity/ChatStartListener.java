package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.LifecycleListener;

/** Starts the dialogue once the free plan's usage check let a non-VIP user go on. */
public final class ChatStartListener implements LifecycleListener {
    public final ChatActivity activity;

    public ChatStartListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow() {
        activity.logWithTag("dialogue_start_translate", ApiConfig.DIALOGUE_TRANSLATE);
        activity.refreshPage();
        activity.startSession(new ChatTranslateCallback(activity));
    }
}
