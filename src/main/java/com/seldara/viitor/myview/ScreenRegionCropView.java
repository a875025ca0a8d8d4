/*
 * Draws a movable, resizable selection rectangle over a dimmed view: four mask bands shade
 * everything outside cropRect, and the rectangle gets a thin border and L-shaped corner handles.
 * On ACTION_DOWN, detectMode picks a corner or the interior within a density-scaled tolerance.
 * Each ACTION_MOVE rebuilds the rectangle from the snapshot taken at the down event plus the total
 * finger offset, so offsets never accumulate. A move keeps the size and slides back inside the
 * view, while a corner drag enforces minSize and then clampRegion. The rectangle is first placed
 * in onSizeChanged, and getRegion returns a copy of it.
 */
package com.seldara.viitor.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScreenRegionCropView extends View {

    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Crop area in view pixels; selectionRect refers to this same object, so a change made under
     * either name shows under both.
     */
    public final RectF cropRect = new RectF();
    /** The crop rectangle under the name the confirm handler reads. */
    public final RectF selectionRect = cropRect;
    /**
     * Scratch rectangle reused by every move event, so no allocation happens per frame.
     */
    public final RectF tempRect = new RectF();

    public float density = 1f;

    /**
     * Set after the first non-zero size, so later size changes only clamp the existing rectangle
     * instead of placing it again.
     */
    public boolean initialized;
    public int dragMode = MODE_NONE;

    public final float cornerLength;
    public final float handleStrokeWidth;
    /**
     * Distance on each axis within which a touch grabs a corner; 28 dp is 84 px at density 3.
     */
    public final float touchTolerance;
    /**
     * Smallest width and height a corner drag may leave, 72 dp, for example 216 px at density 3.
     */
    public final float minSize;

    public float touchDownX;
    public float touchDownY;
    /**
     * Copy of cropRect at ACTION_DOWN; every move is computed from it plus the total offset.
     */
    public final RectF startRect = new RectF();

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_TOP_LEFT = 2;
    private static final int MODE_TOP_RIGHT = 3;
    private static final int MODE_BOTTOM_LEFT = 4;
    private static final int MODE_BOTTOM_RIGHT = 5;

    public ScreenRegionCropView(Context context, AttributeSet attrs) {
        super(context, attrs);

        density = context.getResources().getDisplayMetrics().density;
        cornerLength = 22f * density;
        handleStrokeWidth = 3.5f * density;
        touchTolerance = 28f * density;
        minSize = 72f * density;

        maskPaint.setColor(0x66000000);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);
        borderPaint.setColor(0xFF4C8DFF);

        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(handleStrokeWidth);
        handlePaint.setStrokeCap(Paint.Cap.ROUND);
        handlePaint.setStrokeJoin(Paint.Join.ROUND);
        handlePaint.setColor(0xFF4C8DFF);

        setWillNotDraw(false);
    }

    public void setOnRegionChangeListener(OnRegionChangeListener listener) {
    }

    /**
     * Returns a copy, so callers cannot change the live rectangle.
     */
    public RectF getRegion() {
        return new RectF(cropRect);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;

        // Example on a 1080x2000 view at density 3: width 842.4, height min(440, 480) = 440, left
        // 118.8 and top 1160, so the rectangle spans 1160 to 1600 vertically.
        if (!initialized) {
            float rectWidth = w * 0.78f;
            float rectHeight = Math.min(h * 0.22f, 160f * density);
            float left = (w - rectWidth) / 2f;
            float top = h * 0.58f;
            cropRect.set(left, top, left + rectWidth, top + rectHeight);
            clampRegion();

            initialized = true;
        } else {
            clampRegion();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0 || cropRect.isEmpty()) return;

        float left = cropRect.left;
        float top = cropRect.top;
        float right = cropRect.right;
        float bottom = cropRect.bottom;

        // The bands above, below, left of and right of the rectangle cover everything except it,
        // so the selection itself stays undimmed.
        canvas.drawRect(0f, 0f, w, top, maskPaint);
        canvas.drawRect(0f, bottom, w, h, maskPaint);
        canvas.drawRect(0f, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, w, bottom, maskPaint);

        canvas.drawRect(cropRect, borderPaint);
        // The sign arguments point each handle's two arms inward along the edges that meet at its
        // corner.
        drawCorner(canvas, left, top, 1, 1);
        drawCorner(canvas, right, top, -1, 1);
        drawCorner(canvas, left, bottom, 1, -1);
        drawCorner(canvas, right, bottom, -1, -1);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;

        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before the interior, so a touch near a corner resizes even
                // though it is also inside. For a touch elsewhere, returning false lets other
                // handlers take the gesture.
                dragMode = detectMode(x, y);
                if (dragMode == MODE_NONE) return false;
                touchDownX = x;
                touchDownY = y;
                startRect.set(cropRect);
                // Stops ancestors from intercepting the rest of this gesture once a drag has
                // started.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;

            case MotionEvent.ACTION_MOVE:
                if (dragMode == MODE_NONE) return false;
                float dx = x - touchDownX;
                float dy = y - touchDownY;
                tempRect.set(startRect);

                switch (dragMode) {
                    case MODE_MOVE:
                        tempRect.offset(dx, dy);
                        float width = tempRect.width();
                        float height = tempRect.height();

                        // Each edge that went outside is pinned, and the opposite edge is set from
                        // the saved width or height, so moving never changes the size.
                        if (tempRect.left < 0f) {
                            tempRect.left = 0f;
                            tempRect.right = width;
                        }
                        if (tempRect.top < 0f) {
                            tempRect.top = 0f;
                            tempRect.bottom = height;
                        }
                        if (tempRect.right > getWidth()) {
                            tempRect.right = getWidth();
                            tempRect.left = tempRect.right - width;
                        }
                        if (tempRect.bottom > getHeight()) {
                            tempRect.bottom = getHeight();
                            tempRect.top = tempRect.bottom - height;
                        }
                        cropRect.set(tempRect);
                        break;
                    case MODE_TOP_LEFT:
                        tempRect.left += dx;
                        tempRect.top += dy;
                        break;
                    case MODE_TOP_RIGHT:
                        tempRect.right += dx;
                        tempRect.top += dy;
                        break;
                    case MODE_BOTTOM_LEFT:
                        tempRect.left += dx;
                        tempRect.bottom += dy;
                        break;
                    case MODE_BOTTOM_RIGHT:
                        tempRect.right += dx;
                        tempRect.bottom += dy;
                        break;
                    default:
                        invalidate();
                        return true;
                }

                // Example with minSize 216: a top-left drag that leaves the width at 150 sets left
                // to right minus 216, keeping the right edge where it was.
                if (dragMode != MODE_MOVE) {
                    if (tempRect.width() < minSize) {
                        if (dragMode == MODE_TOP_LEFT || dragMode == MODE_BOTTOM_LEFT) {
                            tempRect.left = tempRect.right - minSize;
                        } else {
                            tempRect.right = tempRect.left + minSize;
                        }
                    }
                    if (tempRect.height() < minSize) {
                        if (dragMode == MODE_TOP_LEFT || dragMode == MODE_TOP_RIGHT) {
                            tempRect.top = tempRect.bottom - minSize;
                        } else {
                            tempRect.bottom = tempRect.top + minSize;
                        }
                    }
                    cropRect.set(tempRect);
                    // clampRegion then trims edges that are past the view bounds and, if that
                    // leaves the rectangle too small, grows right or bottom up to the bounds.
                    clampRegion();
                }

                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Moves are ignored from here until the next down picks a mode.
                dragMode = MODE_NONE;
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    private int detectMode(float x, float y) {
        if (isNearPoint(x, y, cropRect.left, cropRect.top)) return MODE_TOP_LEFT;
        if (isNearPoint(x, y, cropRect.right, cropRect.top)) return MODE_TOP_RIGHT;
        if (isNearPoint(x, y, cropRect.left, cropRect.bottom)) return MODE_BOTTOM_LEFT;
        if (isNearPoint(x, y, cropRect.right, cropRect.bottom)) return MODE_BOTTOM_RIGHT;
        if (cropRect.contains(x, y)) return MODE_MOVE;
        return MODE_NONE;
    }

    /**
     * A square test, not a circle: both offsets must be within touchTolerance.
     */
    public final boolean isNearPoint(float x, float y, float px, float py) {
        return Math.abs(x - px) <= touchTolerance && Math.abs(y - py) <= touchTolerance;
    }

    public final void drawCorner(Canvas canvas, float x, float y, int dx, int dy) {
        canvas.drawLine(x, y, x + dx * cornerLength, y, handlePaint);
        canvas.drawLine(x, y, x, y + dy * cornerLength, handlePaint);
    }

    /**
     * Clamps each edge to the view, then extends right or bottom toward minSize where there is
     * room; in a view narrower or shorter than minSize the rectangle simply fills that axis.
     */
    public final void clampRegion() {
        float width = getWidth();
        float height = getHeight();
        // Before layout the size is 0, and nothing is clamped.
        if (width <= 0 || height <= 0) return;

        if (cropRect.left < 0f) cropRect.left = 0f;
        if (cropRect.top < 0f) cropRect.top = 0f;
        if (cropRect.right > width) cropRect.right = width;
        if (cropRect.bottom > height) cropRect.bottom = height;

        // Example with minSize 216 on a 1080-wide view: left 900 and right 1000 give right =
        // min(1080, 1116) = 1080, a width of 180.
        if (cropRect.width() < minSize) {
            cropRect.right = Math.min(width, cropRect.left + minSize);
        }
        if (cropRect.height() < minSize) {
            cropRect.bottom = Math.min(height, cropRect.top + minSize);
        }
    }

    public interface OnRegionChangeListener {
    }
}
