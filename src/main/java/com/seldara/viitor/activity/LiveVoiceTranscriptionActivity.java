/*
 * Runs the live transcription screen. Starting a recording starts a foreground service, which is
 * bound to drive the timer notification, and opens a translate session through rtvtUtils. After
 * that the audio callback sends each Opus frame to the SDK client under activeSessionId with a
 * rising sequence number and hands the PCM to a local recording task. The SDK's interim and final
 * ASR results are posted to the UI thread for the adapter's rows, and stopping through
 * stopRecording or forceStop while recording merges and saves the adapter's pending row.
 * activeSessionId is the shared gate: at zero or less no audio is sent, and stopRecording and
 * abortRecording always set it back to zero. Recording time is added to a usage counter in
 * preferences, and after a session an AI summary can be requested, polled for through mainHandler
 * and shown in a bottom sheet.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.FlagSetter;
import app.callbacks.DialogResultHandler;
import com.dorrono.rtvtsdk.VoiceResponse;
import app.ui.binding.ActivityBinding;
import app.ui.binding.ConstraintFrameListBinding;
import app.ui.binding.ControlPanelBinding;
import app.ui.binding.ExpandableListPageBinding;
import app.ui.binding.FrameImageBinding;
import app.ui.binding.ConstraintGridBinding;
import app.callbacks.ActivityCallback;
import app.dispatch3.ActionClickListener3;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import app.dispatch3.ComponentClickListener;
import app.dispatch3.DeferredActionRunnable;
import app.dispatch3.DialogActionClickListener;
import app.dispatch3.DispatchRunnable2;
import app.dispatch3.MiscRunnable;
import app.dispatch3.SwitchClickListener;
import app.dispatch3.TaskRunnableDispatcher;
import app.payment.widget.DispatchRunnable;
import app.dispatch3.ViewClickDispatcher;
import app.analytics.TrackParams;
import app.guide.ActionClickListener;
import app.guide.GuideOverlay;
import app.guide.OverlayHolder;
import androidx.viewbinding.ViewBinding;
import app.sheets.DialogHelper;
import app.ui.button.TaskRunnable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.MyService.RTVTForegroundService;
import com.seldara.viitor.adapter.AiSummaryAdapter;
import com.seldara.viitor.adapter.LiveTranscriptionAdapter;
import com.seldara.viitor.adapter.TodoListAdapter;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BannerOverlay;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ProgressCallback;
import com.seldara.viitor.frame.StepListener;
import com.seldara.viitor.frame.SubtitleOverlay;
import com.seldara.viitor.frame.SuccessAction;
import com.seldara.viitor.frame.VisibilityListener;
import com.seldara.viitor.myview.ExpandableTextView;
import com.seldara.viitor.utils.BottomInsetListener;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.MemoCloseTask;
import com.seldara.viitor.utils.MemoExperienceClickRunnable;
import com.seldara.viitor.utils.MemoPromoHelper;
import com.seldara.viitor.utils.NetworkStatusIndicator;
import com.seldara.viitor.utils.PreferenceStore;
import com.seldara.viitor.utils.PromoDismissRunnable;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.DisplayUtils;
import com.seldara.viitor.utils.GlossaryPresenter;
import com.seldara.viitor.utils.PageKeys;
import com.seldara.viitor.utils.WebViewUtils;
import com.evtator.rtc.IAudioRecordCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveVoiceTranscriptionActivity extends BaseActivity {
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
    }

    // Read by the dispatchers and listeners that act on this screen.
    public static final int INITIAL_STATE = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int ZERO = 0;

    /**
     * At zero or less the audio callback drops frames instead of sending them. onReady replaces
     * this object with rtvtUtils.streamId, so from then on both refer to the same counter, and a
     * successful session start stores the server's serial id in it.
     */
    public AtomicLong activeSessionId = new AtomicLong(0L);
    /**
     * Checked by dispatchAsrResult, which the SDK calls off the UI thread, hence volatile; while
     * it is false every ASR result is dropped. It also picks the record icon and the
     * keep-screen-on state.
     */
    public volatile boolean recording = false;
    /**
     * Enables the submit button and, when recording is false, selects the active record icon;
     * handleBackPress uses it to decide whether leaving needs a stop or a confirmation.
     */
    public boolean readyToRecord = false;
    /**
     * Pre-incremented before each send, so the first frame sent carries 1.
     */
    public long audioSeq = 0L;
    /**
     * Set in onCreate; onDestroy reports the whole seconds since then as the page duration.
     */
    public long pageStartTime = 0L;

    public BaseStruct.LanguageNameShow sourceLanguage = new BaseStruct.LanguageNameShow();
    /**
     * Timer reading in ms at the last stop; saveElapsedTime uses it instead of the live
     * chronometer once recording is false.
     */
    public long savedElapsed = 0L;
    /**
     * The part of the elapsed time already added to the usage counter, so repeated saves add only
     * the new difference.
     */
    public long lastSavedElapsed = 0L;
    public boolean pendingFlag = false;
    public LiveTranscriptionAdapter transcriptionAdapter;
    public final ArrayList<BaseStruct.LiveTranscriptionRow> transcriptionRows = new ArrayList<>();

    /**
     * When true the record toggle takes its raised, padded look and the language button is faded
     * and disabled; updateToolbarVisibility forces it false whenever the toggle is hidden.
     */
    public boolean translateSelected = false;

    // Auto-scroll state
    public boolean autoScrollEnabled = true;
    /**
     * Set by checkScrollNeedsUpdate when the last visible row is two or more rows above the end;
     * auto-scroll is skipped until the user returns to the bottom.
     */
    public boolean userScrolledAway = false;
    public boolean scrollPaused = false;
    /**
     * While set, updateToolbarVisibility also keeps the record toggle hidden.
     */
    public boolean resetPending = false; // delay full reset until next start

    // Guide
    public GuideOverlay editGuideDialog;

    // Summary state
    public volatile int currentStage = 0;
    public int retryCount = 0;
    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    public GuideOverlay guideDialog;
    public final OverlayHolder transcriptionState = new OverlayHolder();
    /**
     * Replaced on each successful session start by the key rtvtUtils derives from the source
     * language code.
     */
    public String sessionKey = "";
    /**
     * True while a summary request from SummaryTypeCallback is in flight; both of its callbacks
     * and the stop paths set it false.
     */
    public final AtomicBoolean summarizing = new AtomicBoolean(false);
    /**
     * Set by stopRecording and forceStop; once it is true, the summary sheet offers the generate
     * action or the finished summary instead of the generating state.
     */
    public boolean stopRequested = false;
    public boolean pendingResume = false;

    // Foreground service
    public RTVTForegroundService foregroundService;
    /**
     * Set only in onServiceConnected; while it is false, timer and foreground calls to the service
     * are skipped.
     */
    public boolean serviceBound = false;
    /**
     * Keeps startForegroundService from starting and binding the service a second time while the
     * first bind has not connected yet; it is cleared on a start error and in onDestroy.
     */
    public boolean serviceStarted = false;
    public final Object stateLock = new Object();
    /**
     * Starts as an empty summary parsed in onReady; showSummarySheet swaps a null for an empty
     * instance before reading it.
     */
    public BaseStruct.AiSummaryData aiSummary = null;
    public boolean summaryUnavailable = false;
    /**
     * Timestamp of the summary being waited for; cancelPendingTimeout sets it back to zero.
     */
    public long summaryTimestamp = 0L;
    /**
     * Marks that a recording start wants the service in foreground; the connection and the
     * service's success listener push a running timer only while it is true.
     */
    public boolean pendingStart = false;
    /**
     * Sent as the source of the next transcription_start event and then reset to "page", so any
     * other value applies to one start only.
     */
    public String fromPage = "page";
    public GlossaryPresenter transcriptionController;
    public NetworkStatusIndicator sheetController;
    public SubtitleOverlay transcriptionPanel;
    /**
     * bottomPanel and floatingView are the current banner overlay and its view; removeFloatingView
     * clears both.
     */
    public BannerOverlay bottomPanel;
    public ConstraintLayout floatingView;
    /**
     * Guards the poll task: only the call that flips it from false posts a runnable, until
     * cancelPendingTimeout clears it again.
     */
    public final AtomicBoolean summaryScheduled = new AtomicBoolean(false);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that cancelPendingTimeout can remove the posted poll task from mainHandler.
     */
    public AiSummaryPollRunnable pendingTimeout;
    /**
     * The most recently built summary sheet and its binding; scheduleSummaryRequest checks whether
     * that sheet is still showing.
     */
    public ExpandableListPageBinding summarySheetBinding = null;
    public BottomSheetDialog summarySheet = null;

    @Override
    public final void onSessionChanged() {
    }

    /**
     * Wires the banner, control panel, transcript list, language button and network icon. It then
     * picks the source language from the saved setting and copies its code into the adapter.
     */
    @Override
    public final void initViews() {
        getOnBackPressedDispatcher().addCallback(this, new HomeOrTranscriptionBackCallback(this, 1));

        // Both flags are still false here, so the buttons start disabled and in the idle start
        // state.
        updateSubmitButton();
        updateRecordButton();

        // A dismissed banner hides both rows. Otherwise VIP users get the short title and subtitle
        // with 15dp text, and other users get the long ones with 16dp text.
        if (rtvtUtils.preferenceStore.isBannerDismissed()) {
            ((ActivityBinding) binding).hintContainer.setVisibility(View.GONE);
            ((ActivityBinding) binding).actionRow.setVisibility(View.GONE);
        } else {
            boolean vip = rtvtUtils.isVipUser();
            ((ActivityBinding) binding).hintText.setText(vip ? R.string.banner_compare_title_short : R.string.banner_compare_title);
            ((ActivityBinding) binding).hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, vip ? 15f : 16f);
            ((ActivityBinding) binding).actionText.setText(vip ? R.string.banner_compare_subtitle_short : R.string.banner_compare_subtitle);
            ((ActivityBinding) binding).hintContainer.setVisibility(View.VISIBLE);
            ((ActivityBinding) binding).actionRow.setVisibility(View.VISIBLE);
            ((ActivityBinding) binding).actionText.setOnClickListener(new SwitchClickListener(this, 4));
            ((ActivityBinding) binding).actionRow.setOnClickListener(new LiveVoiceBannerCloseListener(this));
        }

        ((ActivityBinding) binding).root.post(new DispatchRunnable2(4, this));

        // Control panel
        ((ActivityBinding) binding).controlPanel.toggleButton.setOnClickListener(new ViewClickDispatcher(3, this));
        transcriptionController = new GlossaryPresenter(activity, rtvtUtils, BaseStruct.AudioFrom.LiveVoiceTranscription,
                new LiveVoiceGlossaryListener(this),
                new ChannelCallbackHandler(this),
                new LiveVoiceGlossaryListener(this));
        transcriptionController.bindLabel(null);
        ((ActivityBinding) binding).controlPanel.historyButton.setOnClickListener(new ComponentClickListener(this, 4));

        ColorStateList iconTint = ColorStateList.valueOf(0xFF383838);
        ((ActivityBinding) binding).languageButton.setCompoundDrawableTintList(iconTint);

        // RecyclerView for transcription
        transcriptionAdapter = new LiveTranscriptionAdapter(currentActivity, transcriptionRows);
        // Uses the same task type and code that commitPendingRow posts on the UI thread after a
        // merge.
        transcriptionAdapter.host = this;
        transcriptionAdapter.postUpdateTask = new DeferredActionRunnable(6, this);
        ((ActivityBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        ((ActivityBinding) binding).recyclerView.setItemAnimator(null);
        ((ActivityBinding) binding).recyclerView.setAdapter(transcriptionAdapter);
        ((ActivityBinding) binding).recyclerView.addOnScrollListener(new LiveVoiceScrollListener(this));

        ((ActivityBinding) binding).recordToggle.setOnClickListener(new ActionClickListener(4, this));
        // recording is false and savedElapsed is zero at this point, so the flush inside
        // resetTimer writes nothing; it only sets the chronometer to 00:00:00.
        resetTimer();

        // Names are looked up by display language, then by language code. A saved code is used
        // only when it is non-empty and the display language has a source table; otherwise English
        // is taken from the table. A failed lookup, such as a saved code absent from the table or
        // no table for the display language, reaches .Name on null, and the catch falls back to
        // the literal English and en pair.
        try {
            Map<String, Map<String, BaseStruct.LangInfo>> asrLangs = rtvtUtils.languageMap.get("src");
            Map<String, BaseStruct.LangInfo> currentSrc = asrLangs.get(rtvtUtils.displayLanguage);
            if (!rtvtUtils.liveVoiceSourceLang.isEmpty() && asrLangs.containsKey(rtvtUtils.displayLanguage)) {
                sourceLanguage = new BaseStruct.LanguageNameShow(currentSrc.get(rtvtUtils.liveVoiceSourceLang).Name, rtvtUtils.liveVoiceSourceLang);
            } else {
                sourceLanguage = new BaseStruct.LanguageNameShow(currentSrc.get("en").Name, "en");
            }
        } catch (Exception e) {
            sourceLanguage = new BaseStruct.LanguageNameShow("English", "en");
        }
        ((ActivityBinding) binding).languageButton.setText(sourceLanguage.showName);
        LiveTranscriptionAdapter adapter = transcriptionAdapter;
        BaseStruct.NameValue language = sourceLanguage;
        // A null code reaches the adapter as an empty string.
        if (language != null) {
            String codeValue = language.codeValue;
            adapter.sourceLangCode = codeValue == null ? "" : codeValue;
        }
        ((ActivityBinding) binding).languageButton.setOnClickListener(new DialogActionClickListener(5, this));

        sheetController = new NetworkStatusIndicator(this,
                rtvtUtils,
                new DialogResultHandler(3, this));
        sheetController.bindIcon(((ActivityBinding) binding).networkIcon);

        // Buttons
        ((ActivityBinding) binding).backButton.setOnClickListener(new LiveVoiceRecordClickListener(this, 0));
        ((ActivityBinding) binding).controlPanel.submitButton.setOnClickListener(new LiveVoiceSubmitClickListener(this));
        ((ActivityBinding) binding).controlPanel.recordButton.setOnClickListener(new LiveVoiceRecordClickListener(this, 1));
    }

    /**
     * Installs the per-frame audio callback and the two auto-stop listeners on the shared
     * utilities. It then makes activeSessionId the same object as rtvtUtils.streamId, builds the
     * subtitle overlay and resets the summary to empty.
     */
    @Override
    public final void onReady() {
        IAudioRecordCallback audioCallback = new IAudioRecordCallback() {
            @Override
            public final void voiceCallback(byte[] pcm, int pcmLen, byte[] opus, int opusLen) {
                // Frames that arrive before a session starts or after a stop see zero here and are
                // dropped, PCM included.
                long sid = activeSessionId.get();
                if (sid <= 0L) return;
                // Each frame carries the Opus payload, the next sequence number and the wall-clock
                // send time; neither result callback changes any state.
                rtvtUtils.rtvtClient.sendVoice(
                        sid,
                        ++audioSeq,
                        opus,
                        System.currentTimeMillis(),
                        new com.dorrono.rtvtsdk.AuthCallback() {
                            @Override
                            public final void onFailure(VoiceResponse err) {
                                err.getErrorMessage();
                            }

                            @Override
                            public final void onSuccess() {
                            }
                        });
                BaseStruct.RecordMode mode = BaseStruct.RecordMode.NONE;
                // The PCM goes to a local recording task run on rtvtUtils.audioExecutor rather
                // than inside this callback.
                rtvtUtils.audioExecutor.execute(new LocalRecordingTask(rtvtUtils, pcm, pcmLen));
            }
        };
        appUtils.dataCallback = audioCallback;

        // Auto-stop timers
        rtvtUtils.visibilityListener = new VisibilityListener() {
            @Override
            public final void onShow() {
                // When the utilities fire this listener, the event is logged and the page is
                // force-stopped the same way as a usage time-out.
                trackEvent("strategy_30minutes_stop_translate");
                LiveVoiceTranscriptionActivity.forceStop(LiveVoiceTranscriptionActivity.this);
            }
        };
        rtvtUtils.usageLimitListener = new StepListener() {
            @Override
            public final void onStart() {
                // The usage time-out shows a toast before the same forced stop.
                trackEvent("usage_time_is_up");
                showToast(getString(R.string.usage_time_is_up));
                LiveVoiceTranscriptionActivity.forceStop(LiveVoiceTranscriptionActivity.this);
            }
        };

        // From here the session id is the object that rtvtUtils holds, so an id set on either side
        // is seen by both.
        activeSessionId = rtvtUtils.streamId;
        transcriptionPanel = new SubtitleOverlay(this, ((ActivityBinding) binding).subtitleBinding);

        // Initialize empty state (no active summary task)
        aiSummary = BaseStruct.AiSummaryData.fromJson(new JSONObject());
    }

    /**
     * Inflates the layout and resolves each child by id in a fixed order, keeping only the views
     * that ActivityBinding needs; several views are looked up only to confirm that they exist. id
     * always holds the view being tried, so the exception names the first view not found. For
     * example, without network_icon the message is the fixed text followed by that view's resource
     * name.
     */
    @Override
    public final ViewBinding inflateBinding() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_live_voice_transcription, null, false);
        int id = R.id.back_button;
        LinearLayout backButton = (LinearLayout) ViewBindings.findChildViewById(view, R.id.back_button);
        if (backButton != null) {
            id = R.id.record_toggle;
            ImageView recordToggle = (ImageView) ViewBindings.findChildViewById(view, R.id.record_toggle);
            if (recordToggle != null) {
                id = R.id.live_voice_transcription_image_view;
                if ((ImageView) ViewBindings.findChildViewById(view, R.id.live_voice_transcription_image_view) != null) {
                    id = R.id.live_voice_transcription_image_view_2;
                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.live_voice_transcription_image_view_2) != null) {
                        id = R.id.live_voice_transcription_image_view_3;
                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.live_voice_transcription_image_view_3) != null) {
                            id = R.id.network_icon;
                            ImageView networkIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.network_icon);
                            if (networkIcon != null) {
                                id = R.id.header_include;
                                View subtitleView = ViewBindings.findChildViewById(view, R.id.header_include);
                                if (subtitleView != null) {
                                    // The header and the control panel are included layouts, bound
                                    // through their own binding classes.
                                    ConstraintGridBinding subtitleBinding = ConstraintGridBinding.bind(subtitleView);
                                    id = R.id.live_voice_transcription_constraint_layout;
                                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.live_voice_transcription_constraint_layout) != null) {
                                        id = R.id.live_voice_transcription_linear_layout;
                                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.live_voice_transcription_linear_layout) != null) {
                                            id = R.id.controls_view;
                                            View controlPanelView = ViewBindings.findChildViewById(view, R.id.controls_view);
                                            if (controlPanelView != null) {
                                                ControlPanelBinding controlPanel = ControlPanelBinding.bind(controlPanelView);
                                                id = R.id.hint_panel;
                                                LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.hint_panel);
                                                if (bottomBar != null) {
                                                    id = R.id.hint_container;
                                                    ConstraintLayout hintContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.hint_container);
                                                    if (hintContainer != null) {
                                                        id = R.id.action_row;
                                                        LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(view, R.id.action_row);
                                                        if (actionRow != null) {
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            id = R.id.live_voice_transcription_recycler_view;
                                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.live_voice_transcription_recycler_view);
                                                            if (recyclerView != null) {
                                                                id = R.id.language_button;
                                                                TextView languageButton = (TextView) ViewBindings.findChildViewById(view, R.id.language_button);
                                                                if (languageButton != null) {
                                                                    id = R.id.hint_text_3;
                                                                    TextView hintText = (TextView) ViewBindings.findChildViewById(view, R.id.hint_text_3);
                                                                    if (hintText != null) {
                                                                        id = R.id.action_text_2;
                                                                        TextView actionText = (TextView) ViewBindings.findChildViewById(view, R.id.action_text_2);
                                                                        if (actionText != null) {
                                                                            id = R.id.toolbar_title;
                                                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title) != null) {
                                                                                id = R.id.line_view;
                                                                                // The view with id line_view is kept as the
                                                                                // binding's top spacer.
                                                                                View topSpacer = ViewBindings.findChildViewById(view, R.id.line_view);
                                                                                if (topSpacer != null) {
                                                                                    id = R.id.bottom_spacer;
                                                                                    View bottomSpacer = ViewBindings.findChildViewById(view, R.id.bottom_spacer);
                                                                                    if (bottomSpacer != null) {
                                                                                        return new ActivityBinding(root, backButton, recordToggle, networkIcon,
                                                                                                subtitleBinding, controlPanel, bottomBar, hintContainer, actionRow,
                                                                                                recyclerView, languageButton, hintText, actionText, topSpacer,
                                                                                                bottomSpacer);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Begins a recording. The list is wiped only when a reset is pending or no history entry is
     * loaded (historyId is zero, or there is no adapter), so after opening a saved history with no
     * pending reset, new results are added to its rows. Then the start is tracked, the service is
     * started and a session is requested.
     */
    public final void startSession() {
        ((ActivityBinding) binding).bottomBar.setVisibility(View.GONE);
        if (resetPending || (transcriptionAdapter != null ? transcriptionAdapter.historyId : 0L) == 0L) {
            resetPending = false;
            translateSelected = false;
            currentStage = 0;
            retryCount = 0;
            loadingFlag.set(false);
            if (transcriptionAdapter != null) {
                // The list fields are cleared under the rows lock, the same lock that
                // commitPendingRow, buildTranscriptText and updateToolbarVisibility hold while
                // they read the rows.
                synchronized (transcriptionAdapter.rows) {
                    transcriptionAdapter.rows.clear();
                    transcriptionAdapter.itemTimes.clear();
                    // -1 marks that there is no pending scroll range or position.
                    transcriptionAdapter.pendingScrollStart = -1;
                    transcriptionAdapter.pendingScrollEnd = -1;
                    transcriptionAdapter.pendingScrollPos = -1;
                    transcriptionAdapter.needsScroll = false;
                    transcriptionAdapter.resetState();
                }
                // The history fields are cleared after the lock is released; then the whole list
                // is redrawn and edit mode is turned off.
                transcriptionAdapter.historyId = 0L;
                transcriptionAdapter.historySegments = new JSONArray();
                transcriptionAdapter.historyTimestamp = 0L;
                transcriptionAdapter.notifyDataSetChanged();
                transcriptionAdapter.setEditMode(false);
            }
            updateToolbarVisibility();
        }

        System.currentTimeMillis();
        trackEventWithParams("transcription_start", createMap("from", fromPage));
        fromPage = "page";
        // Started before the session request; the pendingStart flag set inside lets a later
        // service connection push a running timer.
        startForegroundService();
        startSessionWithCallback(new RecordStartCallback() {
            @Override
            public final void onSuccess() {
                trackEventWithParams("transcription_success", rtvtUtils.buildTranslateParams(BaseStruct.AudioFrom.LiveVoiceTranscription,
                        activeSessionId.get(), sourceLanguage != null ? sourceLanguage.codeValue : "", ""));
                runOnUiThread(new TaskRunnable(9, this));
            }

            @Override
            public final void onError(int code, String msg) {
                // A failed start undoes the running state: audio stops, the service start flags
                // are cleared and, if the service is bound, its timer is pushed as stopped.
                recording = false;
                rtvtUtils.stopAudio();
                pendingStart = false;
                serviceStarted = false;
                updateServiceState(false);
                // Error code 800107 from a non-VIP user ends here without a toast; every other
                // failure is shown with the message that rtvtUtils maps from the code.
                if (code == 800107 && !rtvtUtils.isVipUser()) {
                    return;
                }
                rtvtUtils.showToast(activity, rtvtUtils.getErrorMessage(code), true);
            }
        });
    }

    /**
     * Replaces the current session. The old id is stopped on the client and zeroed, so audio
     * frames are dropped in between; then a new session is started and its result goes to
     * TranscriptionSwitchListener.
     */
    public final void requestSession() {
        // Clean up old session before creating new one
        if (rtvtUtils.rtvtClient != null) {
            rtvtUtils.stopSession(activeSessionId.get());
        }
        activeSessionId.set(0L);
        startSessionWithCallback(new TranscriptionSwitchListener(this));
    }

    /**
     * Starts a translate session for the source language with an empty target and an empty prompt.
     * On progress the serial id is stored before callback.onSuccess runs, so a caller that reads
     * activeSessionId there, as the tracking in startSession does, gets the new id; the shared
     * translating flag and source name are set as well. On error only callback.onError runs.
     */
    public final void startSessionWithCallback(ProgressCallback callback) {
        String lang = sourceLanguage.codeValue;
        String asrPrompt = "";
        refreshPage();
        rtvtUtils.startTranslate(lang, "", asrPrompt, BaseStruct.AudioFrom.LiveVoiceTranscription, new ProgressCallback() {
            @Override
            public final void onProgress(long serialId) {
                runOnUiSafe();
                activeSessionId.set(serialId);
                String deviceId = BaseStruct.AudioFrom.LiveVoiceTranscription.name();
                rtvtUtils.translating.set(true);
                rtvtUtils.translateFrom = deviceId;
                sessionKey = rtvtUtils.getTimbreKey(sourceLanguage.codeValue, BaseStruct.AudioFrom.LiveVoiceTranscription);
                callback.onSuccess();
            }

            @Override
            public final void onError(int code, String msg) {
                runOnUiSafe();
                callback.onError(code, msg);
            }
        });
    }

    /**
     * Entry point for a record start. A bound service is asked for foreground; otherwise
     * updateServiceState is called, which acts only on a bound service. VIP users then start at
     * once, while other users go through the usage check for a real start, and ActivityCallback
     * handles its outcome.
     */
    public static void startRecording(LiveVoiceTranscriptionActivity activity) {
        RTVTForegroundService service;
        if (activity.serviceBound && (service = activity.foregroundService) != null) {
            service.ensureForeground();
        } else {
            activity.updateServiceState(true);
        }
        if (activity.rtvtUtils.isVipUser()) {
            activity.startSession();
        } else {
            activity.rtvtUtils.checkUsageLimit(BaseStruct.AudioFrom.LiveVoiceTranscription, BaseStruct.TriggerTiming.RealStart,
                    new ActivityCallback(2, activity));
        }
    }

    /**
     * Merges pending temp content into the last row when stopping
     */
    public final void commitPendingRow() {
        LiveTranscriptionAdapter adapter = transcriptionAdapter;
        if (adapter != null) {
            commit:
            {
                boolean committed;
                BaseStruct.LiveTranscriptionRow row;
                synchronized (adapter.rows) {
                    // A merge happens only when the pending row has text and its last sequence is
                    // newer than the last committed one. For example, committedSeq 5 with
                    // pendingLastSeq 7 merges, while 5 with 5 does not.
                    if (!adapter.pendingRow.recognizeText.isEmpty() && adapter.pendingLastSeq > adapter.committedSeq) {
                        int lastIndex = adapter.rows.size() - 1;
                        // With no rows at all, the labelled break skips saving and resetState;
                        // only the UI task at the end still runs.
                        if (lastIndex < 0) {
                            break commit;
                        }
                        row = adapter.rows.get(lastIndex);
                        long startTs = adapter.pendingStartTs;
                        BaseStruct.LiveTranscriptionRow pending = adapter.pendingRow;
                        // The pending span and text are folded into the last row in place, and a
                        // fresh empty pending row replaces the old one, all under the rows lock.
                        LiveTranscriptionAdapter.mergeRow(row, startTs, pending.endTs, adapter.pendingFirstSeq,
                                adapter.pendingLastSeq, pending.recognizeText);
                        adapter.updateRow(lastIndex, row);
                        adapter.pendingRow = new BaseStruct.LiveTranscriptionRow();
                        adapter.refreshFirstTimeLocked();
                        committed = true;
                    } else {
                        committed = false;
                        row = null;
                    }
                }
                // A row being edited (editingItemTime not -1) is flagged through pendingEditSave,
                // whether or not a merge happened.
                if (adapter.editingItemTime != -1L) {
                    adapter.pendingEditSave = true;
                }
                if (committed && row != null) {
                    // Saving happens outside the lock. The returned database id is stored on the
                    // row, and a positive dbId is what makes updateToolbarVisibility and
                    // dispatchTouchEvent treat the row as saved.
                    row.dbId = adapter.saveRow(row);
                    String recognizeText = row.recognizeText;
                    adapter.appendHistory(row.itemTime, recognizeText);
                    adapter.resetState();
                } else {
                    adapter.resetState();
                }
            }
            // Posted even when nothing was merged, so the list is refreshed after every call.
            runOnUiThread(new DeferredActionRunnable(6, this));
        }
    }

    /**
     * Posts the scroll only when auto-scroll is on, the user has not scrolled away, scrolling is
     * not paused and there is at least one row. Posting to the list lets it finish its pending
     * layout first.
     */
    public final void scrollToBottomIfNeeded() {
        if (!autoScrollEnabled || userScrolledAway || scrollPaused) return;
        if (transcriptionAdapter != null && transcriptionAdapter.rows.size() > 0) {
            ((ActivityBinding) binding).recyclerView.post(new DispatchRunnable(9, this));
        }
    }

    /**
     * Ends recording on user request. Both branches stop audio, release the recorder, stop the
     * session on the client and zero the id; only a live recording also stops the timer and merges
     * the pending row. Afterwards the summary flag and the poll are cleared, translation stops,
     * the session is marked ended so the next start wipes the list, the page goes idle and usage
     * is reported. Unlike forceStop, it keeps the loaded history ids and the timer display.
     */
    public final void stopRecording() {
        stopRequested = true;
        if (recording) {
            appUtils.stopAndRelease();
            // Cleared before the merge, so dispatchAsrResult drops any result that arrives after
            // this point.
            recording = false;
            rtvtUtils.stopAudio();
            if (rtvtUtils.rtvtClient != null) {
                rtvtUtils.stopSession(activeSessionId.get());
            }
            activeSessionId.set(0L);
            // stopTimer runs with recording already false, so saveElapsedTime uses the
            // savedElapsed value it has just computed.
            stopTimer();
            commitPendingRow();
        } else {
            // Not recording but still clean up any active session
            rtvtUtils.stopAudio();
            appUtils.stopAndRelease();
            if (rtvtUtils.rtvtClient != null) {
                rtvtUtils.stopSession(activeSessionId.get());
            }
            activeSessionId.set(0L);
        }
        summarizing.set(false);
        cancelPendingTimeout();
        rtvtUtils.stopTranslate();
        markSessionEnded();
        resetState();
        rtvtUtils.reportUsage(currentActivity, BaseStruct.AudioFrom.LiveVoiceTranscription);
    }

    /**
     * Records the summary timestamp, shows the notice unless the summary sheet is open and posts
     * the poll task once. A second call before cancelPendingTimeout only updates the timestamp and
     * the notice, because getAndSet then returns true.
     */
    public final void scheduleSummaryRequest(long timestamp) {
        summaryTimestamp = timestamp;
        // Show info toast + buttons if summary sheet isn't already open
        boolean sheetStillOpen = summarySheet != null && summarySheet.isShowing();
        if (isActivityAlive() && !sheetStillOpen) {
            runOnUiThread(new VoiceTranscriptionDelayTask(this, timestamp));
        }
        if (!summaryScheduled.getAndSet(true)) {
            pendingTimeout = new AiSummaryPollRunnable(this, timestamp);
            mainHandler.post(pendingTimeout);
        }
    }

    /**
     * Clearing summaryScheduled lets the next scheduleSummaryRequest post a fresh task;
     * removeCallbacks drops the posted task if it has not run yet.
     */
    public final void cancelPendingTimeout() {
        summaryScheduled.set(false);
        summaryTimestamp = 0L;
        if (pendingTimeout != null) {
            mainHandler.removeCallbacks(pendingTimeout);
        }
    }

    /**
     * Three states, checked in order. Recording shows the paused icon with the timer; ready but
     * not recording shows the active icon with the timer; otherwise the start icon and hint text
     * appear without the timer. Only the first state keeps the screen on.
     */
    public final void updateRecordButton() {
        if (recording) {
            ((ActivityBinding) binding).controlPanel.iconView.setImageResource(R.drawable.ic_record_paused);
            ((ActivityBinding) binding).controlPanel.hintText.setVisibility(View.GONE);
            ((ActivityBinding) binding).controlPanel.timer.setVisibility(View.VISIBLE);
            setKeepScreenOn(true);
        } else if (readyToRecord) {
            ((ActivityBinding) binding).controlPanel.iconView.setImageResource(R.drawable.ic_record_active);
            ((ActivityBinding) binding).controlPanel.hintText.setVisibility(View.GONE);
            ((ActivityBinding) binding).controlPanel.timer.setVisibility(View.VISIBLE);
            setKeepScreenOn(false);
        } else {
            ((ActivityBinding) binding).controlPanel.iconView.setImageResource(R.mipmap.ic_record_start);
            ((ActivityBinding) binding).controlPanel.hintText.setVisibility(View.VISIBLE);
            ((ActivityBinding) binding).controlPanel.hintText.setText(R.string.start_button);
            ((ActivityBinding) binding).controlPanel.timer.setVisibility(View.GONE);
            setKeepScreenOn(false);
        }
    }

    /**
     * When selected, the toggle gets 8dp padding, the idle icon and a 6dp lift through both
     * elevation and translationZ. The shadow colour setters need API 28, so older devices keep the
     * default shadow. When unselected, padding and lift are dropped. The language button is faded
     * to 40% and disabled while the toggle is selected.
     */
    public final void updateTranslateButton() {
        ImageView vt = ((ActivityBinding) binding).recordToggle;
        vt.setSelected(translateSelected);
        int t = translateSelected ? RTVTUtils.dpToPx(8.0f) : 0;
        vt.setPadding(t, t, t, t);
        if (translateSelected) {
            vt.setImageResource(R.drawable.ic_live_record_idle);
            float e = RTVTUtils.dpToPx(6.0f);
            vt.setElevation(e);
            vt.setTranslationZ(e);
            if (Build.VERSION.SDK_INT >= 28) {
                int s = currentActivity.getColor(R.color.live_transcription_shadow);
                vt.setOutlineSpotShadowColor(s);
                vt.setOutlineAmbientShadowColor(s);
            }
        } else {
            vt.setImageResource(R.mipmap.ic_live_record_start);
            vt.setElevation(0);
            vt.setTranslationZ(0);
        }
        boolean selected = translateSelected;
        ((ActivityBinding) binding).languageButton.setAlpha(selected ? 0.4f : 1.0f);
        ((ActivityBinding) binding).languageButton.setEnabled(!selected);
        ((ActivityBinding) binding).languageButton.setClickable(!selected);
    }

    /**
     * Submit is usable only when readyToRecord is set; otherwise it is disabled and drawn at 35%
     * opacity.
     */
    public final void updateSubmitButton() {
        boolean ready = readyToRecord;
        ((ActivityBinding) binding).controlPanel.submitButton.setEnabled(ready);
        ((ActivityBinding) binding).controlPanel.submitButton.setClickable(ready);
        ((ActivityBinding) binding).controlPanel.submitButton.setAlpha(ready ? 1f : 0.35f);
    }

    // ---- ASR result callbacks (called from SDK threads) ----

    @Override
    public final void onStateReset() {
    }

    @Override
    public final void onRecordingStopped() {
    }

    /**
     * dispatchAsrResult takes the sequence id second, so the arguments are reordered here; final
     * results also post a refresh task through rtvtUtils.
     */
    @Override
    public final void onTranslationResult(long taskId, long beginTime, long endTime, String language, String text, long sequenceId) {
        dispatchAsrResult(taskId, sequenceId, beginTime, endTime, BaseStruct.AsrResult.ASR_FINAL, text, language);
        rtvtUtils.post(new PostRefreshRunnable(4, this));
    }

    @Override
    public final void onSessionStart(long taskId, long beginTime, long endTime, String language, String text, long sequenceId) {
        // Results from this callback are dispatched as ASR_TEMP, and unlike the final ones no
        // refresh is posted.
        dispatchAsrResult(taskId, sequenceId, beginTime, endTime, BaseStruct.AsrResult.ASR_TEMP, text, language);
    }

    /**
     * Results are dropped once the screen is closing, recording has stopped or the adapter is not
     * built. Otherwise they are handed to the UI thread, where AsrResultRunnable handles them.
     */
    public final void dispatchAsrResult(long taskId, long sequenceId, long beginTime, long endTime, BaseStruct.AsrResult resultType, String text, String language) {
        if (activity.isDestroyed() || activity.isFinishing() || !recording || transcriptionAdapter == null) {
            return;
        }

        runOnUiThread(new AsrResultRunnable(this, resultType, text, taskId, language, sequenceId, beginTime, endTime));
    }

    /**
     * A status with code 0 while recording keeps going by opening a new session through
     * TranscriptionSwitchListener; any other code aborts the recording. The poll flag is not read.
     */
    @Override
    public final void onStatusChanged(VoiceResponse err, boolean poll) {
        if (err.code == 0) {
            if (recording) {
                startSessionWithCallback(new TranscriptionSwitchListener(this));
            }
        } else {
            abortRecording();
        }
    }

    /**
     * Hard stop used on a failed status and in onDestroy. It stops audio, the session and the
     * timer, but unlike stopRecording it does not merge the pending row, set stopRequested or mark
     * the session ended. The view update goes through runOnUiThread because onStatusChanged can
     * reach here from an SDK thread.
     */
    public final void abortRecording() {
        recording = false;
        rtvtUtils.stopAudio();
        appUtils.stopAndRelease();
        runOnUiThread(new LiveVoiceEditTask(this, 1));
        if (rtvtUtils.rtvtClient != null) {
            rtvtUtils.stopSession(activeSessionId.get());
        }
        activeSessionId.set(0L);
        stopTimer();
    }

    // ---- Layout helpers ----

    public final void updateToolbarVisibility() {
        // The record toggle shows only when no reset is pending, a history entry is loaded and at
        // least one row has been saved (dbId above zero); a set historyId with every dbId at 0
        // keeps it hidden. Hiding it also clears the translate selection and edit mode, and the
        // edit guide is offered only on the change from hidden to shown.
        boolean hasContent = false;
        if (!resetPending && transcriptionAdapter != null && transcriptionAdapter.historyId != 0L) {
            synchronized (transcriptionAdapter.rows) {
                for (BaseStruct.LiveTranscriptionRow r : transcriptionAdapter.rows) {
                    if (r.dbId > 0L) {
                        hasContent = true;
                        break;
                    }
                }
            }
        }
        boolean wasVisible = ((ActivityBinding) binding).recordToggle.getVisibility() == View.VISIBLE;
        ((ActivityBinding) binding).recordToggle.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        if (!hasContent) {
            translateSelected = false;
            if (transcriptionAdapter != null) transcriptionAdapter.setEditMode(false);
        }
        updateTranslateButton();
        if (hasContent && !wasVisible) {
            showEditGuide();
        }
    }

    /**
     * Joins non-empty row texts with a blank line and adds one more at the end, so rows A, empty
     * and B give A, a blank line, B and a trailing blank line; no text at all gives an empty
     * string.
     */
    public final String buildTranscriptText() {
        if (transcriptionAdapter == null) return "";
        StringBuilder sb = new StringBuilder();
        synchronized (transcriptionAdapter.rows) {
            for (BaseStruct.LiveTranscriptionRow item : transcriptionAdapter.rows) {
                if (item.recognizeText.isEmpty()) continue;
                if (sb.length() > 0) sb.append("\n\n");
                sb.append(item.recognizeText);
            }
        }
        return sb.length() == 0 ? "" : sb + "\n\n";
    }

    /**
     * Skipped when the guide is already recorded as shown, when either guide is on screen or when
     * the toggle is hidden. Posting to the toggle defers the guide task until after its pending
     * layout.
     */
    public final void showEditGuide() {
        if (rtvtUtils.isGuideShown("LiveVoiceEditGuide")) return;
        if (editGuideDialog != null && editGuideDialog.isShowing()) return;
        if (guideDialog != null && guideDialog.isShowing()) return;
        View vt = ((ActivityBinding) binding).recordToggle;
        if (vt.getVisibility() != View.VISIBLE) return;

        vt.post(new LiveVoiceEditGuideTask(this, vt));
    }

    /**
     * While a row is being edited, a press outside the focused view hides the keyboard and clears
     * focus. A press on a saved row (dbId above zero) while the list is in edit mode is the
     * exception and keeps focus. Either way, the event goes on to the normal dispatch.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && transcriptionAdapter != null && transcriptionAdapter.editingItemTime != -1L) {
            View curFocus = getCurrentFocus();
            if (curFocus != null && !isTouchInView(curFocus, ev)) {
                View recyclerView = ((ActivityBinding) binding).recyclerView;
                boolean listTouched = transcriptionAdapter != null && isTouchInView(recyclerView, ev);
                if (listTouched) {
                    // Let touches on saved rows in edit mode pass through
                    int[] loc = new int[2];
                    ((ActivityBinding) binding).recyclerView.getLocationOnScreen(loc);
                    // findChildViewUnder needs list-local coordinates, so the list's screen
                    // position is subtracted from the raw touch point.
                    float x = ev.getRawX() - loc[0];
                    float y = ev.getRawY() - loc[1];
                    View child = ((ActivityBinding) binding).recyclerView.findChildViewUnder(x, y);
                    if (child != null) {
                        int adapterPos = ((ActivityBinding) binding).recyclerView.getChildAdapterPosition(child);
                        if (transcriptionAdapter.editMode && adapterPos >= 0 && adapterPos < transcriptionAdapter.rows.size()) {
                            BaseStruct.LiveTranscriptionRow row = transcriptionAdapter.rows.get(adapterPos);
                            if (row != null && row.dbId > 0L) {
                                return super.dispatchTouchEvent(ev);
                            }
                        }
                    }
                }
                hideKeyboard();
                curFocus.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Nothing happens if the input method service is unavailable; the list's window token
     * identifies this window.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null && ((ActivityBinding) binding).recyclerView != null) {
            imm.hideSoftInputFromWindow(((ActivityBinding) binding).recyclerView.getWindowToken(), 0);
        }
    }

    /**
     * Bounds are inclusive and in screen pixels: a 50 by 40 view at (100, 200) accepts x from 100
     * to 150 and y from 200 to 240.
     */
    public static boolean isTouchInView(View view, MotionEvent ev) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= loc[0] && x <= loc[0] + view.getWidth() && y >= loc[1] && y <= loc[1] + view.getHeight();
    }

    /**
     * Shows the memo promo dialog unless the page is closing or either promo dismissal is stored.
     * The stored style index picks the image, where the close button sits and where the card sits.
     * VIP users get the primary image set and the VIP title.
     */
    public final void showMemoPromo() {
        BaseActivity currentActivity = activity;
        PreferenceStore store = rtvtUtils.preferenceStore;
        boolean isVip = rtvtUtils.isVipUser();
        MemoOwner promoHost = new MemoOwner();
        // Condition: no dismiss record
        if (currentActivity.isFinishing() || currentActivity.isDestroyed()) return;
        if (store.prefs.getBoolean("live_transcription_memo_enter_promo_dismissed", false)
                || store.prefs.getBoolean("live_transcription_memo_promo_dismissed", false)) return;

        MemoPromoHelper.initDefaults(store);
        int styleIndex = store.prefs.getInt("memo_timed_promo_style_index", 0);
        // Values outside 0 to 4 fall back to 0; the same range check is repeated before each later
        // use.
        if (styleIndex < 0 || styleIndex >= 5) styleIndex = 0;

        // Inflate layout
        View view = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_memo_promo, null, false);
        int id = R.id.close_icon;
        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, R.id.close_icon);
        if (ivClose != null) {
            id = R.id.iv_image;
            ImageView ivImage = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_image);
            if (ivImage != null) {
                id = R.id.iv_container;
                FrameLayout ivContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.iv_container);
                if (ivContainer != null) {
                    LinearLayout layout = (LinearLayout) view;
                    id = R.id.tv_title_2;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title_2);
                    if (tvTitle != null) {
                        FrameImageBinding memoBinding = new FrameImageBinding(layout, ivClose, ivImage, ivContainer, tvTitle);

                        // Content
                        int si = styleIndex >= 0 && styleIndex < 5 ? styleIndex : 0;
                        ivImage.setImageResource(
                                isVip ? MemoPromoHelper.imagesPrimary[si] : MemoPromoHelper.imagesSecondary[si]);
                        tvTitle.setText(isVip ? R.string.memo_promo_title_vip : R.string.memo_promo_title_free);

                        // Component style
                        float density = currentActivity.getResources().getDisplayMetrics().density;
                        // The close button is 28dp square, with a 12dp corner margin and a 10dp
                        // top margin for the centered style.
                        int ctrlSize = (int) (28.0f * density);
                        int ctrlMargin = (int) (12.0f * density);
                        int topMargin = (int) (density * 10.0f);

                        // Remove close button from its current parent
                        ViewGroup closeParent = (ViewGroup) ivClose.getParent();
                        if (closeParent != null) closeParent.removeView(ivClose);

                        // Style 2 appends the button, centered, to the end of the vertical root.
                        // Styles 1 and 3 put it top-start over the image, and styles 0 and 4 put
                        // it top-end; there it is brought to the front so the image does not cover
                        // it.
                        if (si == 2) {
                            // Center top: horizontal LinearLayout with top margin
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ctrlSize, ctrlSize);
                            lp.gravity = Gravity.CENTER_HORIZONTAL;
                            lp.topMargin = topMargin;
                            layout.addView(ivClose, lp);
                        } else {
                            // FrameLayout positioning
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ctrlSize, ctrlSize);
                            if (si == 1 || si == 3) {
                                // Top start
                                lp.gravity = Gravity.TOP | Gravity.START;
                                lp.setMargins(ctrlMargin, ctrlMargin, 0, 0);
                            } else {
                                // Top end
                                lp.gravity = Gravity.TOP | Gravity.END;
                                lp.setMargins(0, ctrlMargin, ctrlMargin, 0);
                            }
                            ivContainer.addView(ivClose, lp);
                            ivClose.bringToFront();
                        }

                        // Dialog
                        int styleIdx = styleIndex >= 0 && styleIndex < 5 ? styleIndex : 0;
                        // Styles 0, 1 and 4 pin the card to the bottom of the screen; styles 2 and
                        // 3 center it with 24dp margins on every side.
                        boolean bottom = (styleIdx == 0 || styleIdx == 1 || styleIdx == 4);
                        Dialog dialog = new Dialog(currentActivity, R.style.MemoPromoDialog);
                        FrameLayout container = new FrameLayout(currentActivity);
                        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        float bottomDensity = currentActivity.getResources().getDisplayMetrics().density;
                        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (bottom) {
                            flp.gravity = Gravity.BOTTOM;
                        } else {
                            flp.gravity = Gravity.CENTER;
                            int margin = (int) (24.0f * bottomDensity);
                            flp.setMargins(margin, margin, margin, margin);
                        }
                        container.addView(layout, flp);

                        // A one-element array, so both click tasks share a single mutable flag.
                        final boolean[] dismissed = {false};

                        // Click-close is disabled; only the close button and the title react
                        PromoDismissRunnable dismissRunnable = new PromoDismissRunnable(store, styleIndex, dialog, currentActivity);
                        MemoExperienceClickRunnable expClick = new MemoExperienceClickRunnable(dismissed, promoHost, styleIndex, currentActivity, dismissRunnable);
                        MemoCloseTask closeClick = new MemoCloseTask(dismissed, promoHost, styleIndex, dismissRunnable);
                        layout.setOnClickListener(new NoOpClickListener());

                        dialog.setContentView(container);
                        // Neither back nor an outside touch closes the dialog, so closing is left
                        // to the click tasks.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        ivClose.setOnClickListener(new ActionClickListener3(8, closeClick));
                        tvTitle.setOnClickListener(new ActionClickListener3(8, expClick));

                        // Window setup
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // A transparent, edge-to-edge, full-size window lets the container
                            // alone decide where the card sits, with the bars showing through.
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                            int clearColor = 0;
                            window.setNavigationBarColor(clearColor);
                            window.setStatusBarColor(clearColor);
                            WindowCompat.setDecorFitsSystemWindows(window, false);
                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.gravity = Gravity.CENTER;
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            window.setAttributes(lp);
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            window.getDecorView().setPadding(0, 0, 0, 0);
                        }

                        // Bottom inset
                        if (bottom) {
                            // Only bottom cards get the insets listener; requestApplyInsets asks
                            // for insets to be dispatched, so the listener runs right away.
                            BottomInsetListener listener = new BottomInsetListener(memoBinding, bottomDensity);
                            ViewCompat.setOnApplyWindowInsetsListener(layout, listener);
                            ViewCompat.requestApplyInsets(layout);
                        }

                        DialogUtils.showDialog(currentActivity, dialog);
                        // The show is logged with the popup label built from the same style index.
                        sendLogWithMap("memo_experience_show", "Memo", buildPopupParams(this, styleIndex));
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup failed; id names that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * With resetPending set, updateToolbarVisibility always hides the toggle, and the next
     * startSession wipes the list.
     */
    public final void markSessionEnded() {
        resetPending = true;
        translateSelected = false;
        if (transcriptionAdapter != null) {
            transcriptionAdapter.setEditMode(false);
        }
        updateToolbarVisibility();
    }

    /**
     * Returns the page to the idle start state; the scroll flags are cleared so the next session
     * auto-scrolls from the start.
     */
    public final void resetState() {
        readyToRecord = false;
        recording = false;
        userScrolledAway = false;
        scrollPaused = false;
        rtvtUtils.stopAudio();
        updateRecordButton();
        updateSubmitButton();
    }

    /**
     * Unsaved time is flushed before savedElapsed is zeroed, because in the other order it would
     * be lost. Then both counters and the chronometer are zeroed. A bound service also has its
     * tick removed, its counters zeroed and its notification set to zero and stopped.
     */
    public final void resetTimer() {
        saveElapsedTime();
        savedElapsed = 0L;
        lastSavedElapsed = 0L;
        ((ActivityBinding) binding).controlPanel.timer.stop();
        ((ActivityBinding) binding).controlPanel.timer.setBase(SystemClock.elapsedRealtime());
        ((ActivityBinding) binding).controlPanel.timer.setText("00:00:00");
        if (serviceBound && foregroundService != null) {
            foregroundService.timerRunning = false;
            foregroundService.handler.removeCallbacks(foregroundService.tickRunnable);
            foregroundService.elapsedMs = 0L;
            foregroundService.baseElapsed = SystemClock.elapsedRealtime();
            foregroundService.updateNotification(0L, false);
        }
    }

    /**
     * Freezes the chronometer, keeps its reading (now minus base) as savedElapsed and adds what is
     * new to the usage counter.
     */
    public final void stopTimer() {
        ((ActivityBinding) binding).controlPanel.timer.stop();
        savedElapsed = SystemClock.elapsedRealtime() - ((ActivityBinding) binding).controlPanel.timer.getBase();
        saveElapsedTime();
    }

    /**
     * While recording, elapsed is read live from the chronometer; otherwise savedElapsed is used.
     * Only a positive difference from lastSavedElapsed is added to the transcription usage key,
     * and a negative stored total counts as zero. For example, 60000 already saved and 95000 now
     * adds 35000 and moves lastSavedElapsed to 95000; a second call at 95000 adds nothing. commit
     * writes synchronously.
     */
    public final void saveElapsedTime() {
        long elapsed = recording ? SystemClock.elapsedRealtime() - ((ActivityBinding) binding).controlPanel.timer.getBase() : savedElapsed;
        long delta = elapsed - lastSavedElapsed;
        if (delta > 0L) {
            PreferenceStore store = rtvtUtils.preferenceStore;
            PageKeys.Page type = PageKeys.Page.TRANSCRIPTION;
            String key = PageKeys.usageKey(type);
            long total = Math.max(0L, store.prefs.getLong(key, 0L)) + delta;
            store.prefsEditor.putLong(PageKeys.usageKey(type), total).commit();
            lastSavedElapsed = elapsed;
        }
    }

    /**
     * Marks a start as pending. It then either asks a bound service for foreground or, on the
     * first call only, starts the service (as a foreground service on API 26 and above) and binds
     * it. A call between the start and the connection does nothing more; the connection pushes the
     * running timer because pendingStart is set.
     */
    public final void startForegroundService() {
        pendingStart = true;
        if (serviceBound && foregroundService != null) {
            foregroundService.ensureForeground();
        } else if (!serviceStarted) {
            serviceStarted = true;
            Intent intent = new Intent(this, RTVTForegroundService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.startForegroundService(this, intent);
            } else {
                startService(intent);
            }
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Has no effect until the service is bound; elapsed is the live reading while recording and
     * the saved reading otherwise.
     */
    public final void updateServiceState(boolean running) {
        if (serviceBound && foregroundService != null) {
            long elapsed = recording ? SystemClock.elapsedRealtime() - ((ActivityBinding) binding).controlPanel.timer.getBase() : savedElapsed;
            foregroundService.updateTimer(elapsed, running);
        }
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to the service's local binder, so the service is expected to run
            // in this process.
            RTVTForegroundService service = ((RTVTForegroundService.LocalBinder) binder).getService();
            foregroundService = service;
            serviceBound = true;
            // Register listener for service to confirm foreground elevation
            service.listener = new SuccessAction() {
                @Override
                public final void onSuccess() {
                    // Runs when the service reports success; the timer is pushed only if a start
                    // is still pending.
                    if (pendingStart) {
                        updateServiceState(true);
                    }
                }
            };
            // Also pushed right away, for a start that was requested before the connection
            // arrived.
            if (pendingStart) {
                updateServiceState(true);
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };

    // ---- Lifecycle ----

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageStartTime = System.currentTimeMillis();
        // Marks this screen as the audio source in the shared utilities.
        rtvtUtils.audioFrom = BaseStruct.AudioFrom.LiveVoiceTranscription;
        trackEvent("transcription_page_view");
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent when the activity is reused.
        setIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restore keep screen on state
        setKeepScreenOn(recording);
    }

    /**
     * Tears down in order: the guides and popup, the recording (without merging the pending row),
     * the service, the summary poll and the banner. Then it saves the source language, logs the
     * page time in whole seconds (125400 ms gives 125) and closes the SDK client.
     */
    @Override
    public final void onDestroy() {
        if (editGuideDialog != null) {
            editGuideDialog.dismiss();
            editGuideDialog = null;
        }
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
        if (sheetController != null) {
            sheetController.dismissPopup();
        }
        abortRecording();

        // Stop foreground service and clean up
        pendingStart = false;
        serviceStarted = false;
        foregroundService = null;
        if (serviceBound) {
            try {
                // unbindService throws IllegalArgumentException for a connection that is not
                // registered; that case is ignored.
                unbindService(serviceConnection);
            } catch (IllegalArgumentException ignored) {
            }
            serviceBound = false;
        }
        try {
            stopService(new Intent(this, RTVTForegroundService.class));
        } catch (Exception ignored) {
        }

        cancelPendingTimeout();

        if (bottomPanel != null) bottomPanel.hide();
        removeFloatingView();
        String newSrc = sourceLanguage.codeValue;
        // An empty code is not saved, which leaves the previous preference in place.
        if (!newSrc.isEmpty()) {
            rtvtUtils.liveVoiceSourceLang = newSrc;
            rtvtUtils.preferenceStore.putString("livevoice_trans_src", newSrc);
        }
        trackEventWithParams("transcription_page_exit",
                createMap("duration_time", (pageStartTime > 0L ? (System.currentTimeMillis() - pageStartTime) / 1000L : 0L)));
        if (rtvtUtils.rtvtClient != null) {
            // The shared SDK client is closed after every stop call that uses it has run.
            rtvtUtils.rtvtClient.close();
        }
        super.onDestroy();
    }

    /**
     * The style index is clamped to 0 to 4 and shown one-based with a leading 0: index 0 gives
     * page_popup_01, and index 9 gives page_popup_05.
     */
    public static HashMap buildPopupParams(LiveVoiceTranscriptionActivity act, int styleIndex) {
        if (styleIndex < 0) {
            styleIndex = 0;
        } else if (styleIndex > 4) {
            styleIndex = 4;
        }
        return TrackParams.of("sheet", "live_transcription", "page_popup_0" + (styleIndex + 1));
    }

    /** Stops the session and resets the page state. */
    public static void forceStop(LiveVoiceTranscriptionActivity activity) {
        // Used by both auto-stop listeners. Compared with stopRecording, it stops the session only
        // while recording, also zeroes the timer and drops the loaded history ids, and it does not
        // report usage.
        activity.stopRequested = true;
        if (activity.recording) {
            activity.appUtils.stopAndRelease();
            activity.recording = false;
            activity.rtvtUtils.stopAudio();
            if (activity.rtvtUtils.rtvtClient != null) {
                activity.rtvtUtils.stopSession(activity.activeSessionId.get());
            }
            activity.activeSessionId.set(0L);
            activity.stopTimer();
            activity.commitPendingRow();
        }
        activity.summarizing.set(false);
        activity.cancelPendingTimeout();
        activity.resetTimer();
        activity.rtvtUtils.stopTranslate();
        LiveTranscriptionAdapter adapter = activity.transcriptionAdapter;
        if (adapter != null) {
            adapter.historyId = 0L;
            adapter.historySegments = new JSONArray();
            adapter.historyTimestamp = 0L;
        }
        activity.markSessionEnded();
        activity.resetState();
    }

    /**
     * Compares the last row index with the last visible one. Two or more rows below the screen
     * mark the user as away; reaching the end clears the mark and, if it was set, scrolls down;
     * exactly one row below changes nothing. With 10 rows, last visible 7 is away, 8 keeps the
     * flag and 9 clears it.
     */
    public static void checkScrollNeedsUpdate(LiveVoiceTranscriptionActivity activity) {
        if (activity.transcriptionAdapter == null) return;
        LinearLayoutManager lm = (LinearLayoutManager) ((ActivityBinding) activity.binding).recyclerView.getLayoutManager();
        if (lm == null) return;
        int lastItem = activity.transcriptionAdapter.rows.size() - 1;
        int lastVisible = lm.findLastVisibleItemPosition();
        if (lastItem < 0 || lastVisible == RecyclerView.NO_POSITION) return;

        if (lastItem - lastVisible >= 2) {
            activity.userScrolledAway = true;
        } else if (lastVisible >= lastItem) {
            boolean wasAway = activity.userScrolledAway;
            activity.userScrolledAway = false;
            if (wasAway) {
                activity.scrollToBottomIfNeeded();
            }
        }
    }

    /**
     * Before stopRequested is set, the sheet shows the generating state with no click action.
     * After it is set, the sheet shows the generate option, whose click goes to
     * SummaryNowClickListener with this timestamp.
     */
    public final void bindSummaryPrompt(ExpandableListPageBinding sheetBinding, long timestamp) {
        // Show prompt state
        sheetBinding.footerBinding.root.setVisibility(View.GONE);
        WebViewUtils.hideWebViewAndParent(sheetBinding.webView, sheetBinding.scrollView);
        if (!stopRequested) {
            sheetBinding.layoutThree.setVisibility(View.GONE);
            sheetBinding.layoutOne.setVisibility(View.VISIBLE);
            sheetBinding.titleView.setText(R.string.ai_summary_generating);
            sheetBinding.layoutThree.setOnClickListener(null);
        } else {
            sheetBinding.layoutOne.setVisibility(View.GONE);
            sheetBinding.layoutThree.setVisibility(View.VISIBLE);
            sheetBinding.labelView.setText(R.string.ai_summary_generate);
            sheetBinding.captionView.setText(R.string.ai_summary_generate_caption);
            sheetBinding.layoutThree.setOnClickListener(new SummaryNowClickListener(this, timestamp));
        }
    }

    /**
     * Checks both this activity and the activity field, so a null field counts as not alive.
     */
    public final boolean isActivityAlive() {
        if (!isFinishing() && !isDestroyed()) {
            Activity host = activity;
            if (host != null && !host.isFinishing() && !activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    public final void removeFloatingView() {
        View view = floatingView;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        // Both references are dropped even when the view had no parent.
        floatingView = null;
        bottomPanel = null;
    }

    /**
     * Builds a new sheet two thirds of the screen height tall (a 2400 px screen gives 1600) and
     * keeps it and its binding as the current sheet. The share icon shows only for a non-empty
     * summary. The prompt is used when asked for or before stopRequested is set; after a stop, an
     * unavailable summary shows only the footer, and otherwise the summary is bound.
     */
    public final void showSummarySheet(long timestamp, boolean showPrompt) {
        if (!isActivityAlive()) {
            return;
        }
        ExpandableListPageBinding sheetBinding = ExpandableListPageBinding.inflate(LayoutInflater.from(currentActivity));
        int height = DisplayUtils.getScreenHeight(currentActivity) * 2 / 3;
        BottomSheetDialog sheet = DialogUtils.createBottomSheet(currentActivity, sheetBinding.root, height);
        summarySheetBinding = sheetBinding;
        summarySheet = sheet;
        sheet.setOnShowListener(new LiveVoiceShowListener(this, sheet));
        sheet.setOnDismissListener(new LiveVoiceDismissListener(this, sheet));
        sheetBinding.layoutTwo.setOnClickListener(new DialogDismissListener(sheet, 0));
        if (aiSummary == null) {
            aiSummary = new BaseStruct.AiSummaryData();
        }
        ImageView shareIcon = sheetBinding.imageView;
        if (aiSummary.isEmpty()) {
            shareIcon.setVisibility(View.GONE);
        } else {
            shareIcon.setVisibility(View.VISIBLE);
        }
        shareIcon.setOnClickListener(new LiveVoiceSharePdfListener(this, sheet, timestamp));
        if (!showPrompt && stopRequested) {
            if (summaryUnavailable) {
                sheetBinding.layoutOne.setVisibility(View.GONE);
                sheetBinding.layoutThree.setVisibility(View.GONE);
                WebViewUtils.hideWebViewAndParent(sheetBinding.webView, sheetBinding.scrollView);
                shareIcon.setVisibility(View.GONE);
                sheetBinding.footerBinding.root.setVisibility(View.VISIBLE);
            } else {
                bindSummaryContent(sheetBinding);
            }
        } else {
            bindSummaryPrompt(sheetBinding, timestamp);
        }
        // show is tried only while the page is alive; a BadTokenException from a window that went
        // away in the meantime is swallowed.
        try {
            if (isActivityAlive()) {
                sheet.show();
            }
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    /**
     * Only one banner exists at a time: the old overlay is hidden and its view removed first. The
     * new banner sits at the top, 8dp below the status bar with 15dp side margins, and 8dp above
     * the group's elevation so it is drawn over its siblings.
     */
    public final void showBanner(ViewGroup group, String text, boolean persistent) {
        if (bottomPanel != null) {
            bottomPanel.hide();
        }
        removeFloatingView();
        ConstraintFrameListBinding bannerBinding = ConstraintFrameListBinding.inflate(LayoutInflater.from(currentActivity));
        floatingView = bannerBinding.root;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        int statusBarHeight = DisplayUtils.getStatusBarHeight(currentActivity);
        params.topMargin = RTVTUtils.dpToPx(8.0f) + statusBarHeight;
        params.leftMargin = RTVTUtils.dpToPx(15.0f);
        params.rightMargin = RTVTUtils.dpToPx(15.0f);
        View view = floatingView;
        float elevation = group.getElevation();
        view.setElevation(elevation + RTVTUtils.dpToPx(8.0f));
        group.addView(floatingView, params);
        group.bringChildToFront(floatingView);
        BannerOverlay overlay = new BannerOverlay(currentActivity, bannerBinding);
        bottomPanel = overlay;
        overlay.listener = new FlagSetter(0, this);
        overlay.show(text, "", BaseStruct.AudioFrom.LiveVoiceTranscription, false, persistent);
    }

    /**
     * Until the container has a width, the layout is retried on its next post. Dot centers run
     * evenly from half the active dot width to the same distance from the right edge; dots up to
     * and including activeIndex are filled, and the progress bar covers the track up to the active
     * dot. If dpToPx gives 16 and 6, a 200 px width with 3 dots and activeIndex 1 gives centers at
     * 8, 100 and 192, the active dot 16 px wide at left 92, the others 6 px wide at lefts 5 and
     * 189, and a 92 px progress bar.
     */
    public final void layoutProgressBar(View container, View background, View progress, View[] dots, int activeIndex) {
        int dotCount = dots.length;
        int containerWidth = container.getWidth();
        if (containerWidth <= 0) {
            container.post(new LayoutProgressRunnable(this, container, background, progress, dots, activeIndex));
            return;
        }

        int normalWidth = RTVTUtils.dpToPx(6.0f);
        int activeWidth = RTVTUtils.dpToPx(16.0f);
        float dotCenterStart = activeWidth / 2.0f;
        float dotCenterEnd = containerWidth - dotCenterStart;
        float spacing = Math.max(0.0f, dotCenterEnd - dotCenterStart);

        FrameLayout.LayoutParams bgLp = (FrameLayout.LayoutParams) background.getLayoutParams();
        bgLp.width = Math.round(spacing);
        bgLp.leftMargin = Math.round(dotCenterStart);
        background.setLayoutParams(bgLp);

        for (int i = 0; i < dotCount; i++) {
            boolean isPast = i <= activeIndex;
            int dotW = i == activeIndex ? activeWidth : normalWidth;
            FrameLayout.LayoutParams dotLp = (FrameLayout.LayoutParams) dots[i].getLayoutParams();
            dotLp.width = dotW;
            dotLp.height = dotW;
            // A single dot sits at the start center, which avoids dividing by zero; for the same
            // reason the ratio below is 0 for one dot.
            float centerX = (dotCount == 1 ? 0.0f : i * spacing / (dotCount - 1.0f)) + dotCenterStart;
            dotLp.leftMargin = Math.round(centerX - dotW / 2.0f);
            dots[i].setLayoutParams(dotLp);
            dots[i].setBackgroundResource(isPast ? R.drawable.bg_step_dot_filled : R.drawable.bg_step_dot_empty);
            dots[i].setClickable(false);
            dots[i].setFocusable(false);
        }

        FrameLayout.LayoutParams progressLp = (FrameLayout.LayoutParams) progress.getLayoutParams();
        float ratio = dotCount <= 1 ? 0f : (float) activeIndex / (dotCount - 1);
        progressLp.leftMargin = Math.round(dotCenterStart);
        progressLp.width = Math.max(0, Math.round(spacing * ratio));
        progress.setLayoutParams(progressLp);
    }

    /**
     * Both tracking helpers tag their events with ApiConfig.LIVE_VOICE_TRANSCRIPTION.
     */
    public final void trackEvent(String action) {
        logWithTag(action, ApiConfig.LIVE_VOICE_TRANSCRIPTION);
    }

    public final void trackEventWithParams(String action, Map params) {
        sendLogWithMap(action, ApiConfig.LIVE_VOICE_TRANSCRIPTION, params);
    }

    /**
     * Called from showSummarySheet after aiSummary has been made non-null. An HTML summary shows
     * only the web view and returns. Otherwise the native views show the full summary or the empty
     * text, the chapter and to-do lists each get an adapter, and subtitleView or bodyView is shown
     * only when its list is empty.
     */
    public final void bindSummaryContent(ExpandableListPageBinding sheetBinding) {
        // Bind summary data
        sheetBinding.layoutOne.setVisibility(View.GONE);
        sheetBinding.layoutThree.setVisibility(View.GONE);
        sheetBinding.footerBinding.root.setVisibility(View.GONE);
        if (aiSummary.isHtmlSummary()) {
            // HTML mode: show WebView only, hide native views
            WebViewUtils.loadHtmlContent(sheetBinding.webView, sheetBinding.scrollView, aiSummary.html);
            return;
        }
        WebViewUtils.showNativeView(sheetBinding.webView, sheetBinding.scrollView);
        // Full Summary
        if (aiSummary.full_summary.isEmpty()) {
            ((ExpandableTextView) sheetBinding.headerBinding.summaryText).setText(getString(R.string.ai_summary_empty));
        } else {
            ((ExpandableTextView) sheetBinding.headerBinding.summaryText).setText(aiSummary.full_summary);
        }

        // Chapter Overview
        if (!aiSummary.chapterOverviews.isEmpty()) {
            sheetBinding.subtitleView.setVisibility(View.GONE);
            AiSummaryAdapter aiSummaryAdapter = new AiSummaryAdapter(currentActivity, aiSummary.chapterOverviews);
            sheetBinding.listView.setAdapter(aiSummaryAdapter);
        } else {
            sheetBinding.subtitleView.setVisibility(View.VISIBLE);
        }

        // Key Todo Lists
        if (!aiSummary.todoLists.isEmpty()) {
            sheetBinding.bodyView.setVisibility(View.GONE);
            TodoListAdapter todoListAdapter = new TodoListAdapter(currentActivity, aiSummary.todoLists);
            LinearLayoutManager layoutManager = new LinearLayoutManager(currentActivity);
            sheetBinding.recyclerView.setLayoutManager(layoutManager);
            sheetBinding.recyclerView.setAdapter(todoListAdapter);
        } else {
            sheetBinding.bodyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With nothing ready, the page simply closes. Ready but not recording stops cleanly and then
     * closes. While recording, a confirmation dialog is shown, with TaskRunnableDispatcher code 8
     * passed as its action.
     */
    public final void handleBackPress() {
        if (readyToRecord) {
            if (!recording) {
                stopRecording();
                finish();
                return;
            }
            TaskRunnableDispatcher onConfirm = new TaskRunnableDispatcher(8, LiveVoiceTranscriptionActivity.this);
            DialogHelper.showMessageDialog(LiveVoiceTranscriptionActivity.this,
                    getString(R.string.live_transcription_exit_confirm),
                    onConfirm);
            return;
        }
        finish();
    }

    public static final int DEFAULT_MODE = 0;
    public static final int REQUEST_CODE = 0;
    public static final int instanceCount = 0;

    /** Hands the memo promo's click tasks this screen, for their logs. */
    public final class MemoOwner {
        public final LiveVoiceTranscriptionActivity outer = LiveVoiceTranscriptionActivity.this;
    }

    /** The start callback of a recording; the task it posts on success reaches the screen as outer. */
    public class RecordStartCallback implements ProgressCallback {
        public final LiveVoiceTranscriptionActivity outer = LiveVoiceTranscriptionActivity.this;
    }
}
