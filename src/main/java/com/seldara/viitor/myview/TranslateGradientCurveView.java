/*
 * Builds a thin divider: a light grey 0.5 dp line across the full width, and above it a hidden
 * GradientCurveView bar that is barHeight tall and starts 0 wide at the start edge.
 * sweepInAnimator and sweepOutAnimator, together with the animationArmed and animationRunning
 * flags, track the bar's animation. clear cancels both animators without firing their listeners
 * and returns the bar to invisible, opaque and untranslated. When the width changes while an
 * animation is armed but not running, a UiActionRunnable is run at once or posted.
 */
package com.seldara.viitor.myview;

import app.history.UiActionRunnable;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class TranslateGradientCurveView extends FrameLayout {

    public static final int ZERO_OFFSET = 0;

    public final GradientCurveView gradientBar;
    /**
     * Bar thickness in pixels: 1.6 dp rounded, with a floor of 2, for example 5 px at density 3
     * (4.8 rounds up).
     */
    public final int barHeight;

    public View anchorView;
    public ObjectAnimator sweepInAnimator;
    public ObjectAnimator sweepOutAnimator;

    public boolean animationArmed;
    public boolean animationRunning;
    public int lastSlideOffset;

    public TranslateGradientCurveView(Context context,
                                      AttributeSet attrs) {
        super(context, attrs);

        setClipChildren(false);
        setClipToPadding(false);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 0.5 dp rounded, at least 1 px, for example 2 px at density 3 (1.5 rounds up).
        int stableLineHeight = Math.max(1, Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.5f, metrics)));
        barHeight = Math.max(2, Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1.6f, metrics)));

        View stableLine = new View(context);
        stableLine.setBackgroundColor(0xFFD0D0D0);
        LayoutParams lpLine = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                stableLineHeight
        );
        lpLine.gravity = Gravity.CENTER_VERTICAL;
        addView(stableLine, lpLine);

        gradientBar = new GradientCurveView(context);
        gradientBar.setVisibility(INVISIBLE);
        // Starts at zero width, so the bar's path stays empty and it draws nothing until it gets a
        // positive width.
        LayoutParams lpBar = new LayoutParams(0, barHeight);
        lpBar.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        addView(gradientBar, lpBar);
    }

    public final void clear() {
        animationRunning = false;
        animationArmed = false;
        if (sweepInAnimator != null) {
            // Listeners are removed before cancel so that cancelling does not run their end
            // callbacks.
            sweepInAnimator.removeAllListeners();
            sweepInAnimator.cancel();
            sweepInAnimator = null;
        }
        if (sweepOutAnimator != null) {
            sweepOutAnimator.removeAllListeners();
            sweepOutAnimator.cancel();
            sweepOutAnimator = null;
        }
        gradientBar.setVisibility(INVISIBLE);
        gradientBar.setAlpha(1f);
        gradientBar.setTranslationX(ZERO_OFFSET);
    }

    @Override
    public final void onDetachedFromWindow() {
        // clear also resets both flags and drops both animators, so nothing stays scheduled after
        // detach.
        animationRunning = false;
        clear();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only an armed, idle animation restarts, and only when the new width is positive and
        // differs from the old one.
        if (animationArmed && !animationRunning && w > 0 && w != oldw) {
            // 宽度变化时重新执行
            animationRunning = false;
            animationArmed = true;
            UiActionRunnable runnable = new UiActionRunnable(1, this);
            // getWidth already reflects the new size here, so the runnable normally runs at once;
            // posting covers the case where the width is still 0.
            if (getWidth() > 0) {
                runnable.run();
            } else {
                post(runnable);
            }
        }
    }

    /**
     * Fills a band with tapered ends using a horizontal three-color gradient; the path and the
     * shader are rebuilt only when the size changes.
     */
    public static final class GradientCurveView extends View {

        public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Path curvePath = new Path();

        public LinearGradient gradient;
        public int viewWidth;
        public int viewHeight;

        public final int[] gradientColors = new int[]{
                0xFFFFFFFF,
                0xFFD876FF,
                0xFFA1FFF3
        };

        public GradientCurveView(Context context) {
            super(context);
            fillPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public final void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (w <= 0 || h <= 0) {
                return;
            }
            // Skips the rebuild when the size is unchanged and a gradient already exists.
            if (w == viewWidth && h == viewHeight && gradient != null) {
                return;
            }

            viewWidth = w;
            viewHeight = h;

            // Length of each tapered end: 4 times the height, limited to between 28% and 38% of
            // the width; for example, w 300 and h 5 give max(20, 84) = 84, then min(84, 114) = 84.
            float visibleLength = Math.min(
                    Math.max(h * 4f, w * 0.28f),
                    w * 0.38f
            );

            float startX = 0f;
            float centerY = h / 2f;

            curvePath.reset();
            curvePath.moveTo(startX, centerY);
            // 两端收尖的六边形条带
            curvePath.lineTo(startX + visibleLength, 0f);
            curvePath.lineTo(w - visibleLength, 0f);
            curvePath.lineTo(w, centerY);
            curvePath.lineTo(w - visibleLength, h);
            curvePath.lineTo(startX + visibleLength, h);
            curvePath.close();

            // The gradient runs across the full width at mid-height, a null positions array
            // spreads the three colors evenly, and CLAMP holds the end colors beyond the ends.
            gradient = new LinearGradient(
                    startX,
                    centerY,
                    w,
                    centerY,
                    gradientColors,
                    null,
                    Shader.TileMode.CLAMP
            );
            fillPaint.setShader(gradient);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            // The path is empty until the first non-zero size arrives, and nothing is drawn before
            // then.
            if (curvePath.isEmpty()) {
                return;
            }
            canvas.drawPath(curvePath, fillPaint);
        }

    }
}
