/*
 * Forwards pinch gestures from a ScaleGestureDetector to the ZoomImageView it was built with: each
 * scale step goes to handleScale, and the end of the gesture goes to handleScaleEnd.
 */
package com.seldara.viitor;

import android.view.ScaleGestureDetector;

public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
  public final ZoomImageView zoomView;

  public ZoomGestureListener(final ZoomImageView zoomView) {
    super();
    this.zoomView = zoomView;
  }

  @Override
  public boolean onScale(final ScaleGestureDetector detector) {
    this.zoomView.handleScale(detector);
    return true;
  }

  @Override
  public void onScaleEnd(final ScaleGestureDetector detector) {
    this.zoomView.handleScaleEnd(detector);
  }
}
