package com.seldara.viitor.activity;

import android.app.Activity;
import android.view.View;

/** Back control of the comic result and comic feedback pages: closes the page. */
public final class ComicBackClickListener implements View.OnClickListener {
    public final Activity activity;

    public ComicBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
