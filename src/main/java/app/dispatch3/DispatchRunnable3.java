package app.dispatch3;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.login.widget.ToolTipPopup;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.FloatingConfigController;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.FloatingSubActivity$ServiceCallback;
import com.seldara.viitor.activity.HistoryDetailActivity;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.HomeNewActivity$Listener$Task;
import com.seldara.viitor.activity.VoiceActivity;
import com.seldara.viitor.adapter.AiSummaryAdapter;
import com.seldara.viitor.adapter.FloatSubAdapter;
import com.seldara.viitor.adapter.TodoListAdapter;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.myview.ExpandableTextView;
import com.seldara.viitor.myview.ObservableWebView;
import com.seldara.viitor.utils.DisplayUtils;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.WebViewUtils;
import com.evtator.rtc.RTCEnginertvt;

import app.animation.FrameAnimationHandler;
import app.animation.FrameCallbackAdapter;
import app.collection.SimpleMap;
import app.history.HostFragment;
import app.ui.binding.HomeNewBinding;
import app.ui.binding.HostFragmentBinding;
import app.view.RootInsets;
import app.view.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/** Runnable that performs one of several deferred actions, chosen by {@code type}, on {@code target}. */
public final class DispatchRunnable3 implements Runnable {
    /**
     * Selects which action run() performs; any value outside 1 to 11 falls through to the default
     * branch.
     */
    public final int type;
    /**
     * Cast to a different type in each branch, so it must match what that branch expects, or run()
     * throws ClassCastException.
     */
    public final Object target;

