/*
 * Declares a drawing surface whose size comes from its DrawContext, with abstract draw operations
 * for shapes, paths and images. The static helpers emulate default arguments: a bit mask picks
 * which parameters are replaced before the call is forwarded to the matching draw method. Typical
 * defaults are origin 0, a size reaching from topLeft to the far corner, alpha 1.0, Fill.INSTANCE
 * as style and blend mode 3. getSize and getCenter read the context on every call, so they follow
 * later size changes.
 */
package app.drawing;

import app.util2.ResponseParser;

import o1.Density;
import o1.LayoutDirection;

import x0.AuthPageController;

import y0.AnalyticsUtils;
import y0.ColorFilter;
import y0.ColorFilterImpl;
import y0.ImageBitmap;
import y0.ImageBitmapImpl;
import y0.SaveSegmentTask;

public interface DrawScope extends Density {

  // Subtracts the float pair packed in target from the one packed in input (high and low 32 bits).
  public static long subtractPacked(long input, long target) {
    float f = Float.intBitsToFloat((int) (input >> 32)) - Float.intBitsToFloat((int) (target >> 32));
    float f2 = Float.intBitsToFloat((int) (input & 0xffffffffL)) - Float.intBitsToFloat((int) (target & 0xffffffffL));
    // The low half is masked to 32 bits so a negative float's sign-extended int cannot overwrite
    // the high half. For example, (10, 20) minus (2, 5) packs (8, 15).
    return (4294967295L & ((long) Float.floatToRawIntBits(f2))) | (((long) Float.floatToRawIntBits(f)) << 32);
  }

  // In the helpers below, each set bit of mask makes the matching argument take its default value.
  public static void drawLineDefaults(
      DrawCanvas drawCanvas, ImageBitmap brush, long start, long end, float strokeWidth, float alpha, int mask) {
    // Only bit 64 is read. Cap 0, no path effect, no color filter and blend mode 3 are passed on
    // every call.
    if ((mask & 64) != 0) {
      alpha = 1.0f;
    }

    drawCanvas.drawLine(brush, start, end, strokeWidth, 0, null, alpha, null, 3);
  }

  public static void drawRoundRectDefaults(
      DrawCanvas drawCanvas, ImageBitmapImpl brush, long topLeft, long size, long cornerRadius, StateFlow s, int mask) {
    if ((mask & 2) != 0) {
      topLeft = 0;
    }

    // The topLeft default is applied first, so the size default measures from the final corner: a
    // 100x50 canvas with topLeft (10, 5) gets size (90, 45).
    if ((mask & 4) != 0) {
      size = subtractPacked(drawCanvas.getSize(), topLeft);
    }

    // Alpha is fixed at 1.0, and here bit 32 selects Fill, whereas the DrawScope form below uses
    // bit 16.
    drawCanvas.drawRoundRect(brush, topLeft, size, cornerRadius, 1.0f, (mask & 32) != 0 ? Fill.INSTANCE : s, null, 3);
  }

  public static void drawImageDefaults(
      DrawScope drawScope,
      AnalyticsUtils image,
      long srcOffset,
      long srcSize,
      long dstOffset,
      long dstSize,
      float alpha,
      StateFlow s,
      ColorFilter colorFilter,
      int blendMode,
      int filterQuality,
      int mask) {
    // Bits 2, 8, 16, 32, 64, 256 and 512 are read, while srcSize and colorFilter pass through as
    // given. With bit 16 the destination takes the source size.
    long offset = (mask & 2) != 0 ? 0 : srcOffset;
    dstOffset = (mask & 8) != 0 ? 0 : dstOffset;
    dstSize = (mask & 16) != 0 ? srcSize : dstSize;
    alpha = (mask & 32) != 0 ? 1.0f : alpha;
    s = (mask & 64) != 0 ? Fill.INSTANCE : s;
    blendMode = (mask & 256) != 0 ? 3 : blendMode;
    filterQuality = (mask & 512) != 0 ? 1 : filterQuality;

    drawScope.drawImage(image, offset, srcSize, dstOffset, dstSize, alpha, s, colorFilter, blendMode, filterQuality);
  }

  public static void drawRoundRectDefaults(
      DrawScope drawScope, long color, long topLeft, long size, long cornerRadius, StateFlow s, int mask) {
    if ((mask & 2) != 0) {
      topLeft = 0;
    }

    if ((mask & 4) != 0) {
      size = subtractPacked(drawScope.getSize(), topLeft);
    }

    drawScope.drawRoundRect(color, topLeft, size, cornerRadius, (mask & 16) != 0 ? Fill.INSTANCE : s, 1.0f, null, 3);
  }

  public static void drawRectDefaults(
      DrawScope drawScope, ImageBitmap brush, long topLeft, long size, float alpha, StateFlow s, int mask) {
    if ((mask & 2) != 0) {
      topLeft = 0;
    }

    if ((mask & 4) != 0) {
      size = subtractPacked(drawScope.getSize(), topLeft);
    }

    drawScope.drawRect(
        brush,
        topLeft,
        size,
        (mask & 8) != 0 ? 1.0f : alpha,
        (mask & 16) != 0 ? Fill.INSTANCE : s,
        null, 3);
  }

