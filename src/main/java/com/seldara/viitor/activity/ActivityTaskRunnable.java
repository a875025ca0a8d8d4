/*
 * Runs one of several small UI or cleanup jobs chosen by taskType, with target cast to the type
 * that job needs. Type 0 builds and attaches the home-screen guide overlay when its key is not yet
 * marked shown. Type 1 opens the privacy screen from the login screen. Type 2 lets an EditText
 * raise the keyboard, and type 3 shows a custom toast near the top. Type 4 may request a title for
 * the running voice translation, type 5 closes the log writer, and any other value starts a
 * background job on a new single-thread executor.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.LogWriter;
import com.seldara.viitor.utils.RTVTUtils;
import app.dispatch3.ClickRouter;
import app.dispatch3.IndexedClickListener;
import app.dispatch3.MultiClickListener;
import app.dispatch3.SwitchClickListener2;
import app.dispatch3.SwitchRunnable;
import app.guide.DismissTouchListener;
import app.guide.GuideOverlay2;
import app.payment.widget.ActivityTask;
import app.ui.binding.HomeNewBinding;

import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Runs one of several small tasks, selected by taskType.
public final class ActivityTaskRunnable implements Runnable {
    /**
     * Picks the branch in run. Values 0 to 5 have their own cases; any other value falls to the
     * executor branch.
     */
    public final int taskType;
    /**
     * Its runtime type must match the branch: HomeNewActivity for 0, LoginGoogleActivity for 1,
     * EditText for 2, VideoActivityHolder for 3, VoiceActivity for 4, RTVTUtils for 5, and a
     * Context otherwise. A mismatch throws ClassCastException in run.
     */
    public final Object target;

    public ActivityTaskRunnable(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: {
                HomeNewActivity homeActivity = (HomeNewActivity) target;
                // Returns early when the activity is closing, so no views are added to a window
                // that is going away.
                if (homeActivity.isFinishing() || homeActivity.isDestroyed()) {
                    return;
                }
                if (!homeActivity.rtvtUtils.isGuideShown("HomeFloatingGuide")) {
                    // One step per guide anchor view in the binding. The numeric arguments differ
                    // per step and are passed through as given.
                    GuideOverlay2.Step[] steps = new GuideOverlay2.Step[]{
                        new GuideOverlay2.Step(((HomeNewBinding) homeActivity.binding).firstGuideView, R.string.home_guide_first, R.string.home_guide_first_hint, 0, 20.0f),
                        new GuideOverlay2.Step(((HomeNewBinding) homeActivity.binding).secondGuideView, R.string.home_guide_second, 0, 0, -1.0f),
                        new GuideOverlay2.Step(((HomeNewBinding) homeActivity.binding).thirdGuideView, R.string.home_guide_third, 0, 1, 16.0f)
                    };
                    GuideOverlay2 overlay = new GuideOverlay2(homeActivity, homeActivity.rtvtUtils, steps,
                            new HomeFloatingRunnable(homeActivity, 1));
                    // The overlay is stored on the activity before attachment, so the activity
                    // holds it even when attachment is skipped below.
                    homeActivity.guideOverlay = overlay;
                    // Guards against attaching twice, because shown becomes true only after the
                    // overlay is added to the content frame.
                    if (!overlay.shown && !homeActivity.isFinishing()) {
                        ViewGroup content = (ViewGroup) homeActivity.findViewById(android.R.id.content);
                        // Without a content frame nothing is attached and shown stays false.
                        if (content != null) {
                            float density = homeActivity.getResources().getDisplayMetrics().density;
                            overlay.overlayView = new FrameLayout(homeActivity);
                            // A full-screen, clickable and focusable root keeps touches from
                            // reaching the home UI underneath.
                            overlay.overlayView.setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            overlay.overlayView.setClickable(true);
                            overlay.overlayView.setFocusable(true);
                            // Elevation scales with density: at density 3.0 it is 96 px, which
                            // lifts the overlay above other elevated views.
                            overlay.overlayView.setElevation(density * 32.0f);
                            overlay.maskView = new GuideOverlay2.MaskView(homeActivity);
                            overlay.maskView.setLayoutParams(new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            // The mask is added first, so the bubble, tooltip and action row added
                            // later draw on top of it.
                            overlay.overlayView.addView(overlay.maskView);
                            LayoutInflater inflater = LayoutInflater.from(homeActivity);
                            // Inflated with attachToRoot false so the view can be added below with
                            // explicit WRAP_CONTENT params.
                            overlay.bubbleView = inflater.inflate(R.layout.view_home_guide_tip, overlay.overlayView, false);
                            overlay.buttonRow = (LinearLayout) overlay.bubbleView.findViewById(R.id.tip_container);
                            overlay.titleText = (TextView) overlay.bubbleView.findViewById(R.id.tip_title);
                            overlay.hintText = (TextView) overlay.bubbleView.findViewById(R.id.tip_content);
                            overlay.pointerView = (ImageView) overlay.bubbleView.findViewById(R.id.arrow_up);
                            overlay.arrowView = (ImageView) overlay.bubbleView.findViewById(R.id.arrow_down);
                            overlay.overlayView.addView(overlay.bubbleView, new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            overlay.tooltipView = inflater.inflate(R.layout.view_home_guide_hint, overlay.overlayView, false);
                            overlay.tooltipText = (TextView) overlay.tooltipView.findViewById(R.id.hint_text_2);
                            // The tooltip starts hidden; at first only the bubble is visible.
                            overlay.tooltipView.setVisibility(View.GONE);
                            overlay.overlayView.addView(overlay.tooltipView, new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            overlay.spacerView = inflater.inflate(R.layout.view_home_guide_actions, overlay.overlayView, false);
                            overlay.extraText = (TextView) overlay.spacerView.findViewById(R.id.skip_button);
                            overlay.counterText = (TextView) overlay.spacerView.findViewById(R.id.next_button_2);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The action row is pinned to the bottom centre, 56 dp above the
                            // bottom edge.
                            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            params.bottomMargin = RTVTUtils.dpToPx(56.0f);
                            overlay.overlayView.addView(overlay.spacerView, params);
                            // Each control gets its own listener class, all built with mode 1 and
                            // this overlay, so every click routes back to the same overlay.
                            overlay.extraText.setOnClickListener(new ClickRouter(1, overlay));
                            overlay.counterText.setOnClickListener(new MultiClickListener(1, overlay));
                            overlay.maskView.setOnTouchListener(new DismissTouchListener(overlay));
                            overlay.bubbleView.setOnClickListener(new SwitchClickListener2(1, overlay));
                            overlay.tooltipView.setOnClickListener(new IndexedClickListener(1, overlay));
                            // From here on the overlay is on screen over the activity's content.
                            content.addView(overlay.overlayView);
                            overlay.shown = true;
                            LogAgentUtils.INSTANCE.sendLog("new_user_guide_show", null,
                                    RTVTUtils.mapOf(new Object[]{"source", "home"}));
                            // The overlay's layoutListener is registered on the decor view's tree
                            // observer, so it runs on each global layout while it stays
                            // registered.
                            homeActivity.getWindow().getDecorView().getViewTreeObserver()
                                    .addOnGlobalLayoutListener(overlay.layoutListener);
                            // Resets to the first step and posts ActivityTask type 2 on the
                            // overlay view. That task runs on the UI thread after the current run
                            // returns.
                            overlay.stepIndex = 0;
                            overlay.overlayView.post(new ActivityTask(2, overlay));
                        }
                    }
                }
                return;
            }
            case 1: {
                LoginGoogleActivity loginActivity = (LoginGoogleActivity) target;
                // Starts CompletePrivacyActivity with type 0 from the login activity's
                // currentActivity context.
                CompletePrivacyActivity.launchWithType(loginActivity.currentActivity, 0);
                return;
            }
            case 2: {
                EditText editText = (EditText) target;
                editText.setShowSoftInputOnFocus(true);
                return;
            }
            case 3: {
                VideoActivityHolder videoActivity = (VideoActivityHolder) target;
                BaseActivity activity = videoActivity.activity;
                RTVTUtils rtvtUtils = activity.rtvtUtils;
                Context context = activity.currentActivity;
                // Inflated without a parent because it becomes the toast's own view.
                View view = LayoutInflater.from(context).inflate(R.layout.toast_home_tip, null);
                TextView textView = (TextView) view.findViewById(R.id.toast_home_tip_text_view);
                // The null checks let the toast still show if the layout lacks the text view id.
                if (textView != null) {
                    textView.setTextColor(context.getColor(R.color.transcript_title_bar_bg));
                }
                // Black at alpha 0x33, about 20% opacity, passed as both colour arguments of the
                // rounded background.
                int backgroundColor = Color.parseColor("#33000000");
                GradientDrawable drawable = RTVTUtils.createRoundedBackground(backgroundColor, 10.0f, backgroundColor, 2);
                if (textView != null) {
                    textView.setBackground(drawable);
                }
                // Cancels any toast still showing from an earlier call, so a new toast replaces
                // the old one rather than queueing; rtvtUtils.toast always holds the newest.
                Toast previousToast = rtvtUtils.toast;
                if (previousToast != null) {
                    previousToast.cancel();
                    rtvtUtils.toast = null;
                }
                rtvtUtils.toast = new Toast(context);
                rtvtUtils.toast.setView(view);
                // Anchored to the top of the screen, 80 dp down.
                rtvtUtils.toast.setGravity(Gravity.TOP, 0, RTVTUtils.dpToPx(80.0f));
                rtvtUtils.toast.setDuration(Toast.LENGTH_SHORT);
                rtvtUtils.toast.show();
                return;
            }
            case 4: {
                VoiceActivity voiceActivity = (VoiceActivity) target;
                // Proceeds only while translation is running, an adapter and a target language
                // exist, and the adapter has a non-zero history mark id.
                if (voiceActivity.translating.get() && voiceActivity.adapter != null
                        && voiceActivity.targetLang != null && voiceActivity.adapter.historyMarkId != 0L) {
                    long markId = voiceActivity.adapter.historyMarkId;
                    String recoText = voiceActivity.adapter.getTotalTranslationText();
                    if (!recoText.trim().isEmpty()) {
                        // Text length is measured according to the target language code.
                        int currentScore = RTVTUtils.getTextLength(voiceActivity.targetLang.codeValue, recoText);
                        // Requests a title only when the text grew past the last requested length
                        // (sequence) and fewer than 3 requests were made. resetPending must also
                        // flip from false to true atomically, so concurrent runs start at most one
                        // request until the flag is cleared elsewhere. Example: sequence 40, new
                        // length 55, segmentCount 2 sends a request and leaves sequence 55 and
                        // segmentCount 3, after which no more requests follow.
                        if (currentScore > 0 && currentScore > voiceActivity.sequence && voiceActivity.segmentCount < 3
                                && voiceActivity.resetPending.compareAndSet(false, true)) {
                            voiceActivity.segmentCount++;
                            voiceActivity.sequence = currentScore;
                            voiceActivity.rtvtUtils.requestTitle(recoText.trim(), ApiConfig.VOICE_TRANSLATE, new VoiceTitleCallback(voiceActivity, markId), 0);
                        }
                    }
                }
                return;
            }
            case 5: {
                LogWriter logWriter = ((RTVTUtils) target).logWriter;
                // Buffered entries are dropped, not written, before the stream closes.
                logWriter.buffer.clear();
                try {
                    OutputStream outputStream = logWriter.outputStream;
                    if (outputStream != null) {
                        // The field is cleared only after a successful close; if close throws, the
                        // old stream stays referenced.
                        outputStream.close();
                        logWriter.outputStream = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                final Context context = (Context) target;
                // Core size 0, at most 1 thread and an unbounded queue mean tasks run one at a
                // time on a single worker. With zero keep-alive, that thread ends as soon as the
                // queue is empty.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                // Runs SwitchRunnable type 9 with the context off the calling thread.
                executor.execute(new SwitchRunnable(9, context));
                return;
            }
        }
    }
}
