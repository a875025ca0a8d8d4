/*
 * Bundles many deferred UI and service actions into one Runnable class, each picked by an integer
 * code and run later against a stored target. run casts the target to the type its code expects,
 * then acts on it. The actions are: clearing the overlay service's capture flags, filling the
 * summary page once loading ends, reapplying floating-window settings, finishing setup after the
 * recording service starts, deleting a history record, placing the home top bar below the status
 * bar, refreshing home, sending a stop event to the RTC engine, and stopping voice recording.
 * Codes 2, 3 and 4 and any code above 11 do nothing.
 */
package app.dispatch3;

import android.view.View;
import com.seldara.viitor.R;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.FloatingConfigController;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.HistoryDetailActivity;
import com.seldara.viitor.activity.HomeNewActivity;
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

import app.history.HostFragment;
import app.ui.binding.HomeNewBinding;
import app.ui.binding.HostFragmentBinding;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/** Runnable that performs one of several deferred actions, chosen by {@code type}, on {@code target}. */
public final class DispatchRunnable3 implements Runnable {
    public final int type;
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
                    // compareAndSet clears scheduled and captureInProgress together only when
                    // scheduled was still true. If another path already cleared scheduled, this
                    // run leaves captureInProgress alone.
                    if (service.scheduled.compareAndSet(true, false)) {
                        service.captureInProgress.set(false);
                    }
                    return;
                }
            case 1:
                {
                    HostFragment fragment = (HostFragment) target;
                    // When the fragment is no longer added or has no view, the whole update is
                    // skipped, and summaryLoaded stays unchanged.
                    if (fragment.isAdded() && fragment.getView() != null) {
                        ((HostFragmentBinding) fragment.binding).maskView.setVisibility(View.GONE);
                        ((HostFragmentBinding) fragment.binding).maskView.setOnClickListener(null);
                        ((HostFragmentBinding) fragment.binding).maskView.setClickable(false);
                        // The mask is hidden and made non-clickable before any content is shown,
                        // so it stops taking touches whichever branch follows.
                        fragment.hideLoading();
                        // There are three outcomes: the failure view, an HTML summary in the web
                        // view, or native views built from the summary fields.
                        if (fragment.loadFailed) {
                            fragment.showFailure();
                        } else if (fragment.summaryData.isHtmlSummary()) {
                            HostFragmentBinding binding = (HostFragmentBinding) fragment.binding;
                            ObservableWebView webView = binding.webView;
                            String html = fragment.summaryData.html;
                            WebViewUtils.loadHtmlContent(webView, binding.contentLayout, html);
                            // summaryLoaded is set in both success branches but not on failure,
                            // and onSummaryVisible runs only when flag is also set.
                            fragment.summaryLoaded = true;
                            if (fragment.flag) {
                                fragment.onSummaryVisible();
                            }
                        } else {
                            HostFragmentBinding binding = (HostFragmentBinding) fragment.binding;
                            WebViewUtils.showNativeView(binding.webView, binding.contentLayout);
                            // An empty full summary shows a placeholder string instead of a blank
                            // view.
                            if (fragment.summaryData.full_summary.isEmpty()) {
                                ((ExpandableTextView) ((HostFragmentBinding) fragment.binding).fullSummary.textView)
                                        .setText(fragment.getString(R.string.ai_summary_empty));
                            } else {
                                ((ExpandableTextView) ((HostFragmentBinding) fragment.binding).fullSummary.textView)
                                        .setText(fragment.summaryData.full_summary);
                            }
                            // Each list shows either its empty view or a recycler with a new
                            // adapter, never both.
                            if (fragment.summaryData.summary.sections.isEmpty()) {
                                ((HostFragmentBinding) fragment.binding).emptySectionsView.setVisibility(View.VISIBLE);
                            } else {
                                ((HostFragmentBinding) fragment.binding).emptySectionsView.setVisibility(View.GONE);
                                AiSummaryAdapter summaryAdapter = new AiSummaryAdapter(fragment.getContext(),
                                        fragment.summaryData.summary.sections);
                                ((HostFragmentBinding) fragment.binding).sectionsRecycler.setAdapter(summaryAdapter);
                            }
                            if (fragment.summaryData.todoLists.isEmpty()) {
                                ((HostFragmentBinding) fragment.binding).emptyTodoView.setVisibility(View.VISIBLE);
                            } else {
                                ((HostFragmentBinding) fragment.binding).emptyTodoView.setVisibility(View.GONE);
                                fragment.todoAdapter = new TodoListAdapter(fragment.getContext(), fragment.summaryData.todoLists);
                                ((HostFragmentBinding) fragment.binding).todoRecycler
                                        .setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                                ((HostFragmentBinding) fragment.binding).todoRecycler.setAdapter(fragment.todoAdapter);
                            }
                            fragment.summaryLoaded = true;
                            if (fragment.flag) {
                                fragment.onSummaryVisible();
                            }
                        }
                    }
                    return;
                }
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                {
                    FloatingConfigController controller = (FloatingConfigController) target;
                    BaseStruct.FloatingInfoNew floatingInfo = controller.currentInfo;
                    // The apply button is refreshed only in microphone recording mode. A null
                    // currentInfo skips that step, but the config is still applied.
                    if (floatingInfo != null && floatingInfo.recordMode == BaseStruct.RecordMode.MICROPHONE) {
                        controller.updateApplyButton();
                    }
                    controller.applyFloatingConfig();
                    return;
                }
            case 6:
                {
                    // Posted from the start callback with the activity itself as target.
                    FloatingSubActivity host = (FloatingSubActivity) target;
                    // Setup runs only when the service is bound and not null; otherwise control
                    // falls through to the logging path below.
                    if (host.serviceBound) {
                        FloatingSubActivity activity = host;
                        if (activity.recordService != null) {
                            // Resets the scrolling flag on the activity and the touch flag on the
                            // adapter, when there is one, before the controls are redrawn.
                            activity.userScrolling = false;
                            FloatSubAdapter adapter = activity.adapter;
                            if (adapter != null) {
                                adapter.setTouchFlag(false);
                            }
                            host.updateControls();
                            host.updateRecordButtons();
                            FloatingSubActivity current = host;
                            // startFromButton is read and cleared in one step, so it applies to
                            // this start only. When true the timer starts; when false the service
                            // switches to subtitle mode and the task moves to the background.
                            boolean startFromButton = current.startFromButton;
                            current.startFromButton = false;
                            if (startFromButton) {
                                current.startTimer();
                            } else {
                                current.recordService.switchToSubtitle(current);
                                host.moveTaskToBack(true);
                            }
                            host.updateFloatingView();
                            return;
                        }
                    }
                    FloatingSubActivity activity = host;
                    // On the failure path the flag is still cleared, so a stale value cannot
                    // affect the next start, and the failure is logged.
                    activity.startFromButton = false;
                    activity.logEvent("service_callback_onSuccess", ApiConfig.FLOAT_SUB, "service is null or unbound");
                    return;
                }
            case 7:
                {
                    HistoryDetailActivity activity = (HistoryDetailActivity) target;
                    RTVTUtils utils = activity.rtvtUtils;
                    long historyId = activity.markId;
                    BaseStruct.AudioFrom audioFrom = activity.audioSource;
                    // Deletes only this record, wrapped in a one-element list, using the audio
                    // source stored on the activity, then closes the screen.
                    utils.deleteRecords(Collections.singletonList(historyId), audioFrom);
                    activity.finish();
                    return;
                }
            case 8:
                {
                    BaseActivity activity = (HomeNewActivity) target;
                    DrawerLayout drawerLayout = ((HomeNewBinding) activity.binding).drawerLayout;
                    WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(drawerLayout);
                    int statusBarHeight;
                    // Falls back to the display helper when no root insets are available or the
                    // reported status bar top is zero or less. The assignment inside the condition
                    // runs only when insets exist.
                    if (insets == null || (statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top) <= 0) {
                        statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
                    }
                    // Example: with a 63 px status bar and dpToPx(8) returning 21, topMargin is
                    // 84.
                    int topMargin = RTVTUtils.dpToPx(8.0F) + statusBarHeight;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((HomeNewBinding) activity.binding).topBar
                            .getLayoutParams();
                    // The layout params are reassigned only when the margin has changed, so
                    // repeated runs do not request a new layout each time.
                    if (layoutParams.topMargin != topMargin) {
                        layoutParams.topMargin = topMargin;
                        ((HomeNewBinding) activity.binding).topBar.setLayoutParams(layoutParams);
                    }
                    return;
                }
            case 9:
                ((HomeNewActivity) target).refreshViews();
                return;
            case 10:
                // The JSON target is serialised to a string and passed to the engine along with
                // the event name.
                RTCEnginertvt.dealJavaEvent("stopVideoOCR", ((JSONObject) target).toString());
                return;
            case 11:
                {
                    VoiceActivity activity = (VoiceActivity) target;
                    // Order: the recording state is cleared first, then the adapter's
                    // dealTempTranslate runs, then stopAudio is called on the utilities.
                    activity.setRecording(false);
                    activity.adapter.dealTempTranslate();
                    activity.rtvtUtils.stopAudio();
                    return;
                }
            default:
                return;
        }
    }
}
