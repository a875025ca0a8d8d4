/*
 * Shows a step-by-step guide over an activity. show() adds a full-screen container to the content
 * view, holding a mask that dims everything except a rounded hole around the current step's
 * anchor, and a tooltip with a title and a next button. positionStep() maps the anchor's screen
 * position into the container, cuts the hole, places the tooltip and arrow next to it, and logs
 * one show event per step. Taps on the mask or the next button call next(); past the last step it
 * dismisses and runs onFinish once. The shown flag gates all of this, and dismiss() unregisters
 * the layout listener and detaches the views.
 */
package app.guide;

import com.seldara.viitor.R;
import app.payment.widget.ClickListener;
import app.ui.button.TaskRunnable;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.RTVTUtils;

public final class GuideOverlay {

    public final Activity activity;
    public ImageView arrow;
    public FrameLayout container;
    /**
     * Set once when the last step is passed; next() then does nothing, so onFinish runs at most
     * once even if show() is called again.
     */
    public boolean finished;
    public final GuideLayoutListener layoutListener = new GuideLayoutListener(this);
    /**
     * Starts at -1 so step 0 is logged; repeated positionStep calls for the same step, such as
     * from layout changes, log nothing more.
     */
    public int lastLoggedStep = -1;
    public MaskView maskView;
    public final Runnable onFinish;
    public final String source;
    /**
     * True from show() until dismiss(); next(), positionStep() and dismiss() do nothing while it
     * is false.
     */
    public boolean shown;
    public final Step[] steps;
    /**
     * Reset to 0 by show() and raised by next(); after the last step it equals steps.length, which
     * positionStep() rejects.
     */
    public int stepIndex;
    public final RTVTUtils utils;
    public View tooltip;
    public TextView titleText;
    public TextView nextButton;

    /**
     * An empty steps array is rejected because next() and positionStep() assume at least one step.
     */
    public GuideOverlay(Activity activity, RTVTUtils utils, Step[] steps, Runnable onFinish, String source) {
        if (steps.length == 0) {
            throw new IllegalArgumentException("steps must be non-empty");
        }
        this.activity = activity;
        this.utils = utils;
        this.steps = steps;
        this.onFinish = onFinish;
        this.source = source;
    }

    /**
     * Detaches the container and clears mask and tooltip, so later positionStep() calls return
     * early. stepIndex, finished and the arrow and text views are kept.
     */
    public final void dismiss() {
        Activity activity = this.activity;
        if (this.shown) {
            try {
                // Any exception while removing the listener is ignored, so the views are still
                // detached.
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            } catch (Exception ignored) {
            }
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            if (this.container != null && viewGroup != null) {
                viewGroup.removeView(this.container);
            }
            this.container = null;
            this.maskView = null;
            this.tooltip = null;
            this.shown = false;
        }
    }

    public final boolean isShowing() {
        View view = this.container;
        // Also needs the container still attached to a parent; shown alone stays true if the
        // container was removed elsewhere.
        return this.shown && view != null && view.getParent() != null;
    }

    /**
     * Example with 3 steps: at index 1 it moves to 2 and repositions; at index 2 the index becomes
     * 3, the guide is marked finished, dismissed, and onFinish runs.
     */
    public final void next() {
        if (!this.finished && this.shown) {
            int i = this.stepIndex;
            this.stepIndex = i + 1;
            if (i >= this.steps.length - 1) {
                if (!this.finished) {
                    this.finished = true;
                    dismiss();
                    this.onFinish.run();
                    return;
                }
                return;
            }
            positionStep();
        }
    }

