/*
 * Mutable holder for a HighlightOverlay reference, which starts as null.
 */
package app.guide;

public final class OverlayHolder {
  public HighlightOverlay overlay;
}
