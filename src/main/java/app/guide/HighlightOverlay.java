/*
 * Steps through an array of views, dimming the activity with a HighlightMaskView that leaves a
 * rounded hole around the current view. It places that step's hint image beside the hole. next
 * moves stepIndex forward: past the last view it removes the overlay and runs onFinish, otherwise
 * updateStep recomputes hole and image from current screen positions. LayoutListener reruns
 * updateStep when layout changes. removeOverlay detaches it and clears the view references, which
 * turns later updateStep calls into no-ops.
 */
package app.guide;

import app.tasks.ErrorTask;
import app.caption.CaptionUpdateTask;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.utils.RTVTUtils;

public final class HighlightOverlay {
  public final LayoutListener layoutListener = new LayoutListener(this);
  public final BaseActivity activity;
  public final RTVTUtils utils;
  public final View[] highlightViews;
  /**
   * Paired with highlightViews by index; the constructor requires equal lengths.
   */
  public final HighlightStep[] stepImages;
  public final ErrorTask onFinish;
  public FrameLayout overlayView;
  public HighlightMaskView maskView;
  public ImageView hintImage;
  public int stepIndex;
  public boolean shown;

  public HighlightOverlay(BaseActivity activity, RTVTUtils utils, View[] highlightViews, HighlightStep[] stepImages, ErrorTask onFinish) {
    // Both arrays must be non-empty and the same length, since updateStep indexes them together.
    if (highlightViews.length == 0) {
      throw new IllegalArgumentException("highlightViews must be non-empty");
    }
    if (stepImages.length != highlightViews.length) {
      throw new IllegalArgumentException("stepImages length must match highlightViews");
    }
    this.activity = activity;
    this.utils = utils;
    this.highlightViews = highlightViews;
    this.stepImages = stepImages;
    this.onFinish = onFinish;
  }

  public final void next() {
    // Reaching highlightViews.length, e.g. index 3 with three views, removes the overlay and then
    // runs onFinish.
    int next = this.stepIndex + 1;
    this.stepIndex = next;
    if (next >= this.highlightViews.length) {
      removeOverlay();
      this.onFinish.run();
    } else {
      updateStep();
    }
  }

  public final void removeOverlay() {
    BaseActivity activity = this.activity;
    // Returns when not shown, so a second call does nothing.
    if (!this.shown) return;
    // Exceptions from detaching the listener are swallowed so the overlay view below is still
    // removed.
    try {
      View decor = activity.getWindow().getDecorView();
      decor.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    } catch (Exception ignored) {
    }
    ViewGroup content = activity.findViewById(android.R.id.content);
    if (content != null && this.overlayView != null) {
      content.removeView(this.overlayView);
    }
    this.overlayView = null;
    this.maskView = null;
    this.hintImage = null;
    this.shown = false;
  }

  public final boolean isShowing() {
    return this.shown && this.overlayView != null && this.overlayView.getParent() != null;
  }

