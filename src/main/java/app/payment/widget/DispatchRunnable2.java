/*
 * Carries small pieces of UI and service work as a Runnable: kind picks the case and target
 * supplies the object it acts on. Kinds 0, 5, 6 and 15 return at once. Cases 8 and 12 first clear
 * a scheduled flag on the target, then return early whenever auto-scrolling should be left alone.
 * Case 3 restarts audio capture and reports failures through logging and listener callbacks
 * instead of throwing them.
 */
package app.payment.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.EditNicknameActivity;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.LoginEmailActivity;
import com.seldara.viitor.activity.NewLoginActivity;
import com.seldara.viitor.activity.NicknameUpdateCallback;
import com.seldara.viitor.activity.TextTranslateActivity;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.frame.VisibilityListener;
import com.seldara.viitor.utils.CheckableHolder;
import com.seldara.viitor.utils.RTVTUtils;

import app.dispatch3.AudioCaptureRunnable;
import app.dispatch3.ScreenTranslateCallback;
import app.tasks.ActionRunnable;
import app.tasks.RefCounter;
import databinding.FloatingSubBinding;
import app.caption.CaptionUpdateTask;
import org.greenrobot.eventbus.EventBus;

/**
 * Runs one of several actions, chosen by kind. The target must be the type that the matching case
 * casts to, or a ClassCastException follows. Any kind outside 0 to 15 does nothing.
 */