    public DispatchRunnable3(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    ScreenTranslateOverlayService service = (ScreenTranslateOverlayService) target;
                    // Only the caller that flips scheduled from true to false clears running. If
                    // the schedule was already cleared, running is left as it is.
                    if (service.scheduled.compareAndSet(true, false)) {
                        service.running.set(false);
                    }
                    return;
                }
            case 1:
                {
                    HostFragment fragment = (HostFragment) target;
                    // The runnable can run after the fragment's view is gone. Touching the binding
                    // then would fail, so the whole update is skipped.
                    if (fragment.isAdded() && fragment.getView() != null) {
                        ((HostFragmentBinding) fragment.binding).maskView.setVisibility(8);
                        ((HostFragmentBinding) fragment.binding).maskView.setOnClickListener(null);
                        ((HostFragmentBinding) fragment.binding).maskView.setClickable(false);
                        fragment.hideLoading();
                        // A failed load shows the failure view and leaves summaryLoaded unset, so
                        // onSummaryVisible is not called.
                        if (fragment.loadFailed) {
                            fragment.showFailedView();
                        } else if (fragment.summaryData.isHtmlSummary()) {
                            HostFragmentBinding binding = (HostFragmentBinding) fragment.binding;
                            ObservableWebView webView = binding.webView;
                            String html = fragment.summaryData.html;
                            WebViewUtils.showHtml(webView, binding.contentLayout, html);
                            // Set before onSummaryVisible so that code sees the summary as loaded.
                            fragment.summaryLoaded = true;
                            if (fragment.isVisibleToUser) {
                                fragment.onSummaryVisible();
                            }
                        } else {
                            HostFragmentBinding binding = (HostFragmentBinding) fragment.binding;
                            WebViewUtils.hideWebView(binding.webView, binding.contentLayout);
                            // An empty full summary shows a fixed string resource instead of blank
                            // text.
                            if (fragment.summaryData.full_summary.isEmpty()) {
                                ((ExpandableTextView) ((HostFragmentBinding) fragment.binding).fullSummary.textView)
                                        .setText(fragment.getString(2131952528));
                            } else {
                                ((ExpandableTextView) ((HostFragmentBinding) fragment.binding).fullSummary.textView)
                                        .setText(fragment.summaryData.full_summary);
                            }
                            // Each list toggles its own empty view; an adapter is only attached
                            // when there is data.
                            if (fragment.summaryData.summary.sections.isEmpty()) {
                                ((HostFragmentBinding) fragment.binding).emptySectionsView.setVisibility(0);
                            } else {
                                ((HostFragmentBinding) fragment.binding).emptySectionsView.setVisibility(8);
                                AiSummaryAdapter summaryAdapter = new AiSummaryAdapter(fragment.getContext(),
                                        fragment.summaryData.summary.sections);
                                ((HostFragmentBinding) fragment.binding).sectionsRecycler.setAdapter(summaryAdapter);
                            }
                            if (fragment.summaryData.todoLists.isEmpty()) {
                                ((HostFragmentBinding) fragment.binding).emptyTodoView.setVisibility(0);
                            } else {
                                ((HostFragmentBinding) fragment.binding).emptyTodoView.setVisibility(8);
                                fragment.todoAdapter = new TodoListAdapter(fragment.getContext(), fragment.summaryData.todoLists);
                                ((HostFragmentBinding) fragment.binding).todoRecycler
                                        .setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                                ((HostFragmentBinding) fragment.binding).todoRecycler.setAdapter(fragment.todoAdapter);
                            }
                            fragment.summaryLoaded = true;
                            if (fragment.isVisibleToUser) {
                                fragment.onSummaryVisible();
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    // Both timestamps come from uptimeMillis. frameTime goes to the callbacks, and
                    // currentTime decides whether a delayed start has passed.
                    FrameAnimationHandler.FrameDispatcher dispatcher = ((FrameAnimationHandler) target).frameDispatcher;
                    long frameTime = SystemClock.uptimeMillis();
                    FrameAnimationHandler handler = dispatcher.this$0;
                    long currentTime = SystemClock.uptimeMillis();
                    int index = 0;
                    ArrayList<FrameAnimationHandler.FrameCallback> callbacks;
                    // The size is read again on every pass, so callbacks appended during this
                    // frame also run in the same frame.
                    while (true) {
                        callbacks = handler.callbacks;
                        if (index >= callbacks.size()) {
                            break;
                        }
                        FrameAnimationHandler.FrameCallback callback = callbacks.get(index);
                        // Removed callbacks stay as null slots during iteration so indices do not
                        // shift; they are compacted below.
                        if (callback != null) {
                            SimpleMap<FrameAnimationHandler.FrameCallback, Long> delayedStartTimes = handler.delayedStartTimes;
                            Long startTime = delayedStartTimes.get(callback);
                            if (startTime != null) {
                                // Delayed callbacks run only once their start time has passed.
                                if (startTime < currentTime) {
                                    // Removed once due, so later frames treat the callback as
                                    // undelayed.
                                    delayedStartTimes.remove(callback);
                                    callback.doAnimationFrame(frameTime);
                                }
                            } else {
                                callback.doAnimationFrame(frameTime);
                            }
                        }
                        index++;
                    }
                    if (handler.listDirty) {
                        // Walks backwards so removing an entry does not shift the indices still to
                        // be checked.
                        for (int i = callbacks.size() - 1; i >= 0; i--) {
                            if (callbacks.get(i) == null) {
                                callbacks.remove(i);
                            }
                        }
                        // With no callbacks left, the duration-scale listener is dropped; the
                        // registration API only exists on API 33 and above.
                        if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                            FrameAnimationHandler.DurationScaleHandler scaleHandler = handler.durationScaleHandler;
                            ValueAnimator.unregisterDurationScaleChangeListener(scaleHandler.listener);
                            scaleHandler.listener = null;
                        }
                        handler.listDirty = false;
                    }
                    // The next frame is requested only while callbacks remain, so the loop stops
                    // once the list is empty.
                    if (callbacks.size() > 0) {
                        FrameAnimationHandler.FrameProvider provider = handler.frameProvider;
                        FrameCallbackAdapter frameCallback = new FrameCallbackAdapter(handler.frameCallback);
                        provider.choreographer.postFrameCallback(frameCallback);
                    }
                    return;
                }
            case 3:
                Task.Companion.f((TaskCompletionSource) target);
                return;
            case 4:
                ToolTipPopup.a((ToolTipPopup) target);
                return;
            case 5:
                {
                    FloatingConfigController controller = (FloatingConfigController) target;
                    BaseStruct.FloatingInfoNew floatingInfo = controller.floatingInfo;
                    // Microphone record mode forces useMicrophone on before confirming. A null
                    // floatingInfo leaves the state unchanged.
                    if (floatingInfo != null && floatingInfo.recordMode == BaseStruct.RecordMode.MICROPHONE) {
                        controller.state.useMicrophone = true;
                    }
                    controller.confirm();
                    return;
                }
            case 6:
                {
                    FloatingSubActivity$ServiceCallback callback = (FloatingSubActivity$ServiceCallback) target;
                    // Both the bound flag and a non-null service are required; otherwise the error
                    // branch below reports and returns.
                    if (callback.this$0.serviceBound) {
                        FloatingSubActivity activity = callback.this$0;
                        if (activity.floatingService != null) {
                            activity.touching = false;
                            FloatSubAdapter adapter = activity.subAdapter;
                            if (adapter != null) {
                                adapter.setTouchFlag(false);
                            }
                            callback.this$0.refreshViews();
                            callback.this$0.updateSubtitleList();
                            FloatingSubActivity current = callback.this$0;
                            // The flag is read and cleared before branching, so a button start is
                            // consumed exactly once.
                            boolean startFromButton = current.startFromButton;
                            current.startFromButton = false;
                            if (startFromButton) {
                                current.floatingService.startRecording();
                            } else {
                                current.floatingService.showFloatingWindow(current.floatingState);
                                // Without a button start, the floating window takes over and the
                                // task goes to the background.
                                callback.this$0.moveTaskToBack(true);
                            }
                            callback.this$0.updateUi();
                            return;
                        }
                    }
                    FloatingSubActivity activity = callback.this$0;
                    // Cleared on failure too, so a stale button start cannot trigger recording on
                    // the next successful bind.
                    activity.startFromButton = false;
                    activity.reportError("service_callback_onSuccess", ApiConfig.ERROR_CODE, "service is null or unbound");
                    return;
                }
            case 7:
                {
                    HistoryDetailActivity activity = (HistoryDetailActivity) target;
                    RTVTUtils utils = activity.rtvtUtils;
                    long historyId = activity.historyId;
                    BaseStruct.AudioFrom audioFrom = activity.audioFrom;
                    utils.deleteRecords(Collections.singletonList(historyId), audioFrom);
                    // Finishes only after the delete request is issued for this single history id.
                    activity.finish();
                    return;
                }
            case 8:
                {
                    BaseActivity activity = (HomeNewActivity) target;
                    DrawerLayout drawerLayout = ((HomeNewBinding) activity.binding).drawerLayout;
                    RootInsets insets = ViewHelper.InsetsAccess.getRootInsets(drawerLayout);
                    int statusBarHeight;
                    // Falls back to DisplayUtils when root insets are unavailable or report a
                    // non-positive top.
                    if (insets == null || (statusBarHeight = insets.impl.getInsets(1).top) <= 0) {
                        statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
                    }
                    // Example: a 24 px status bar plus 8 dp at density 2.0 (16 px) gives a 40 px
                    // top margin.
                    int topMargin = RTVTUtils.dpToPx(8.0F) + statusBarHeight;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((HomeNewBinding) activity.binding).topBar
                            .getLayoutParams();
                    // Reassigns layout params only on change, avoiding an extra layout request
                    // each time this runs.
                    if (layoutParams.topMargin != topMargin) {
                        layoutParams.topMargin = topMargin;
                        ((HomeNewBinding) activity.binding).topBar.setLayoutParams(layoutParams);
                    }
                    return;
                }
            case 9:
                ((HomeNewActivity$Listener$Task) target).this$1.this$0.homeHelper.refresh();
                return;
            case 10:
                RTCEnginertvt.dealJavaEvent("stopVideoOCR", ((JSONObject) target).toString());
                return;
            case 11:
                {
                    VoiceActivity activity = (VoiceActivity) target;
                    activity.updateRecordState(false);
                    activity.translateHelper.dealTempTranslate();
                    activity.rtvtUtils.stopAudio();
                    return;
                }
            default:
                ((androidx.media3.ui.b_2) target).f(false);
                return;
        }
    }
}
