/*
 * Implements ZoomImageView.MovePicEvent with both forward and backward left empty, so picture-move
 * events are ignored.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.ZoomImageView;

public final class EmptyMovePicListener implements ZoomImageView.MovePicEvent {
    @Override
    public void forward() {}

    @Override
    public void backward() {

    }
}