public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable2(int kind, Object owner) {
        super();
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                return;
            case 1: {
                RefCounter task = (RefCounter) target;
                // Decrements first, then checks: a count of 1 becomes 0 and fires onComplete once,
                // a further run takes it to -1 and throws IllegalStateException with "-1", and
                // counts still above zero do nothing.
                task.count--;
                int remaining = task.count;
                if (remaining <= 0) {
                    if (remaining < 0) throw new IllegalStateException(String.valueOf(task.count));
                    task.listener.onComplete();
                }
                return;
            }
            case 2: {
                Activity act = (Activity) target;
                // No toast is shown for an activity that is already finishing.
                if (!act.isFinishing()) {
                    Toast.makeText(act, 2131952157, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 3: {
                ScreenTranslateCallback cb = (ScreenTranslateCallback) target;
                ScreenAudioRecorderService audioService = cb.service;
                try {
                    int ignored = ScreenAudioRecorderService.serviceState;
                    // The stop flag is cleared and the recorder reset before capture is stopped
                    // and re-initialised from the existing media projection, then reset again
                    // before a fresh capture thread starts.
                    audioService.stopRequested.set(false);
                    audioService.resetRecorder();
                    audioService.stopCapture();
                    audioService.initAudioRecord(audioService.mediaProjection);
                    audioService.resetRecorder();
                    audioService.captureThread = new Thread(new AudioCaptureRunnable(audioService, false));
                    audioService.captureThread.start();
                } catch (UnsupportedOperationException e2) {
                    int errorCode = 995;
                    audioService.logAgent.sendLog("initaudiorecord_error", audioService.logTag, ScreenAudioRecorderService.mapOf(new Object[]{
                        "code", errorCode, "result", e2.getMessage(),
                        "iszyt", RTVTUtils.deviceFlag()}), errorCode);
                    // The listener is notified on the main thread, and only when one is
                    // registered.
                    if (audioService.translateListener != null) {
                        audioService.appState.runOnMainThread(new CaptionUpdateTask(2, cb));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    audioService.logAgent.reportError("startScreenTranslate", audioService.logTag, e1.getMessage());
                    if (audioService.translateListener != null) {
                        audioService.appState.runOnMainThread(new ActionRunnable(cb, 1, e1));
                    }
                }
                return;
            }
            case 4: { ScreenTranslateOverlayService svc = (ScreenTranslateOverlayService) target;
                // compareAndSet lets only one run consume a pending hide; if the flag was already
                // cleared, the overlay state is left alone.
                if (svc.hidePending.compareAndSet(true, false)) {
                    svc.overlayShown.set(false);
                    svc.setBallVisible(false);
                }
                return;
            }
            case 5:
                return;
            case 6:
                return;
            case 7: {
                NicknameUpdateCallback cb = (NicknameUpdateCallback) target;
                EditNicknameActivity act = cb.activity;
                act.runOnUiSafe();
                EventBus.getDefault().post(new LoginParams(7));
                // -1 is Activity.RESULT_OK, set after the LoginParams event is posted and before
                // the activity closes.
                act.setResult(-1);
                act.finish();
                return;
            }
            case 8: {
                FloatingSubActivity act = (FloatingSubActivity) target;
                // Cleared first so a later scroll can be posted even when this one returns early.
                act.scrollPosted = false;
                if (act.adapter == null || act.adapter.touchFlag || act.userScrolling || act.suppressAutoScroll) return;
                if (act.splitDisplay) {
                    act.scrollItemIntoView(((FloatingSubBinding) act.binding).topRecycler,
                        act.microphoneAdapter == null ? -1 : act.microphoneAdapter.findLastContentPosition());
                    act.scrollItemIntoView(((FloatingSubBinding) act.binding).bottomRecycler,
                        act.inAppAdapter == null ? -1 : act.inAppAdapter.findLastContentPosition());
                } else {
                    act.scrollItemIntoView(((FloatingSubBinding) act.binding).mainRecycler, act.adapter.findLastContentPosition());
                }
                return;
            }
            case 9: { LoginEmailActivity act = (LoginEmailActivity) target; act.loginMode = 2; act.refreshLoginMode(); return; }
            case 10: {
                int ignored = NewLoginActivity.REQUEST_NONE;
                NewLoginActivity act = (NewLoginActivity) target;
                // Submits only while the lifecycle is at least RESUMED; in any earlier state this
                // run does nothing.
                if (act.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) act.submitAlipayAuthCode();
                return;
            }
            case 11: { int ignored = TextTranslateActivity.NONE; ((TextTranslateActivity) target).updateKeyboardLayout(false); return; }
            case 12: {
                VoiceActivity act = (VoiceActivity) target;
                // Cleared first so a later run can be scheduled even when this one returns early.
                act.summaryScheduled = false;
                if (act.adapter == null || act.adapter.summaryReady || act.autoScrollPaused || act.historyLocked) return;
                RecyclerView rv = act.recyclerView;
                if (rv == null) return;
                LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
                if (llm == null) return;
                int lastIdx = act.adapter.findLastContentPosition();
                if (lastIdx < 0) return;
                View target2 = llm.findViewByPosition(lastIdx);
                // If the last item has no visible, laid-out view (0 is View.VISIBLE),
                // scrollToPosition brings it on screen without measuring.
                if (target2 == null || target2.getVisibility() != 0 || target2.getHeight() <= 0) {
                    llm.scrollToPosition(lastIdx);
                    return;
                }
                // Scrolls by how far the item's bottom passes the padded bottom edge: with height
                // 800 and bottom padding 40 the edge is 760, so an item bottom of 900 scrolls by
                // 140, while 700 gives -60 and no scroll.
                int viewBottom = act.recyclerView.getHeight() - act.recyclerView.getPaddingBottom();
                int delta = target2.getBottom() - viewBottom;
                if (delta > 0) act.recyclerView.scrollBy(0, delta);
                return;
            }
            case 13: {
                CheckableHolder holder = (CheckableHolder) target;
                int position = holder.adapter.selectedPosition;
                LinearLayoutManager llm = (LinearLayoutManager) holder.binding.recyclerView.getLayoutManager();
                // A negative selection or a missing layout manager leaves nothing to scroll to.
                if (llm == null || position < 0) return;
                // The selected row lands 10 dp, converted to pixels, from the list's start edge.
                int offset = RTVTUtils.dpToPx(10.0f);
                llm.scrollToPositionWithOffset(position, offset);
                return;
            }
            case 14: {
                RTVTUtils utils = (RTVTUtils) target;
                // Cleared before rescheduling; without a visibility listener no new trigger is
                // scheduled.
                utils.pendingRefresh = null;
                VisibilityListener listener = utils.visibilityListener;
                if (listener != null) {
                    utils.scheduleTrigger(utils.triggerKey, BaseStruct.TriggerTiming.Minutes30, listener);
                }
                return;
            }
            case 15:
                return;
            default:
                return;
        }
    }
}
