package com.seldara.viitor.utils;

import android.app.Activity;

import com.dorsarix.fusion.auth.DorsarixFusionAuthCallBack;
import com.dorsarix.fusion.auth.DorsarixFusionBusiness;
import com.dorsarix.fusion.auth.token.DorsarixFusionAuthToken;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sets up the fusion auth SDK for a sign-in screen shortly after it opens (ActionTask kind 5), off
 * the main thread and only while the screen is still there.
 */
public final class FusionAuthManager {
    /** Set while a set-up is pending; cleared however it ends, so a later one can start. */
    public final AtomicBoolean initializing = new AtomicBoolean(false);
    /** The sign-in screen the SDK is set up for. */
    public WeakReference<Activity> activityRef;
    public final DorsarixFusionBusiness authSdk = new DorsarixFusionBusiness();
    /** The scene configured for this app, the same one AliFusionTask starts. */
    public final String templateId = AliFusionTask.TEMPLATE_ID;
    /** The SDK auth token the app's server issued. */
    public DorsarixFusionAuthToken authConfig;
    public DorsarixFusionAuthCallBack authCallback;

    /** The SDK can be set up only with a token and a callback to report to. */
    public boolean canInit() {
        return authConfig != null && authCallback != null;
    }
}