  public static void drawRectDefaults(
      DrawScope drawScope, long color, long size, float alpha, ColorFilter colorFilter, int mask) {
    // Draws from the origin with Fill in every case. With bit 4 the size is the full canvas size,
    // because subtracting the packed zero leaves it unchanged. Bit 32 drops the color filter, and
    // bit 64 picks blend mode 3 over 0.
    drawScope.drawRect(
        color,
        0L,
        (mask & 4) != 0 ? subtractPacked(drawScope.getSize(), 0L) : size,
        (mask & 8) != 0 ? 1.0f : alpha,
        Fill.INSTANCE,
        (mask & 32) != 0 ? null : colorFilter,
        (mask & 64) != 0 ? 3 : 0);
  }

  public static void drawPathDefaults(
      DrawScope drawScope, SaveSegmentTask path, ImageBitmap brush, float alpha, Stroke s, int mask) {
    // Only bits 4, 8 and 32 are read. The color filter is always null, and without bit 32 blend
    // mode 0 is passed rather than 3.
    drawScope.drawPath(
        path,
        brush,
        (mask & 4) != 0 ? 1.0f : alpha,
        (mask & 8) != 0 ? Fill.INSTANCE : s,
        null,
        (mask & 32) != 0 ? 3 : 0);
  }

  public static void drawCircleDefaults(
      DrawScope drawScope, long color, float radius, long center, StateFlow s, int mask) {
    // Bits 2 and 4 derive radius and center from the current size, so they are recomputed on each
    // call. Bit 16 selects Fill, and alpha 1.0 and blend mode 3 are fixed.
    if ((mask & 2) != 0) {
      radius = AuthPageController.minDimension(drawScope.getSize()) / 2.0f;
    }

    if ((mask & 4) != 0) {
      center = drawScope.getCenter();
    }

    drawScope.drawCircle(
        color,
        radius,
        center,
        1.0f,
        (mask & 16) != 0 ? Fill.INSTANCE : s,
        null, 3);
  }

  public static void drawPathDefaults(
      DrawScope drawScope, SaveSegmentTask path, long color, Stroke s, int mask) {
    drawScope.drawPath(path, color, 1.0f, (mask & 8) != 0 ? Fill.INSTANCE : s, null, 3);
  }

  public static void drawImageDefaults(
      DrawCanvas drawCanvas, AnalyticsUtils image, ColorFilterImpl colorFilter) {
    // Draws at offset 0 with alpha 1.0, Fill and blend mode 3, so only the image and colorFilter
    // vary.
    drawCanvas.drawImage(image, 0L, 1.0f, Fill.INSTANCE, colorFilter, 3);
  }

  default void drawImage(
      AnalyticsUtils image, long srcOffset, long srcSize, long dstOffset, long dstSize, float alpha, StateFlow s,
      ColorFilter colorFilter, int blendMode, int filterQuality) {
    // filterQuality is not passed on; the other arguments go to the nine-argument form unchanged.
    drawImage(image, srcOffset, srcSize, dstOffset, dstSize, alpha, s, colorFilter, blendMode);
  }

  void drawImage(
      AnalyticsUtils image, long srcOffset, long srcSize, long dstOffset, long dstSize, float alpha, StateFlow s,
      ColorFilter colorFilter, int blendMode);

  default long getCenter() {
    return B4.SizeUtils.center(getDrawContext().getSize());
  }

  default long getSize() {
    return getDrawContext().getSize();
  }

  void drawOval(
      ImageBitmap brush, long topLeft, long size, float alpha, StateFlow s, ColorFilter colorFilter, int blendMode);

  void drawArc(
      long color, float startAngle, float sweepAngle, long topLeft, long size, float alpha, StateFlow s,
      ColorFilter colorFilter, int blendMode);

  void drawCircle(long color, float radius, long center, float alpha, StateFlow s, ColorFilter colorFilter, int blendMode);

  void drawRoundRect(
      long color, long topLeft, long size, long cornerRadius, StateFlow s, float alpha, ColorFilter colorFilter,
      int blendMode);

  void drawPath(
      SaveSegmentTask path, long color, float alpha, StateFlow s, ColorFilter colorFilter, int blendMode);

  DrawContext getDrawContext();

  void drawPath(
      SaveSegmentTask path, ImageBitmap brush, float alpha, StateFlow s, ColorFilter colorFilter, int blendMode);

  LayoutDirection getLayoutDirection();

  void drawImage(
      AnalyticsUtils image, long topLeft, float alpha, StateFlow s, ColorFilter colorFilter, int blendMode);

  void drawRect(
      ImageBitmap brush, long topLeft, long size, float alpha, StateFlow s, ColorFilter colorFilter, int blendMode);

  void drawLine(
      ImageBitmap brush, long start, long end, float strokeWidth, int cap, ResponseParser pathEffect, float alpha,
      ColorFilter colorFilter, int blendMode);

  void drawRoundRect(
      ImageBitmap brush, long topLeft, long size, long cornerRadius, float alpha, StateFlow s, ColorFilter colorFilter,
      int blendMode);

  void drawRect(
      long color, long topLeft, long size, float alpha, StateFlow s, ColorFilter colorFilter, int blendMode);
}
