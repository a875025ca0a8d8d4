/*
 * Click listener that forwards any click to the auth page controller's onBackClick through the
 * owning AuthUICallback.
 */
package com.seldara.viitor.utils;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final AuthUICallback owner;

    public BackClickListener(AuthUICallback authUICallback) {
        owner = authUICallback;
    }

    @Override
    public void onClick(View view) {
        owner.controller.onBackClick();
    }
}
