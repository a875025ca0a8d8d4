package com.seldara.viitor.activity;

import android.content.Context;
import android.content.Intent;

/** Deferred actions posted by {@link HomeNewActivity}; {@code mode} selects which one runs. */
public final class HomeFloatingRunnable implements Runnable {
    public final int mode;
    public final HomeNewActivity activity;

    public HomeFloatingRunnable(HomeNewActivity homeNewActivity, int i) {
        this.mode = i;
        activity = homeNewActivity;
    }

    @Override
    public final void run() {
        // Only mode 0 opens the floating subtitle screen; every other value, not just 1, takes the
        // guide branch.
        switch (this.mode) {
            case 0:
                {
                    // Reads the static flag; the value is not used.
                    boolean debugMode = HomeNewActivity.languageSwitched;
                    Context context = activity;
                    Intent intent = new Intent(context, FloatingSubActivity.class);
                    intent.setAction("android.intent.action.VIEW");
                    intent.putExtra("extra_delayed_open_floating_subtitle", true);
                    context.startActivity(intent);
                    break;
                }
            default:
                {
                    // Reads the static flag; the value is not used.
                    boolean debugMode = HomeNewActivity.languageSwitched;
                    activity.rtvtUtils.markGuideShown("HomeFloatingGuide");
                    // The guide is marked shown before the reference is dropped; nulling the field
                    // does not itself hide any view.
                    this.activity.guideOverlay = null;
                    break;
                }
        }
    }
}
