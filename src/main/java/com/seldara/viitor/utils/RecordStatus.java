package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginParams;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide state of floating-subtitle recording, for a recorder that failed to start.
 */
public final class RecordStatus {
    /** Floating subtitles are no longer the session translating. */
    public static void clear() {
        RTVTUtils.INSTANCE.onStartFailed(BaseStruct.AudioFrom.FloatSub);
    }

    /** Lets the floating-subtitle screen refresh its record controls. */
    public static void notifyChanged() {
        EventBus.getDefault().post(new LoginParams(18));
    }
}
