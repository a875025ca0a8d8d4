/*
 * Shows a picture fitted and centred in the view, lets it be pinched between 1x and MAX_SCALE and
 * lets it be dragged while zoomed. Two matrices combine. baseMatrix fits the drawable to the view
 * and is rebuilt by reSetState on each new drawable or size change. zoomMatrix holds the user's
 * zoom and pan on top of it. handleScale and handleScaleEnd take pinch updates, onTouchEvent
 * handles tap, drag and swipe, and after each change keepInside corrects the pan before
 * applyMatrix sets the product as the image matrix.
 */
package com.seldara.viitor;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose picture fits the view and can be pinched to zoom (up to four times) and
 * dragged while zoomed. A tap is a click; a horizontal swipe at fit size is reported through
 * movePicEvent as forward (to the left) or backward (to the right).
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * Upper bound of scale, the zoom relative to the fitted picture; the lower bound is 1, the
     * fitted size itself.
     */
    public static final float MAX_SCALE = 4.0f;

    /** A swipe at fit size, for pictures shown one after another. */
    public interface MovePicEvent {
        void forward();

        void backward();
    }

    public interface OnImageListener {
        void onImageReset();

        void onImageTapped();
    }

    public interface ZoomCallback {
        void onZoomStart();

        void onZoomEnd();
    }

    public MovePicEvent movePicEvent;
    public OnImageListener imageListener;
    public ZoomCallback zoomCallback;

    public final Matrix baseMatrix = new Matrix();
    public final Matrix zoomMatrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public final int touchSlop;
    /**
     * Zoom on top of the fit, kept within 1 and MAX_SCALE by handleScale; at 1 zoomMatrix has no
     * scaling in it.
     */
    public float scale = 1.0f;
    public boolean scaling;
    /**
     * Set once the finger has gone more than touchSlop from the down point on either axis. On
     * ACTION_UP it separates a tap from a drag or swipe.
     */
    public boolean moved;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw with the matrix given to setImageMatrix instead of
        // its own fitting.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener(this));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a drawable before this class's fields exist.
        if (baseMatrix != null) {
            reSetState();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reSetState();
    }

    /** Back to the picture fitted and centred in the view. */
    public void reSetState() {
        scale = 1.0f;
        zoomMatrix.reset();
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        baseMatrix.reset();
        // Without a drawable, before the view has a size, or for a drawable with no intrinsic
        // size, baseMatrix stays the identity.
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, width, height);
            // CENTER scales uniformly to fit and then centres; e.g. a 2000x1000 picture in a
            // 1000x1000 view is scaled by 0.5 to 1000x500 and moved down 250.
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
        if (imageListener != null) {
            imageListener.onImageReset();
        }
    }

    public void handleScale(ScaleGestureDetector detector) {
        if (!scaling) {
            scaling = true;
            if (zoomCallback != null) {
                zoomCallback.onZoomStart();
            }
        }
        float factor = detector.getScaleFactor();
        // The wanted scale is clamped and the factor recomputed from it, so scale and zoomMatrix
        // stay in step. E.g. at 3.5 a pinch factor of 1.5 would give 5.25; this is clamped to 4,
        // and the matrix scales by 4 / 3.5, about 1.14.
        float next = Math.max(1.0f, Math.min(MAX_SCALE, scale * factor));
        factor = next / scale;
        scale = next;
        // Scaling about the fingers' focus point keeps the spot under them in place.
        zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepInside();
        applyMatrix();
    }

    public void handleScaleEnd(ScaleGestureDetector detector) {
        scaling = false;
        // handleScale never lets scale fall below 1, so this runs when the pinch ends at fit size;
        // the reset also drops any leftover pan.
        if (scale <= 1.0f) {
            zoomMatrix.reset();
            applyMatrix();
        }
        if (zoomCallback != null) {
            zoomCallback.onZoomEnd();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so scaling is already current when the cases below
        // read it.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                // Returning true on DOWN makes the view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                // A drag only moves a zoomed picture, with one finger.
                if (!scaling && scale > 1.0f && event.getPointerCount() == 1) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside();
                    applyMatrix();
                    // Keeps a scrolling parent from taking over the gesture while the picture is
                    // being panned.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap means no move past the slop and no pinch in progress.
                if (!moved && !scaling) {
                    if (imageListener != null) {
                        imageListener.onImageTapped();
                    }
                    performClick();
                } else if (scale <= 1.0f && movePicEvent != null) {
                    float dx = event.getX() - downX;
                    // A swipe counts only if it covers more than a quarter of the width and is
                    // more horizontal than vertical. E.g. in a 1000 px view a 300 px move to the
                    // left calls forward, while a 200 px move does nothing.
                    if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                        if (dx < 0) {
                            movePicEvent.forward();
                        } else {
                            movePicEvent.backward();
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** A zoomed picture is kept covering the view: no gap opens at any edge. */
    public final void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Maps the drawable's rectangle through base and zoom together to get where the picture
        // lies in the view.
        Matrix current = new Matrix(baseMatrix);
        current.postConcat(zoomMatrix);
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        current.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        // A side no larger than the view is centred; a larger side is shifted until its edge meets
        // the view's edge. E.g. a 2000 px wide picture whose left edge sits at 100 in a 1000 px
        // view moves by -100.
        if (bounds.width() <= getWidth()) {
            dx = (getWidth() - bounds.width()) / 2f - bounds.left;
        } else if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < getWidth()) {
            dx = getWidth() - bounds.right;
        }
        if (bounds.height() <= getHeight()) {
            dy = (getHeight() - bounds.height()) / 2f - bounds.top;
        } else if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        zoomMatrix.postTranslate(dx, dy);
    }

    public final void applyMatrix() {
        // The base fit comes first and zoom after it, so zoomMatrix works in view coordinates and
        // gesture focus points and finger deltas apply to it directly.
        Matrix current = new Matrix(baseMatrix);
        current.postConcat(zoomMatrix);
        setImageMatrix(current);
    }
}
