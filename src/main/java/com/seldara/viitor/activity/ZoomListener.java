/*
 * Zoom callback for ZoomImageView whose start and end handlers both do nothing, so zooming
 * triggers nothing extra.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.ZoomImageView;

public final class ZoomListener implements ZoomImageView.ZoomCallback {
    @Override
    public final void onZoomEnd() {
    }

    @Override
    public final void onZoomStart() {
    }

    public ZoomListener() {
    }
}