  public final void updateStep() {
    int targetWidth;
    int targetHeight;
    HighlightMaskView maskView = this.maskView;
    if (maskView == null || !this.shown) return;
    int index = this.stepIndex;
    // An out-of-range index clears the hole, so everything dims, and hides the hint.
    if (index < 0 || index >= this.highlightViews.length) {
      maskView.bounds.setEmpty();
      maskView.invalidate();
      if (this.hintImage != null) this.hintImage.setVisibility(View.GONE);
      return;
    }
    View targetView = this.highlightViews[index];
    // A missing or unmeasured target clears the hole and hint. A CaptionUpdateTask for this
    // overlay is then posted to the overlay view's queue.
    if (targetView == null || (targetWidth = targetView.getWidth()) <= 0 || (targetHeight = targetView.getHeight()) <= 0) {
      maskView.bounds.setEmpty();
      maskView.invalidate();
      if (this.hintImage != null) this.hintImage.setVisibility(View.GONE);
      this.overlayView.post(new CaptionUpdateTask(4, this));
      return;
    }

    int[] targetPos = new int[2];
    int[] overlayPos = new int[2];
    targetView.getLocationOnScreen(targetPos);
    this.overlayView.getLocationOnScreen(overlayPos);

    // Mask bounds (with inset)
    float inset = 6.0f;
    int insetPx = RTVTUtils.dpToPx(inset);
    // Overlay-local box grown by the inset on each side; e.g. target at (40,300) size 100x100,
    // overlay at (0,60), inset 18px gives (22,222)-(158,358).
    int leftPx = targetPos[0] - overlayPos[0];
    float left = leftPx - insetPx;
    int topPx = targetPos[1] - overlayPos[1];
    float top = topPx - insetPx;
    float right = leftPx + targetWidth + insetPx;
    int bottomPx = targetPos[1] - overlayPos[1];
    float bottom = bottomPx + targetHeight + insetPx;
    RectF maskRect = new RectF(left, top, right, bottom);

    float cornerRadius = 10.0f;
    // The corner radius is fixed at 10dp for every step.
    float cornerRadiusPx = RTVTUtils.dpToPx(cornerRadius);
    HighlightMaskView maskView2 = this.maskView;
    maskView2.bounds.set(maskRect);
    maskView2.cornerRadius = cornerRadiusPx;
    maskView2.invalidate();

    // Hint image
    if (this.hintImage != null) {
      // A missing step, zero resource or non-positive size hides the image; the hole is still
      // drawn.
      HighlightStep highlightStep = this.stepIndex < this.stepImages.length ? this.stepImages[this.stepIndex] : null;
      if (highlightStep == null || highlightStep.imageRes == 0 || highlightStep.width <= 0 || highlightStep.height <= 0) {
        this.hintImage.setVisibility(View.GONE);
        return;
      }

      int imageWidthPx = RTVTUtils.dpToPx(highlightStep.width);
      int imageHeightPx = RTVTUtils.dpToPx(highlightStep.height);
      float gapX = (float) RTVTUtils.dpToPx(0.0f);
      float gapY = (float) RTVTUtils.dpToPx(0.0f);
      float offsetX = (float) RTVTUtils.dpToPx(highlightStep.offsetX);
      float offsetY = (float) RTVTUtils.dpToPx(highlightStep.offsetY);

      float x;
      float y;
      // side codes: 0 above, 1 below, 2 left, 3 right of the hole; any other value puts the image
      // below, left-aligned plus offsetX.
      switch (highlightStep.side) {
        case 1:
          x = alignX(maskRect, imageWidthPx, offsetX, offsetY);
          y = maskRect.bottom + gapX;
          break;
        case 2:
          // Left: the image's right edge sits offsetX plus offsetY left of the hole, top aligned
          // with the hole's top.
          x = maskRect.left - offsetY - imageWidthPx - offsetX;
          y = maskRect.top + gapX;
          if (gapY > 0.0f) {
            float maxTop = (maskRect.bottom - gapY) - imageHeightPx;
            y = Math.min(y, maxTop);
          }
          break;
        case 3:
          // Right: starts offsetX past the hole's right edge, top aligned with it.
          x = maskRect.right + offsetX;
          y = maskRect.top + gapX;
          if (gapY > 0.0f) {
            float maxTop2 = (maskRect.bottom - gapY) - imageHeightPx;
            y = Math.min(y, maxTop2);
          }
          break;
        case 0:
          float offsetX2 = alignX(maskRect, imageWidthPx, offsetX, offsetY);
          x = offsetX2;
          // Above: the image's bottom touches the hole's top.
          y = (maskRect.top - gapY) - imageHeightPx - gapX;
          break;
        default:
          x = maskRect.left + offsetX;
          y = maskRect.bottom + gapX;
          break;
      }

      int containerW = this.overlayView.getWidth();
      int containerH = this.overlayView.getHeight();
      float padding = RTVTUtils.dpToPx(8.0f);
      // Keeps the image 8dp inside the overlay, only once the overlay has a size; e.g. width 1080,
      // image 300, padding 24 holds x within 24..756.
      if (containerW > 0 && containerH > 0) {
        float minX = padding;
        float maxX = (containerW - imageWidthPx) - padding;
        x = Math.max(minX, Math.min(x, maxX));

        float minY = padding;
        float maxY = (containerH - imageHeightPx) - padding;
        y = Math.max(minY, Math.min(y, maxY));
      }

      ImageView imageView = this.hintImage;
      imageView.setImageResource(highlightStep.imageRes);

      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
      // A view without params yet gets new ones sized to the image.
      if (layoutParams == null) {
        layoutParams = new FrameLayout.LayoutParams(imageWidthPx, imageHeightPx);
      }
      layoutParams.width = imageWidthPx;
      layoutParams.height = imageHeightPx;
      layoutParams.leftMargin = Math.round(x);
      layoutParams.topMargin = Math.round(y);
      // Zeroed so only the left and top margins place the image.
      layoutParams.rightMargin = 0;
      layoutParams.bottomMargin = 0;

      imageView.setLayoutParams(layoutParams);
      imageView.setVisibility(View.VISIBLE);
    }
  }

