package com.seldara.viitor.activity;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Clicks are consumed without any further action
        int initialState = ShowCompletePicActivity.INITIAL_STATE;
    }
}
