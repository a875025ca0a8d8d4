package com.seldara.viitor.activity;

/**
 * Holds only a reference to the home screen.
 */
public final class HomeActivity {
    public final HomeNewActivity activity;

    public HomeActivity(HomeNewActivity activity) {
        this.activity = activity;
    }
}
