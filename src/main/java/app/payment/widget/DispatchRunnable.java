/*
 * Runs one of several unrelated UI actions, picked by the kind number fixed at construction,
 * against a target that run() casts to the class that kind expects. A target of the wrong class
 * fails with ClassCastException when run() executes. Kinds 0, 1, 4, 5 and any number above 11 do
 * nothing. The other kinds notify a service listener, hide a recorder tip, finish an activity,
 * defer a floating-window task, size the home screen sections, keep a transcription list at its
 * end, show a recording's duration, or finish hiding a banner panel.
 */
package app.payment.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seldara.viitor.MyService.RTVTForegroundService;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.activity.CampaignWebViewActivity;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.FloatingSubTask2;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.HomeScrollLockRunnable;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.activity.TranscriptionHistoryDetailActivity;
import com.seldara.viitor.frame.BannerOverlay;
import com.seldara.viitor.myview.LockableNestedScrollView;
import com.seldara.viitor.utils.MediaPlayerHelper;
import com.seldara.viitor.utils.RTVTUtils;

import app.ui.binding.ActivityBinding;
import app.ui.binding.ConstraintFrameListBinding;
import app.ui.binding.ControlViewBinding;
import app.ui.binding.HomeNewBinding;
import app.tasks.ActionRunnable;

