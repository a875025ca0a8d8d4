/*
 * A Canvas implementation in which every operation, from transforms and clipping to drawing,
 * throws UnsupportedOperationException instead of acting. It holds no state, so the single shared
 * INSTANCE can fill any place that needs a Canvas object. Any actual call on it fails at once.
 */
package app.drawing;

import x0.PathData;

import y0.AnalyticsUtils;
import y0.Canvas;
import y0.Paint;
import y0.SaveSegmentTask;

public final class NoOpCanvas implements Canvas {

  /**
   * One shared instance suffices because the class has no other fields and nothing to configure.
   */
  public static final NoOpCanvas INSTANCE = new NoOpCanvas();

  @Override
  public final void drawCircle(float radius, long center, Paint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void translate(float dx, float dy) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void rotate(float degrees) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void drawRect(
      float left, float top, float right, float bottom, Paint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void drawImageRect(AnalyticsUtils image, long srcOffset, long srcSize, long dstOffset, long dstSize, Paint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void save() {
    // save and restore throw as well, so code that brackets drawing with them fails at its first
    // save rather than at the matching restore.
    throw new UnsupportedOperationException();
  }

  @Override
  public final void restore() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void concat(float[] matrix) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void drawPath(SaveSegmentTask path, Paint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void drawImage(AnalyticsUtils image, long topLeft, Paint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void saveLayer(PathData bounds, Paint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void drawArc(
      float left, float top, float right, float bottom, float startAngle, float sweepAngle, Paint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void clipPath(SaveSegmentTask path, int clipOp) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void clipRect(
      float left, float top, float right, float bottom, int clipOp) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void scale(float sx, float sy) {
    throw new UnsupportedOperationException();
  }

  /**
   * The Z toggles throw too, so even calls that only change state and draw nothing are rejected.
   */
  @Override
  public final void enableZ() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void drawRoundRect(float left, float top, float right, float bottom,
                    float rx, float ry, Paint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void drawLine(long start, long end, Paint paint) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void disableZ() {
    throw new UnsupportedOperationException();
  }
}
