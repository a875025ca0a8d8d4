/*
 * Runs a fixed three-step guide over an activity. A MaskView dims the content and cuts a rounded
 * hole around each step's target view. Below that hole it places either a bubble with title, hint
 * and counter, or a bare tooltip. next moves stepIndex forward and hands off to updateStep until
 * the third step is passed, then finish removes the overlay and runs onFinish once. The shown and
 * dismissed flags gate every step change, and removeOverlay detaches layoutListener and drops the
 * view references.
 */
package app.guide;

import com.seldara.viitor.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.payment.widget.ActivityTask;
import com.seldara.viitor.activity.HomeFloatingRunnable;
import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.RTVTUtils;

public final class GuideOverlay2 {
  /**
   * removeOverlay unregisters this from the decor view's ViewTreeObserver.
   */
  public final ReflowLayoutListener layoutListener = new ReflowLayoutListener(this);
  public final Activity activity;
  public final RTVTUtils utils;
  public final Step[] steps;
  public final HomeFloatingRunnable onFinish;
  public FrameLayout overlayView;
  public MaskView maskView;
  public int stepIndex;
  /**
   * Set only by finish and never cleared here, so after dismissal next does nothing and finish
   * returns early.
   */
  public boolean dismissed;
  /**
   * next and updateStep do nothing while this is false; removeOverlay resets it.
   */
  public boolean shown;
  public View bubbleView;
  public TextView titleText;
  public TextView hintText;
  public TextView extraText;
  public ImageView pointerView;
  public LinearLayout buttonRow;
  public TextView counterText;
  public ImageView arrowView;
  public View spacerView;
  public View tooltipView;
  public TextView tooltipText;

  public GuideOverlay2(Activity activity, RTVTUtils utils, Step[] steps, HomeFloatingRunnable onFinish) {
    // Rejects an empty step array up front; step navigation itself counts to three (see next).
    if (steps.length == 0) {
      throw new IllegalArgumentException("steps must be non-empty");
    }
    this.activity = activity;
    this.utils = utils;
    this.steps = steps;
    this.onFinish = onFinish;
  }

  public final void next() {
    // Taps after finish or before the overlay is shown do not advance anything.
    if (dismissed || !shown) {
      return;
    }
    int next = stepIndex + 1;
    stepIndex = next;
    // Indices 0, 1 and 2 are shown; the tap on index 2 makes next equal 3 and ends the guide
    // without the skip log.
    if (next >= 3) {
      finish(false);
    } else {
      updateStep();
    }
  }

  public final void removeOverlay() {
    Activity activityValue = this.activity;
    // Returns at once when not shown, so a second call does nothing.
    if (!this.shown) return;
    // Failures while detaching the layout listener are swallowed so the overlay view is still
    // removed below.
    try {
      View decor = activityValue.getWindow().getDecorView();
      decor.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    } catch (Exception ignored) {
    }
    ViewGroup content = activityValue.findViewById(android.R.id.content);
    if (content != null && this.overlayView != null) {
      content.removeView(this.overlayView);
    }
    this.overlayView = null;
    this.maskView = null;
    this.bubbleView = null;
    this.tooltipView = null;
    this.spacerView = null;
    this.shown = false;
  }

  public final void finish(boolean skip) {
    // Makes finish run its body at most once, so onFinish cannot fire twice.
    if (dismissed) {
      return;
    }
    dismissed = true;
    // Only a skip is logged, as new_user_guide_skip with source home; completion through next
    // passes false.
    if (skip) {
      LogAgentUtils logAgent = LogAgentUtils.INSTANCE;
      Object[] params = {"source", "home"};
      logAgent.sendLog("new_user_guide_skip", null, RTVTUtils.mapOf(params));
    }
    // The overlay is removed before onFinish runs.
    removeOverlay();
    this.onFinish.run();
  }

  /**
   * One guide stop: target view, title and optional hint string resources (a hint of 0 hides the
   * hint), a placement mode, and a corner radius in dp where a negative value means half the
   * hole's shorter side.
   */
  public static final class Step {
    /**
     * A position equal to this shows the text-only tooltip; any other value uses the bubble.
     */
    public static final int POSITION_CENTER = 1;
    public final View view;
    public final int textRes;
    public final int hintRes;
    public final int position;
    public final float radius;