import java.util.ArrayList;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run() and so also decides which class target must be.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; it is cast without a check, so it must match the kind.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            // Kind 2 reports success through the foreground service's listener field, which must
            // be non-null at this point.
            case 2:
                ((RTVTForegroundService) this.target).listener.onSuccess();
                break;
            case 3:
                ScreenAudioRecorderService screenAudioRecorderService = (ScreenAudioRecorderService) this.target;
                ControlViewBinding controlViewBinding = screenAudioRecorderService.controlBinding;
                // Nothing happens unless both the binding and its tip view exist. The dismissed
                // flag is set before adjustLayoutSize is called. Visibility 8 is View.GONE.
                if (controlViewBinding != null) {
                    View view = controlViewBinding.tipView;
                    if (view != null) {
                        screenAudioRecorderService.tipDismissed = true;
                        view.setVisibility(8);
                        screenAudioRecorderService.adjustLayoutSize();
                        break;
                    }
                }
                break;
            case 4:
                break;
            case 5:
                break;
            // Kind 6 finishes the activity that owns the JavaScript bridge, reached through the
            // bridge's outer reference.
            case 6:
                ((CampaignWebViewActivity.NativeJsBridge) this.target).outer.finish();
                break;
            case 7:
                int defaultState = FloatingSubActivity.DEFAULT_STATE;
                FloatingSubActivity floatingSubActivity = (FloatingSubActivity) this.target;
                // Kind 7 wraps a FloatingSubTask2 (kind 1) in an ActionRunnable (kind 4) and posts
                // it to the decor view, so it runs on the UI thread after messages already queued;
                // with no window or no decor view it runs at once on the calling thread.
                FloatingSubTask2 floatingSubTask = new FloatingSubTask2(floatingSubActivity, 1);
                ActionRunnable actionRunnable = new ActionRunnable(floatingSubActivity, 4, floatingSubTask);
                View decorView;
                if (floatingSubActivity.getWindow() != null) {
                    decorView = floatingSubActivity.getWindow().getDecorView();
                } else {
                    decorView = null;
                }
                if (decorView != null) {
                    decorView.post(actionRunnable);
                } else {
                    actionRunnable.run();
                }
                break;
            case 8:
                boolean homeActive = HomeNewActivity.languageSwitched;
                HomeNewActivity homeNewActivity = (HomeNewActivity) this.target;
                LockableNestedScrollView scrollView = ((HomeNewBinding) homeNewActivity.binding).scrollView;
                // Kind 8 sizes the home screen's top and bottom sections to the scroll view; a
                // height of 0 means the scroll view is not laid out yet, and then nothing changes.
                int height = scrollView.getHeight();
                if (height > 0) {
                    HomeNewBinding homeNewBinding = (HomeNewBinding) homeNewActivity.binding;
                    ViewGroup contentLayout = homeNewBinding.contentLayout;
                    int indexOfChild = contentLayout.indexOfChild(homeNewBinding.topSection);
                    // Total height of the children placed above the top section
                    int aboveHeight = 0;
                    for (int i = 0; i < indexOfChild; i++) {
                        aboveHeight += contentLayout.getChildAt(i).getHeight();
                    }
                    // Example: a 1200 px scroll view with children of 300 and 200 px above the top
                    // section gives aboveHeight 500 and remainingHeight 700; if those children are
                    // taller than the view, Math.max clamps the result to 0.
                    int remainingHeight = Math.max(0, height - aboveHeight);
                    ArrayList items = homeNewActivity.items;
                    // A null list counts as empty.
                    boolean isEmpty = items == null || items.isEmpty();
                    // These params objects are edited in place and set back below; after
                    // requestLayout, HomeScrollLockRunnable is posted to contentLayout with the
                    // empty flag, the measured height and the scroll view.
                    ViewGroup.LayoutParams topParams = ((HomeNewBinding) homeNewActivity.binding).topSection.getLayoutParams();
                    ViewGroup.LayoutParams bottomParams = ((HomeNewBinding) homeNewActivity.binding).bottomSection.getLayoutParams();
                    // With no items the top section is pinned to the remaining height, the bottom
                    // section gets height 0 and weight 1 so a LinearLayout parent hands it the
                    // leftover space, and the empty view is shown (0 is VISIBLE).
                    if (isEmpty) {
                        topParams.height = remainingHeight;
                        ((HomeNewBinding) homeNewActivity.binding).topSection.setMinimumHeight(remainingHeight);
                        bottomParams.height = 0;
                        if (bottomParams instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) bottomParams).weight = 1.0f;
                        }
                        ((HomeNewBinding) homeNewActivity.binding).emptyView.setVisibility(0);
                    } else {
                        // With items both sections wrap their content (-2 is WRAP_CONTENT), weight
                        // is reset to 0 and the empty view is hidden.
                        topParams.height = -2;
                        ((HomeNewBinding) homeNewActivity.binding).topSection.setMinimumHeight(0);
                        bottomParams.height = -2;
                        if (bottomParams instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) bottomParams).weight = 0.0f;
                        }
                        ((HomeNewBinding) homeNewActivity.binding).emptyView.setVisibility(8);
                    }
                    ((HomeNewBinding) homeNewActivity.binding).topSection.setLayoutParams(topParams);
                    ((HomeNewBinding) homeNewActivity.binding).bottomSection.setLayoutParams(bottomParams);
                    ((HomeNewBinding) homeNewActivity.binding).contentLayout.requestLayout();
                    ((HomeNewBinding) homeNewActivity.binding).contentLayout.post(new HomeScrollLockRunnable(homeNewActivity, isEmpty, height, scrollView));
                }
                break;
            case 9:
                LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = (LiveVoiceTranscriptionActivity) this.target;
                // Kind 9 follows the newest transcription only while auto-scroll is on, the user
                // has not scrolled away, scrolling is not paused, and the list overflows its view
                // in at least one direction.
                if (liveVoiceTranscriptionActivity.autoScrollEnabled && !liveVoiceTranscriptionActivity.userScrolledAway && !liveVoiceTranscriptionActivity.scrollPaused && (((ActivityBinding) liveVoiceTranscriptionActivity.binding).recyclerView.canScrollVertically(1) || ((ActivityBinding) liveVoiceTranscriptionActivity.binding).recyclerView.canScrollVertically(-1))) {
                    // An empty adapter gives lastIndex -1, which the next check skips, as it does
                    // a null layout manager.
                    int lastIndex = liveVoiceTranscriptionActivity.transcriptionAdapter.items.size() - 1;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((ActivityBinding) liveVoiceTranscriptionActivity.binding).recyclerView.getLayoutManager();
                    // It scrolls only if the last item is not fully visible and the list can still
                    // move down; with 20 items and item 17 the last fully visible, it jumps to
                    // position 19.
                    if (lastIndex >= 0 && linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() < lastIndex && ((ActivityBinding) liveVoiceTranscriptionActivity.binding).recyclerView.canScrollVertically(1)) {
                        ((ActivityBinding) liveVoiceTranscriptionActivity.binding).recyclerView.scrollToPosition(lastIndex);
                    }
                }
                break;
            case 10:
                TranscriptionHistoryDetailActivity historyDetailActivity = (TranscriptionHistoryDetailActivity) this.target;
                // Kind 10 reads the audio file's duration once, passes the raw value to
                // updateDuration and shows its RTVTUtils.formatTime text.
                int duration = MediaPlayerHelper.getDuration(historyDetailActivity.audioFile);
                historyDetailActivity.updateDuration(duration);
                historyDetailActivity.showDurationText(RTVTUtils.formatTime(duration));
                break;
            case 11:
                // Kind 11 finishes hiding the banner: the panel goes GONE, its alpha returns to 1
                // so a later show starts fully opaque, the hiding flag is cleared, then
                // hideRunnable runs if set.
                BannerOverlay hintDisplayView = (BannerOverlay) this.target;
                ConstraintFrameListBinding constraintFrameListBinding = hintDisplayView.binding;
                constraintFrameListBinding.panel.setVisibility(8);
                constraintFrameListBinding.panel.setAlpha(1.0f);
                hintDisplayView.hiding = false;
                Runnable runnable = hintDisplayView.hideRunnable;
                if (runnable != null) {
                    runnable.run();
                    break;
                }
                break;
            default:
                break;
        }
    }
}
