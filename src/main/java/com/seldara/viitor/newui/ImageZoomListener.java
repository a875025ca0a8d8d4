/*
 * Supplies a zoom image view listener whose reset and tap callbacks both do nothing.
 */
package com.seldara.viitor.newui;

import com.seldara.viitor.ZoomImageView;

public final class ImageZoomListener implements ZoomImageView.OnImageListener {
   @Override
   public final void onImageReset() {
   }

   @Override
   public final void onImageTapped() {
   }
}