  // Horizontal position of an image above or below the highlight: left-aligned, right-aligned or centered.
  public static float alignX(RectF rect, float imageWidth, float offsetX, float offsetY) {
    // offsetX alone left-aligns the image with that inset.
    if (offsetY == 0.0f && offsetX > 0.0f) {
      return rect.left + offsetX;
    }
    // offsetY alone right-aligns it with that inset.
    if (offsetX == 0.0f && offsetY > 0.0f) {
      return (rect.right - imageWidth) - offsetY;
    }
    // Otherwise centers on the hole and shifts by half the offset difference; e.g. hole 100..400,
    // image 100, offsetX 20, offsetY 10 gives 200 + 5 = 205.
    float centerX = (offsetX - offsetY) / 2.0f + (rect.centerX() - (imageWidth / 2.0f));
    return centerX;
  }

  /**
   * Hint image for one step: drawable resource, size in dp, side code for updateStep's switch, and
   * dp offsets whose meaning depends on the side.
   */
  public static final class HighlightStep {
    public final int imageRes;
    public final int width;
    public final int height;
    public final int side;
    public final int offsetX;
    public final int offsetY;

    public HighlightStep(int imageRes, int width, int height, int side, int offsetX, int offsetY) {
      this.imageRes = imageRes;
      this.width = width;
      this.height = height;
      this.side = side;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
    }
  }

  /**
   * Dim layer with a rounded hole at bounds; updateStep writes bounds and cornerRadius.
   */
  public static final class HighlightMaskView extends View {
    public final Paint paint = new Paint(1);
    public final Path path = new Path();
    public final RectF bounds = new RectF();
    public float cornerRadius = 16.0f;

    public HighlightMaskView(BaseActivity context) {
      super(context);
      setWillNotDraw(false);
      this.paint.setColor(-1291845632);
    }

    @Override
    public final void onDraw(Canvas canvas) {
      int canvasWidth = getWidth();
      int canvasHeight = getHeight();
      if (canvasWidth <= 0 || canvasHeight <= 0) {
        return;
      }
      Path overlayPath = this.path;
      overlayPath.rewind();
      overlayPath.addRect(0.0f, 0.0f, canvasWidth, canvasHeight, Path.Direction.CW);
      // Even-odd filling cuts the highlighted area out of the dimmed layer.
      if (this.bounds.width() > 2.0f && this.bounds.height() > 2.0f) {
        overlayPath.addRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        overlayPath.setFillType(Path.FillType.EVEN_ODD);
      } else {
        // Bounds of 2px or less, e.g. after setEmpty, leave only the full rectangle, dimming
        // everything.
        overlayPath.setFillType(Path.FillType.WINDING);
      }
      canvas.drawPath(overlayPath, this.paint);
    }
  }
}
