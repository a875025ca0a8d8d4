/*
 * Lifecycle listener that, when its onShow fires, makes the HomeNewActivity it holds start the
 * CameraTrans feature.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LifecycleListener;

public final class HomeCameraCallback implements LifecycleListener {
    public final HomeNewActivity activity;

    public HomeCameraCallback(HomeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.startFeature(BaseStruct.AudioFrom.CameraTrans);
    }
}