    public final void positionStep() {
        // Requires show() to have built the views and the index to be a valid step.
        if (this.maskView == null || !this.shown) {
            return;
        }
        int i = this.stepIndex;
        if (i < 0) {
            return;
        }
        Step[] stepArr = this.steps;
        if (i >= stepArr.length) {
            return;
        }
        Step step = stepArr[i];
        View anchor = step.anchor;
        // Only an anchor with positive size and VISIBLE state can be highlighted; anything else
        // falls through to clearing the hole below.
        if (anchor != null && anchor.getWidth() > 0 && anchor.getHeight() > 0 && anchor.getVisibility() == 0) {
            MaskView maskView = this.maskView;
            maskView.hole.setEmpty();
            maskView.invalidate();
            int[] anchorLocation = new int[2];
            int[] containerLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);
            this.container.getLocationOnScreen(containerLocation);
            // Screen coordinates become container-local. For example, an anchor at (100, 500) on
            // screen in a container at (0, 80) gives a hole at left 100, top 420.
            int left = anchorLocation[0] - containerLocation[0];
            int top = anchorLocation[1] - containerLocation[1];
            RectF rectF = new RectF(left, top, anchor.getWidth() + left, anchor.getHeight() + top);
            maskView.hole.set(rectF);
            maskView.invalidate();
            this.titleText.setText(step.textRes);
            View bubble = this.tooltip.findViewById(R.id.bubble);
            this.utils.getClass();
            int bubbleMargin = RTVTUtils.dpToPx(7.0f);
            int arrowHeight = RTVTUtils.dpToPx(8.0f);
            View arrowView = this.arrow;
            // The arrow is at least 16dp wide, or its measured width if larger.
            int arrowWidth = arrowView != null ? Math.max(arrowView.getMeasuredWidth(), RTVTUtils.dpToPx(16.0f)) : RTVTUtils.dpToPx(16.0f);
            boolean below = step.below;
            if (bubble != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bubble.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(-2, -2);
                }
                // With below set, the tooltip goes above the anchor and the arrow sits at its
                // bottom, rotated 180 degrees. Otherwise the tooltip goes under the anchor, arrow
                // on top and unrotated.
                if (below) {
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = bubbleMargin;
                    layoutParams.gravity = 8388659;
                } else {
                    layoutParams.topMargin = bubbleMargin;
                    layoutParams.bottomMargin = 0;
                    layoutParams.gravity = 8388659;
                }
                bubble.setLayoutParams(layoutParams);
            }
            View arrowView2 = this.arrow;
            if (arrowView2 != null) {
                arrowView2.setRotation(below ? 180.0f : 0.0f);
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.arrow.getLayoutParams();
                if (layoutParams2 == null) {
                    layoutParams2 = new FrameLayout.LayoutParams(arrowWidth, arrowHeight);
                }
                layoutParams2.width = arrowWidth;
                layoutParams2.height = arrowHeight;
                layoutParams2.leftMargin = 0;
                layoutParams2.topMargin = 0;
                layoutParams2.bottomMargin = 0;
                layoutParams2.gravity = below ? 8388691 : 8388659;
                this.arrow.setLayoutParams(layoutParams2);
            }
            // Measured with UNSPECIFIED specs to get the tooltip's natural size, since the new
            // layout params have not been laid out yet.
            this.tooltip.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            int measuredWidth = this.tooltip.getMeasuredWidth();
            int measuredHeight = this.tooltip.getMeasuredHeight();
            int screenMargin = RTVTUtils.dpToPx(8.0f);
            // Puts the tooltip's right edge half an arrow past the anchor's centre, then keeps it
            // inside the container margins. In pixels, with centre 300, width 200, arrow 48,
            // margin 24 and container 1080: 300 - 200 + 24 = 124, and min(124, 856) then max(24,
            // 124) gives 124.
            float clampedLeft = Math.min((rectF.centerX() - measuredWidth) + (arrowWidth / 2.0f), (this.container.getWidth() - measuredWidth) - screenMargin);
            float minMargin = screenMargin;
            float tooltipLeft = Math.max(minMargin, clampedLeft);
            // The tooltip sits 2dp away from the anchor and never above the top margin.
            float tooltipTop = Math.max(minMargin, below ? (rectF.top - measuredHeight) - RTVTUtils.dpToPx(2.0f) : rectF.bottom + RTVTUtils.dpToPx(2.0f));
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.tooltip.getLayoutParams();
            layoutParams3.leftMargin = Math.round(tooltipLeft);
            layoutParams3.topMargin = Math.round(tooltipTop);
            this.tooltip.setLayoutParams(layoutParams3);
            if (this.arrow != null) {
                FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) this.arrow.getLayoutParams();
                // Centres the arrow on the anchor, relative to the tooltip, within 0 to width
                // minus arrow. In the example above, 300 - 124 - 24 = 152, capped at 200 - 48 =
                // 152.
                layoutParams4.leftMargin = Math.round(Math.max(0.0f, Math.min((rectF.centerX() - tooltipLeft) - (arrowWidth / 2.0f), measuredWidth - arrowWidth)));
                this.arrow.setLayoutParams(layoutParams4);
            }
            String source = this.source;
            // An empty source turns logging off.
            if (!source.isEmpty() && this.lastLoggedStep != this.stepIndex) {
                this.lastLoggedStep = this.stepIndex;
                LogAgentUtils logAgentUtils = LogAgentUtils.INSTANCE;
                logAgentUtils.getClass();
                if (!source.isEmpty()) {
                    RTVTUtils.INSTANCE.getClass();
                    logAgentUtils.sendLog("new_user_guide_show", null, RTVTUtils.mapOf(new Object[]{"source", source}));
                    return;
                }
                return;
            }
            return;
        }
        // Anchor not laid out yet: clear the highlight and retry on the next frame.
        MaskView maskView2 = this.maskView;
        maskView2.hole.setEmpty();
        maskView2.invalidate();
        this.container.post(new TaskRunnable(3, this));
    }

    /**
     * Does nothing if already shown, if the activity is finishing, or if there is no content view
     * to attach to.
     */
    public final void show() {
        if (this.shown) {
            return;
        }
        Activity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        if (viewGroup == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout frameLayout = new FrameLayout(activity);
        this.container = frameLayout;
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // A clickable container takes touches that miss the tooltip, so views beneath get no
        // input.
        this.container.setClickable(true);
        this.container.setFocusable(true);
        // The 32dp elevation draws the container above content siblings that have lower elevation.
        this.container.setElevation(density * 32.0f);
        MaskView newMaskView = new MaskView(activity);
        this.maskView = newMaskView;
        newMaskView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.container.addView(this.maskView);
        View inflated = LayoutInflater.from(activity).inflate(R.layout.view_guide_tooltip, this.container, false);
        this.tooltip = inflated;
        this.arrow = (ImageView) inflated.findViewById(R.id.arrow);
        this.titleText = (TextView) this.tooltip.findViewById(R.id.title_text_4);
        this.nextButton = (TextView) this.tooltip.findViewById(R.id.next_button);
        this.container.addView(this.tooltip, new FrameLayout.LayoutParams(-2, -2));
        // Taps on the dimmed area, including the hole, move the guide on when released.
        this.maskView.setOnTouchListener(new GuideTouchListener(this));
        this.tooltip.setOnClickListener(new ClickListener(2, this));
        View view = this.nextButton;
        if (view != null) {
            view.setOnClickListener(new ActionClickListener(0, this));
        }
        viewGroup.addView(this.container);
        // shown must be true before the posted task runs, or positionStep() returns at once.
        this.shown = true;
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        // Every show starts from the first step, but finished is not reset.
        this.stepIndex = 0;
        this.container.post(new TaskRunnable(3, this));
    }

    // Dims the whole screen except a rounded hole around the highlighted anchor.
    public static final class MaskView extends View {

        public final Paint paint;

        public final Path path;

        public final RectF hole;

        /**
         * Used as the hole's corner radius in pixels as given, with no dp conversion.
         */
        public final float cornerRadius;

        public MaskView(Context context) {
            super(context);
            // Flag 1 turns on anti-aliasing, which smooths the hole's rounded corners.
            Paint paint = new Paint(1);
            this.paint = paint;
            this.path = new Path();
            this.hole = new RectF();
            this.cornerRadius = 16.0f;
            setWillNotDraw(false);
            paint.setColor(218103808);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            if (width <= 0 || height <= 0) {
                return;
            }
            Path path = this.path;
            // Rewinding reuses the path's storage on each draw.
            path.rewind();
            Path.Direction direction = Path.Direction.CW;
            path.addRect(0.0f, 0.0f, width, height, direction);
            RectF rectF = this.hole;
            if (rectF.width() > 2.0f && rectF.height() > 2.0f) {
                float radius = this.cornerRadius;
                path.addRoundRect(rectF, radius, radius, direction);
                path.setFillType(Path.FillType.EVEN_ODD);
            } else {
                path.setFillType(Path.FillType.WINDING);
            }
            canvas.drawPath(path, this.paint);
        }
    }

    /**
     * Describes one guide step: the view to highlight, the string resource for the title, and
     * which side the tooltip goes on.
     */
    public static final class Step {

        public final View anchor;

        public final int textRes;

        /**
         * True places the tooltip above the anchor with the arrow flipped at its bottom; false
         * places it under the anchor.
         */
        public final boolean below;

        public Step(View anchor, int textRes, boolean below) {
            this.anchor = anchor;
            this.textRes = textRes;
            this.below = below;
        }
    }
}