    public Step(View view, int textRes, int hintRes, int position, float radius) {
      this.view = view;
      this.textRes = textRes;
      this.hintRes = hintRes;
      this.position = position;
      this.radius = radius;
    }
  }

  public final boolean isShowing() {
    // A detached overlay view counts as not showing even while shown is still true.
    return this.shown && this.overlayView != null && this.overlayView.getParent() != null;
  }

  public final void updateStep() {
    int targetHeight;
    MaskView maskViewRef = this.maskView;
    // After removeOverlay maskView is null, so this returns.
    if (maskViewRef == null || !this.shown) {
      return;
    }
    int index = this.stepIndex;
    // Out-of-range indices, such as 3 after the last step, are ignored.
    if (index < 0 || index >= 3) {
      return;
    }
    Step step = this.steps[index];
    View targetView = step.view;
    int targetWidth = targetView.getWidth();
    // A target with zero size or not VISIBLE goes to the else branch, which clears the hole and
    // retries later.
    if (targetWidth > 0 && (targetHeight = targetView.getHeight()) > 0 && targetView.getVisibility() == View.VISIBLE) {
      int[] targetPos = new int[2];
      int[] overlayPos = new int[2];
      targetView.getLocationOnScreen(targetPos);
      this.overlayView.getLocationOnScreen(overlayPos);
      int inset = RTVTUtils.dpToPx(6.0f);
      // Converts screen coordinates to overlay-local ones and grows the box by the inset on each
      // side; e.g. target at (100,400) size 200x80, overlay at (0,50), inset 18px gives
      // (82,332)-(318,448).
      float left = (targetPos[0] - overlayPos[0]) - inset;
      float top = (targetPos[1] - overlayPos[1]) - inset;
      float right = targetPos[0] - overlayPos[0] + targetWidth + inset;
      float bottom = targetPos[1] - overlayPos[1] + targetHeight + inset;
      RectF rect = new RectF(left, top, right, bottom);
      // A negative radius gives a pill shape: for the 236x116 example the radius is 58.
      float radius = step.radius < 0.0f ? Math.min(rect.width(), rect.height()) / 2.0f : RTVTUtils.dpToPx(step.radius);
      MaskView maskView = this.maskView;
      maskView.bounds.set(rect);
      maskView.cornerRadius = radius;
      maskView.invalidate();
      // One-based number for display, e.g. index 1 shows as 2 of 3.
      int stepIndex = this.stepIndex + 1;
      Context context = this.activity;
      // The third step (index 2) uses the separate last-step counter string.
      if (this.stepIndex >= 2) {
        int textRes = R.string.guide_step_counter_last;
        this.counterText.setText(context.getString(textRes, Integer.valueOf(stepIndex), Integer.valueOf(3)));
      } else {
        int textRes2 = R.string.guide_step_counter;
        this.counterText.setText(context.getString(textRes2, Integer.valueOf(stepIndex), Integer.valueOf(3)));
      }
      int overlayWidth = this.overlayView.getWidth();
      // Also the minimum margin kept between the bubble or tooltip and the overlay's left and
      // right edges.
      int bubbleGap = RTVTUtils.dpToPx(8.0f);
      if (step.position == Step.POSITION_CENTER) {
        this.bubbleView.setVisibility(View.GONE);
        this.tooltipView.setVisibility(View.VISIBLE);
        this.tooltipText.setText(step.textRes);
        View tooltip = this.tooltipView;
        tooltip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int tooltipWidth = this.tooltipView.getMeasuredWidth();
        // Centers, then clamps; e.g. overlay 1080, tooltip 600, gap 24 gives left 240, inside the
        // allowed 24..456 range.
        float tooltipLeft = (overlayWidth / 2.0f) - (tooltipWidth / 2.0f);
        float clampedLeft = Math.max(bubbleGap, Math.min(tooltipLeft, (overlayWidth - tooltipWidth) - bubbleGap));
        // The tooltip sits 12dp below the hole's bottom edge.
        float topPos = bottom + RTVTUtils.dpToPx(12.0f);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.tooltipView.getLayoutParams();
        layoutParams.leftMargin = Math.round(clampedLeft);
        layoutParams.topMargin = Math.round(topPos);
        this.tooltipView.setLayoutParams(layoutParams);
      } else {
        this.tooltipView.setVisibility(View.GONE);
        this.bubbleView.setVisibility(View.VISIBLE);
        this.titleText.setText(step.textRes);
        int hintRes = step.hintRes;
        if (hintRes != 0) {
          this.hintText.setVisibility(View.VISIBLE);
          this.hintText.setText(hintRes);
        } else {
          this.hintText.setVisibility(View.GONE);
        }
        if (this.buttonRow != null) {
          // Index 1 aligns the button row with Gravity.END (8388613); other steps use
          // center-horizontal (1).
          this.buttonRow.setGravity(this.stepIndex == 1 ? 8388613 : 1);
        }
        View bubble = this.bubbleView;
        bubble.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int bubbleWidth = this.bubbleView.getMeasuredWidth();
        int pointerWidth = RTVTUtils.dpToPx(44.0f);
        if (this.arrowView != null) {
          pointerWidth = Math.max(this.arrowView.getMeasuredWidth(), RTVTUtils.dpToPx(44.0f));
        }
        // On index 1 the bubble's right end, less half the pointer, sits under the hole's center;
        // e.g. bubble 600, pointer 132, center 900 gives offset 534 and left 366. Other steps
        // center the bubble.
        float pointerOffset = this.stepIndex == 1 ? bubbleWidth - (pointerWidth / 2.0f) : bubbleWidth / 2.0f;
        float bubbleLeft = rect.centerX() - pointerOffset;
        // Starts 4dp above the hole's bottom, so the bubble overlaps the hole slightly.
        float bubbleTop = bottom - RTVTUtils.dpToPx(4.0f);
        // If the bubble is wider than the overlay minus two gaps, max wins and it starts at
        // bubbleGap.
        float clampedLeft2 = Math.max(bubbleGap, Math.min(bubbleLeft, (overlayWidth - bubbleWidth) - bubbleGap));
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.bubbleView.getLayoutParams();
        layoutParams2.leftMargin = Math.round(clampedLeft2);
        layoutParams2.topMargin = Math.round(bubbleTop);
        this.bubbleView.setLayoutParams(layoutParams2);
        if (this.pointerView != null) {
          this.pointerView.setVisibility(View.VISIBLE);
        }
        if (this.arrowView != null) {
          this.arrowView.setVisibility(View.VISIBLE);
        }
      }
    } else {
      // With no measurable target the hole is removed, so the whole overlay dims. An ActivityTask
      // for this overlay is then posted to the overlay view's queue to run later.
      MaskView maskView2 = this.maskView;
      maskView2.bounds.setEmpty();
      maskView2.invalidate();
      this.overlayView.post(new ActivityTask(2, this));
    }
  }

  /**
   * Full-size view that paints the dim layer with a rounded hole at bounds; updateStep writes
   * bounds and cornerRadius and then invalidates.
   */
  public static final class MaskView extends View {
    /**
     * Flag 1 is ANTI_ALIAS_FLAG, which smooths the hole's rounded edges.
     */
    public final Paint paint = new Paint(1);
    public final Path path = new Path();
    public final RectF bounds = new RectF();
    public float cornerRadius = 16.0f;

    public MaskView(Context context) {
      super(context);
      // A plain View skips onDraw by default; this turns drawing on.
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
      // The path object is reused on every draw; rewind clears it while keeping its storage.
      overlayPath.rewind();
      overlayPath.addRect(0.0f, 0.0f, canvasWidth, canvasHeight, Path.Direction.CW);
      // Even-odd filling cuts the highlighted area out of the dimmed layer.
      if (this.bounds.width() > 2.0f && this.bounds.height() > 2.0f) {
        overlayPath.addRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        overlayPath.setFillType(Path.FillType.EVEN_ODD);
      } else {
        // With no usable hole (2px or less either way, e.g. after setEmpty) only the full
        // rectangle is filled, dimming the whole view.
        overlayPath.setFillType(Path.FillType.WINDING);
      }
      canvas.drawPath(overlayPath, this.paint);
    }
  }
}
