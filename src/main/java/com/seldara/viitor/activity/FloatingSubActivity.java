/*
 * Runs the floating-subtitle translation screen. It binds to ScreenAudioRecorderService, starts
 * and stops recording sessions, and shows recognized and translated rows either in one list or in
 * two split lists, all backed by the shared translateEntries. A start goes through login,
 * record-audio permission and the language checks in startScreenTranslate. startTranslateFlow then
 * either starts the bound service or sets pendingStart and binds, and onServiceConnected finishes
 * the job. Service results arrive through the four result callbacks, which post rows to the UI
 * thread only while recording. A timer, the AI summary sheet, a top banner overlay and EventBus
 * LoginParams messages all share the flags translating, timerRunning and hasStarted.
 */
package com.seldara.viitor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.FlagSetter;
import app.callbacks.LanguageCallback;
import app.dispatch3.ComponentClickListener;
import app.dispatch3.DeferredActionRunnable;
import app.dispatch3.DialogActionClickListener;
import app.dispatch3.DispatchRunnable3;
import app.dispatch3.ScreenTranslateCallback;
import app.dispatch3.SwitchClickListener;
import app.dispatch3.TaskRunner;
import app.guide.GuideOverlay;
import app.payment.widget.DispatchRunnable;
import androidx.core.content.ContextCompat;
import app.service.ServiceHolder;
import app.sheets.DialogHelper;
import app.start.StartTaskRunnable;
import app.tasks.ActionRunnable;
import com.seldara.viitor.utils.ToastRunnable;
import databinding.FloatingSubBinding;
import app.ui.binding.ConstraintFrameListBinding;
import app.ui.binding.ExpandableListPageBinding;
import app.payment.widget.DispatchRunnable2;
import app.history.DialogTask;
import com.dorrono.rtvtsdk.VoiceResponse;
import app.wiring.FloatingActivityHolder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.R;
import com.seldara.viitor.adapter.AiSummaryAdapter;
import com.seldara.viitor.adapter.FloatSubAdapter;
import com.seldara.viitor.adapter.TodoListAdapter;
import com.seldara.viitor.adapter.TranslateAdapter2;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LifecycleListener;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.frame.StartCallback;
import com.seldara.viitor.frame.VisibilityListener;
import com.seldara.viitor.utils.TipPopup;
import com.seldara.viitor.frame.BannerOverlay;
import com.seldara.viitor.myview.ExpandableTextView;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.NetworkStatusIndicator;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.DisplayUtils;
import com.seldara.viitor.utils.WebViewUtils;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.graphics.Outline;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewOutlineProvider;
import android.content.pm.PackageManager;
import app.sheets.AuthFlow;
import app.ui.screens.ClickActionListener;
import org.json.JSONArray;

/**
 * Fields such as binding, rtvtUtils, activity, currentActivity and permissionHelper are not
 * declared here, so they come from BaseActivity. onReady, initViews and the result callbacks are
 * overrides of its hooks.
 */
public class FloatingSubActivity extends BaseActivity<FloatingSubBinding> {

    /**
     * onLanguageChanged sets this to true when it restarts a running recording. The config
     * dialog's onApply sets it back to false.
     */
    public boolean splitSelectedFlag;
    public GuideOverlay guideHelper;
    /**
     * Holds the summary-check runnable that updateDuration posts to statsHandler.
     * clearPendingUpdates keeps this reference so it can remove the runnable before it runs.
     */
    public Runnable durationTicker;
    /**
     * Points at the same object as rtvtUtils.floatingInfo. Several methods reload it when it is
     * null. Writes to srcLang and dstLang change the shared settings in memory, and
     * saveFloatingInfo persists them.
     */
    public BaseStruct.FloatingInfoNew floatingInfo;
    /**
     * Set only by this screen's serviceConnection. startFloatingTranslate requires this field,
     * while most other code goes through getService, which also accepts ServiceHolder.service.
     */
    public ScreenAudioRecorderService recordService;
    public ArrayList<BaseStruct.StringIntInfo> sizeOptions;
    public ArrayList<BaseStruct.StringIntInfo> resultTypeOptions;
    // 滚动到底部的任务是否已投递，避免重复投递
    public boolean scrollPosted;
    public ArrayList<BaseStruct.StringIntInfo> recordModeOptions;
    public FloatSubAdapter adapter;
    public TipPopup bannerHelper;
    public TranslateAdapter2 microphoneAdapter;
    public TranslateAdapter2 inAppAdapter;
    public boolean splitDisplay;
    /**
     * True from the first startTimer of a session until finishSession. Unlike service.isRecording,
     * it stays true while the session is paused, which is how back-press, config apply and the
     * summary button tell a paused session from no session.
     */
    public boolean translating;
    /**
     * Set by startTimer. When it is set, onDestroy posts LoginParams(16) on the way out.
     */
    public boolean hasStarted;
    /**
     * While the timer is paused, this holds the elapsed milliseconds of the session. While it
     * runs, updateTimerText reads pausedAt instead.
     */
    public long startTime;
    /**
     * While the timer runs, this holds the elapsedRealtime origin, so now minus pausedAt is the
     * elapsed time. startTimer and pauseTimer convert between this form and startTime.
     */
    public long pausedAt;
    public boolean timerRunning;
    public FloatingConfigController configDialog;
    public NetworkStatusIndicator tooltipHelper;
    /**
     * startTranslateFlow reads this flag, clears it, and hands it to the first-run config dialog.
     */
    public boolean configPending;
    /**
     * Set by handleDelayedOpen. finishToHome then opens SplashPageActivity before finishing if
     * this screen is the task root, so the task is not left empty.
     */
    public boolean openedFromDelay;
    public ActivityResultLauncher<Intent> floatingLauncher;
    public BannerOverlay popupController;
    public ActivityResultLauncher<Intent> settingsLauncher;
    public ConstraintLayout popupRoot;
    public BaseStruct.NameValue sourceLang;
    public BaseStruct.NameValue targetLang;
    public BaseStruct.StringIntInfo windowSizeOption;
    public BaseStruct.StringIntInfo resultTypeOption;
    /**
     * Volatile because the binder callbacks and the UI checks both read it. It is true only
     * between a successful onServiceConnected and an unbind or disconnect.
     */
    public volatile boolean serviceBound;
    /**
     * pendingStart and pendingIntent describe a start that is waiting for the binding.
     * onServiceConnected uses them once, and a failed bindService clears both.
     */
    public volatile boolean pendingStart;
    public Intent pendingIntent;
    public Intent launchIntent;
    public boolean languageChanged;
    public boolean itemActionActive = false;
    /**
     * One list shared by adapter, microphoneAdapter and inAppAdapter, and handed to the service
     * through attachAdapters. The single view and the two split views therefore show the same
     * rows.
     */
    public final ArrayList<BaseStruct.TranslateEntity> translateEntries = new ArrayList<>();
    /**
     * Set in onCreate. onDestroy reports the page's lifetime in seconds from it, or 0 if it was
     * never set.
     */
    public long createTime = 0L;
    /**
     * resetTranslateState zeroes pendingCount and pendingIndex and clears resetFlag together with
     * them.
     */
    public volatile int pendingCount = 0;
    public int pendingIndex = 0;
    public final AtomicBoolean resetFlag = new AtomicBoolean(false);
    /**
     * Drives timerTask on the main thread. onDestroy removes every callback and message queued on
     * it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 500 ms while timerRunning is true and binding exists. When timerRunning
     * is cleared, the chain stops at the next tick even without removeCallbacks. The half-second
     * period keeps the mm:ss text at most half a second behind.
     */
    public final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (timerRunning && binding != null) {
                updateTimerText();
                mainHandler.postDelayed(this, 500L);
            }
        }
    };
    /**
     * stopTranslate clears this flag after stopping the service.
     */
    public final AtomicBoolean stopRequested = new AtomicBoolean(false);
    public boolean cancelled = false;
    public boolean splitSelected = false;
    /**
     * Null until a summary is loaded, or until showSummarySheet creates an empty one. bindSummary
     * reads it without a null check, so it must be set first.
     */
    public BaseStruct.AiSummaryData aiSummary = null;
    /**
     * While true, showSummarySheet shows only the sheet's footer and hides the content views.
     */
    public boolean summaryLoading = false;
    public long lastDuration = 0L;
    /**
     * Makes updateDuration post the summary check only once. clearPendingUpdates clears it so a
     * later call can post again.
     */
    public final AtomicBoolean statsPosted = new AtomicBoolean(false);
    public final Handler statsHandler = new Handler(Looper.getMainLooper());
    public ExpandableListPageBinding summaryBinding = null;
    public BottomSheetDialog summarySheet = null;
    /**
     * Connects the screen to ScreenAudioRecorderService and publishes the instance through
     * ServiceHolder, which getService uses as a fallback.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service hands itself out through its LocalBinder. If that gives null, the
            // connection is logged and left unbound, so serviceBound stays false.
            recordService = ((ScreenAudioRecorderService.LocalBinder) service).getService();
            if (recordService == null) {
                logEvent("onServiceConnected", "onServiceConnected", "screenAudioRecorderService is null");
                return;
            }
            ServiceHolder.service = recordService;
            serviceBound = true;
            // initViews also attaches the adapters when a service is already reachable. Between
            // that call and this one, the adapters get linked whenever both the adapters and the
            // service exist.
            if (adapter != null && microphoneAdapter != null && inAppAdapter != null) {
                recordService.attachAdapters(adapter, translateEntries, microphoneAdapter, inAppAdapter);
            }
            updateRecordButtons();
            updateFloatingView();
            // Both pending fields are cleared before startFloatingTranslate runs, so a start that
            // re-enters this path cannot replay the same request.
            if (pendingStart) {
                pendingStart = false;
                Intent intent = pendingIntent;
                pendingIntent = null;
                startFloatingTranslate(intent);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Here ServiceHolder.service is cleared unconditionally, whereas unbindScreenService
            // clears it only if it still holds this screen's instance.
            recordService = null;
            serviceBound = false;
            ServiceHolder.service = null;
        }
    };
    /**
     * Set by updateTouchFlag when the user has scrolled at least two rows above the last content
     * row. While it is true, scheduleGuide does nothing.
     */
    public boolean userScrolling = false;

    /**
     * Returns early when the top padding is already the requested value, so repeated scroll-idle
     * calls do not trigger a relayout. Negative values become 0, and clipToPadding hides any row
     * part that lies under the padding.
     */
    public static void applyTopPadding(RecyclerView recyclerView, int paddingTop) {
        if (recyclerView.getPaddingTop() == paddingTop) return;
        recyclerView.setPadding(
                recyclerView.getPaddingLeft(),
                Math.max(0, paddingTop),
                recyclerView.getPaddingRight(),
                recyclerView.getPaddingBottom()
        );
        recyclerView.setClipToPadding(true);
    }

    /**
     * If the middle guide was already shown, a recording starts with a state reset. Otherwise a
     * three-step guide is built over the speaker icon, the split toggle and the first header child
     * (or the header itself when it has no children). Nothing is built if a guide is already on
     * screen.
     */
    public static void startOrShowGuide(FloatingSubActivity subActivity) {
        if (subActivity.rtvtUtils.isGuideShown("FloatingSubMiddleGuide")) {
            subActivity.startRecording(true);
        } else {
            GuideOverlay guide = subActivity.guideHelper;
            if (guide == null || !guide.isShowing()) {
                FloatingSubBinding binding = subActivity.binding;
                ImageView speakerIcon = binding.speakerIcon;
                ImageView splitToggleIcon = binding.splitToggleIcon;
                LinearLayout headerContainer = binding.headerContainer;
                View languageHint = headerContainer;
                if (headerContainer.getChildCount() > 0) {
                    View firstHeaderChild = headerContainer.getChildAt(0);
                    if (firstHeaderChild != null) languageHint = firstHeaderChild;
                }
                GuideOverlay.Step[] stepArray = {
                        new GuideOverlay.Step(speakerIcon, R.string.floating_guide_speaker, false),
                        new GuideOverlay.Step(splitToggleIcon, R.string.floating_guide_split, false),
                        new GuideOverlay.Step(languageHint, R.string.floating_guide_language, false)
                };
                subActivity.guideHelper = new GuideOverlay(subActivity, subActivity.rtvtUtils, stepArray,
                        new FloatingSubGuideTask(subActivity, 0), "float_subtitle");
                subActivity.guideHelper.show();
            }
        }
    }

    /**
     * Runs the start checks in order, and the first one that fails stops with a toast. The source
     * and target codes are written into the shared floatingInfo before any check, so a rejected
     * attempt still changes them in memory. Only the final branch persists them with
     * saveFloatingInfo.
     */
    public static void startScreenTranslate(FloatingSubActivity subActivity) {
        if (subActivity.isFinishing() || subActivity.isDestroyed()) return;
        subActivity.refreshSelectedOptions();
        BaseStruct.FloatingInfoNew info = subActivity.floatingInfo;
        String srcLang = info.srcLang = subActivity.sourceLang.codeValue;
        info.dstLang = subActivity.targetLang.codeValue;
        BaseStruct.RecordMode recordMode = info.recordMode;
        BaseStruct.RecordMode inAppMode = BaseStruct.RecordMode.INAPPAUDIO;
        // Capturing in-app audio needs API 29 (Android 10). On older systems this mode ends with a
        // toast, and only while the activity is still alive.
        if (recordMode == inAppMode && Build.VERSION.SDK_INT < 29) {
            RTVTUtils utils = subActivity.rtvtUtils;
            String message = subActivity.getString(R.string.app_audio_needs_android_10);
            if (!subActivity.isDestroyed() && !subActivity.isFinishing()) {
                subActivity.runOnUiThread(new ToastRunnable(utils, subActivity, message, true));
            }
        } else if (srcLang.isEmpty()) {
            subActivity.logEvent("startScreenTranslate", ApiConfig.FLOAT_SUB, "srcLang is empty");
            subActivity.rtvtUtils.showToast(subActivity.activity, "srcLang is empty", true);
        } else if (subActivity.sourceLang.codeValue.equals(subActivity.targetLang.codeValue)) {
            subActivity.rtvtUtils.showToast(subActivity.activity, "source language and target language can not be the same", true);
        } else {
            subActivity.rtvtUtils.saveFloatingInfo();
            subActivity.getRecordModeInfo();
            // Analytics map for the start. windowSize and resultType become "" when no option is
            // selected, and the recordMode key is set only for the two known modes.
            AbstractMap map = new HashMap();
            map.put("srcLang", subActivity.sourceLang.codeValue);
            map.put("audio_save", subActivity.floatingInfo.saveVoice);
            map.put("dstLang", subActivity.targetLang.codeValue);
            BaseStruct.StringIntInfo sizeOption = subActivity.windowSizeOption;
            map.put("windowSize", sizeOption != null ? sizeOption.showName : "");
            BaseStruct.StringIntInfo typeOption = subActivity.resultTypeOption;
            map.put("resultType", typeOption != null ? typeOption.showName : "");
            BaseStruct.StringIntInfo modeInfo = subActivity.getRecordModeInfo();
            if (modeInfo.codeValue == inAppMode.value()) {
                map.put("recordMode", "screen_capture");
            } else if (modeInfo.codeValue == BaseStruct.RecordMode.MICROPHONE.value()) {
                map.put("recordMode", "microphone");
            }
            StartTaskRunnable startTask = new StartTaskRunnable(subActivity, 6, map);
            // Microphone mode first goes through rtvtUtils.runWithPermission. In-app audio runs
            // the start task directly on this thread.
            if (subActivity.getRecordModeInfo().codeValue == BaseStruct.RecordMode.MICROPHONE.value()) {
                subActivity.rtvtUtils.runWithPermission(subActivity, startTask);
            } else {
                startTask.run();
            }
        }
    }

    /**
     * Decides whether the user has scrolled away from the newest row, using hysteresis. Example:
     * with the last content row at 20, seeing row 17 (gap 3) sets userScrolling. Seeing row 19
     * (gap 1) changes nothing. Only seeing row 20 clears the flag again and, if it was set, calls
     * scheduleGuide.
     */
    public static void updateTouchFlag(FloatingSubActivity subActivity, RecyclerView recyclerView) {
        if (subActivity.adapter == null) return;
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (llm == null) return;

        // Each recycler asks its own adapter for its last content row. Every branch still writes
        // the touch flag to the main adapter.
        int id = recyclerView.getId();
        int lastContentPosition;
        if (id == R.id.topRecycler) {
            TranslateAdapter2 splitAdapter = subActivity.microphoneAdapter;
            lastContentPosition = splitAdapter != null ? splitAdapter.findLastContentPosition() : -1;
        } else if (id == R.id.bottomRecycler) {
            TranslateAdapter2 splitAdapter = subActivity.inAppAdapter;
            lastContentPosition = splitAdapter != null ? splitAdapter.findLastContentPosition() : -1;
        } else {
            FloatSubAdapter mainAdapter = subActivity.adapter;
            lastContentPosition = mainAdapter != null ? mainAdapter.findLastContentPosition() : -1;
        }

        int lastVisiblePosition = llm.findLastVisibleItemPosition();
        // 没有内容或布局尚未完成，不改变 touchFlag
        if (lastContentPosition < 0 || lastVisiblePosition == RecyclerView.NO_POSITION) {
            return;
        }

        int gap = lastContentPosition - lastVisiblePosition;
        if (gap >= 2) {
            subActivity.userScrolling = true;
            subActivity.adapter.setTouchFlag(true);
        } else if (lastVisiblePosition >= lastContentPosition) {
            // 只有当确实看到了最后一项时才认为回到最底
            boolean wasScrolling = subActivity.userScrolling;
            subActivity.userScrolling = false;
            subActivity.adapter.setTouchFlag(false);
            if (wasScrolling) subActivity.scheduleGuide();
        }
    }

    /**
     * stopContainer is visible only while the service reports an active session. A null service
     * mode is treated as microphone, and the record button then offers to switch to the other
     * mode.
     */
    public final void updateRecordButtons() {
        if (binding == null) return;
        ScreenAudioRecorderService service = getService();
        boolean recording = service != null && service.hasActiveSession();
        binding.stopContainer.setVisibility(recording ? View.VISIBLE : View.GONE);

        if (recording && service != null) {
            BaseStruct.RecordMode mode = service.recordMode == null ? BaseStruct.RecordMode.MICROPHONE : service.recordMode;
            boolean isMicRecording = mode == BaseStruct.RecordMode.MICROPHONE;
            binding.recordStatusText.setText(isMicRecording ? R.string.floating_recording_microphone : R.string.floating_recording_system_audio);
            binding.recordButton.setText(isMicRecording ? R.string.floating_switch_to_system_audio : R.string.floating_switch_to_microphone);
        }
    }

    /**
     * Does nothing unless this screen is bound. An IllegalArgumentException from unbindService,
     * which Android throws for a connection it does not know, is ignored so the fields below are
     * still cleared.
     */
    public final void unbindScreenService() {
        if (!serviceBound) return;
        // The instance is kept before recordService is cleared, so ServiceHolder is reset only
        // while it still holds this screen's service.
        ScreenAudioRecorderService temp = recordService;
        try {
            unbindService(serviceConnection);
        } catch (IllegalArgumentException ignored) {
        }
        serviceBound = false;
        recordService = null;
        if (ServiceHolder.service == temp) {
            ServiceHolder.service = null;
        }
    }

    /**
     * Builds the option lists, then loads the languages and shows them, registers with EventBus
     * (onDestroy unregisters), binds the service, and handles the start and delayed-open intents.
     * The order matters: refreshSelectedOptions and getRecordModeInfo fall back to defaults while
     * these lists are null.
     */
    @Override
    public final void onReady() {
        floatingInfo = rtvtUtils.floatingInfo;
        sizeOptions = new ArrayList<>();
        sizeOptions.add(new BaseStruct.StringIntInfo(currentActivity.getString(R.string.floating_size_small), BaseStruct.FloatingShowSize.SMALL.value()));
        sizeOptions.add(new BaseStruct.StringIntInfo(currentActivity.getString(R.string.floating_size_medium), BaseStruct.FloatingShowSize.MIDDLE.value()));
        sizeOptions.add(new BaseStruct.StringIntInfo(currentActivity.getString(R.string.floating_size_large), BaseStruct.FloatingShowSize.LARGE.value()));
        resultTypeOptions = new ArrayList<>();
        resultTypeOptions.add(new BaseStruct.StringIntInfo(currentActivity.getString(R.string.display_original_only), BaseStruct.FloatingShowType.ORIGINAL_ONLY.value()));
        resultTypeOptions.add(new BaseStruct.StringIntInfo(currentActivity.getString(R.string.display_translation_only), BaseStruct.FloatingShowType.TRANSLATION_ONLY.value()));
        resultTypeOptions.add(new BaseStruct.StringIntInfo(currentActivity.getString(R.string.display_bilingual), BaseStruct.FloatingShowType.BILINGUAL.value()));
        recordModeOptions = new ArrayList<>();
        recordModeOptions.add(new BaseStruct.StringIntInfo(currentActivity.getString(R.string.record_mode_microphone), BaseStruct.RecordMode.MICROPHONE.value()));
        recordModeOptions.add(new BaseStruct.StringIntInfo(currentActivity.getString(R.string.record_mode_app_audio), BaseStruct.RecordMode.INAPPAUDIO.value()));
        loadLanguages();
        if (adapter != null) adapter.setHistoryLang(sourceLang, targetLang);
        updateLanguageLabels();
        EventBus.getDefault().register(this);
        bindScreenService();
        handleStartAction();
        handleDelayedOpen();
        Intent intent = getIntent();
        // The extra is removed before the deferred start, so reading the same intent again does
        // not schedule a second automatic start.
        if (intent != null && intent.getBooleanExtra("extra_auto_start_floating_translate", false)) {
            intent.removeExtra("extra_auto_start_floating_translate");
            runWhenResumed(new FloatingSubTask(this, 0));
        }
    }

    /**
     * Stops the tick chain and zeroes both timer fields, so the next startTimer, once translating
     * is false, counts from 00:00. It also clears the created-time label.
     */
    public final void resetTimer() {
        timerRunning = false;
        startTime = 0L;
        pausedAt = 0L;
        mainHandler.removeCallbacks(timerTask);
        if (binding != null) {
            binding.timerText.setText("00:00");
            binding.createTimeText.setText("");
        }
    }

    @Override
    public final FloatingSubBinding inflateBinding() {
        return FloatingSubBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * Clears the scroll, selection and popup state, then empties the rows. The service's reset is
     * used when a service is reachable, and the adapter's own reset otherwise. The pending
     * counters are then zeroed and the views refreshed.
     */
    public final void resetTranslateState() {
        userScrolling = false;
        itemActionActive = false;
        if (bannerHelper != null) bannerHelper.dismissPopup();
        if (adapter != null) adapter.clearTranslateItemSelection();
        itemActionActive = false;
        if (adapter != null) adapter.setTouchFlag(false);
        ScreenAudioRecorderService service = getService();
        if (service != null) {
            service.reset();
        } else if (adapter != null) {
            adapter.reset();
        }
        pendingCount = 0;
        pendingIndex = 0;
        resetFlag.set(false);
        updateFloatingView();
        updateRecordButtons();
    }

    @Override
    public final void initViews() {
        // Back presses go to handleBackPress, which may ask for confirmation instead of leaving
        // while a recording runs.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
        // Connects the config dialog to this screen. onApply restarts with the new settings,
        // onLanguagesChanged takes the chosen pair, and onDismissed redraws from the shared
        // floatingInfo.
        configDialog = new FloatingConfigController(this, new FloatingConfigController.FloatingConfigHost() {
            @Override
            public void onApply() {
                sendLogWithMap("click_float_sub", ApiConfig.FLOAT_SUB, BaseActivity.createMap("source_type", "setting"));
                splitSelectedFlag = false;
                floatingInfo = rtvtUtils.floatingInfo;
                refreshSelectedOptions();
                ScreenAudioRecorderService service = getRecorderService();
                boolean recording = service != null && service.isRecording();
                boolean configuring = recording || translating;

                // A running recording is stopped and its temporary rows are settled with
                // dealTempTranslate before the new settings take effect, so the timer pauses at
                // the current elapsed time.
                if (recording) {
                    service.stopRecord();
                    adapter.dealTempTranslate();
                    pauseTimer();
                    updateControls();
                }
                // If a session exists (recording or paused), the session is kept and the restart
                // goes through the permission request with FloatingSubGuideTask. The fresh-start
                // path below is skipped.
                if (configuring) {
                    runWithRecordPermission(new FloatingSubGuideTask(FloatingSubActivity.this, 1));
                    return;
                }
                // With no session, the previous one is closed without resetting the timer, the
                // rows are cleared, and a new start runs once record permission is granted.
                finishSession(false);
                resetTranslateState();
                runWithRecordPermission(() -> startScreenTranslate(FloatingSubActivity.this));
            }

            @Override
            public void onLanguagesChanged(BaseStruct.NameValue src, BaseStruct.NameValue dst) {
                if (adapter != null) adapter.setHistoryLang(src, dst);
                sourceLang = src;
                targetLang = dst;
            }

            @Override
            public ScreenAudioRecorderService getRecorderService() {
                return getService();
            }

            // On dismissal everything is reloaded from the shared floatingInfo, since the dialog
            // may have changed it. In split mode the top padding of both panes is reset to 0
            // before scheduleGuide runs.
            @Override
            public void onDismissed() {
                floatingInfo = rtvtUtils.floatingInfo;
                refreshSelectedOptions();
                loadLanguages();
                updateLanguageLabels();
                updateGlossaryBanner();
                if (adapter != null) adapter.notifyDataSetChanged();
                if (microphoneAdapter != null) microphoneAdapter.notifyDataSetChanged();
                if (inAppAdapter != null) inAppAdapter.notifyDataSetChanged();
                if (splitDisplay) {
                    applyTopPadding(binding.topRecycler, 0);
                    applyTopPadding(binding.bottomRecycler, 0);
                    scheduleGuide();
                }
            }
        });
        binding.pauseButton.setOnClickListener(new ClickHandler(4, this));
        binding.recordModeButton.setOnClickListener(new FloatingSubClickListener(this, 1));
        binding.languageButton.setOnClickListener(new SwitchClickListener(this, 3));
        binding.swapButton.setOnClickListener(new FloatingSubClickHandler(this, 1));

        tooltipHelper = new NetworkStatusIndicator(this, rtvtUtils, this::showToast);
        tooltipHelper.bindIcon(binding.networkIcon);
        binding.closeButton.setOnClickListener(new FloatingSubClickHandler(this, 0));

        // All three adapters take the same translateEntries list. setSplitAdapters links the split
        // pair to the main adapter.
        adapter = new FloatSubAdapter(currentActivity, translateEntries);
        microphoneAdapter = new TranslateAdapter2(currentActivity, translateEntries, true, 0);
        inAppAdapter = new TranslateAdapter2(currentActivity, translateEntries, false, 0);
        adapter.setSplitAdapters(microphoneAdapter, inAppAdapter);

        setupRecyclerView(binding.mainRecycler, adapter);
        setupRecyclerView(binding.topRecycler, microphoneAdapter);
        setupRecyclerView(binding.bottomRecycler, inAppAdapter);
        // The tip popup reads the language codes from sourceLang and targetLang, then from
        // floatingInfo, and returns "" when neither is set.
        bannerHelper = new TipPopup(this, new TipPopup.TipListener() {
            @Override
            public String getSourceCode() {
                if (sourceLang != null) return sourceLang.codeValue;
                BaseStruct.FloatingInfoNew info = floatingInfo;
                return info != null ? info.srcLang : "";
            }

            @Override
            public void onTipShown() {
                // Showing an item tip sets itemActionActive, which makes scheduleGuide return
                // early until resetTranslateState clears it.
                itemActionActive = true;
            }

            @Override
            public String getTargetCode() {
                if (targetLang != null) return targetLang.codeValue;
                BaseStruct.FloatingInfoNew info = floatingInfo;
                return info != null ? info.dstLang : "";
            }
        }, 2);
        // The toolbar view starts hidden. It is shown only when the adapter reports its first
        // final pair.
        View popupView = binding.getRoot().findViewById(R.id.toolbar_view);
        bannerHelper.hiddenView = popupView;
        if (popupView != null) {
            popupView.setVisibility(View.GONE);
            View closeView = bannerHelper.hiddenView.findViewById(R.id.close_view);
            if (closeView != null) {
                closeView.setOnClickListener(new ClickHandler(11, bannerHelper));
            }
        }
        adapter.setOnTranslateItemActionListener(new FloatSubAdapter.OnTranslateItemActionListener() {
            @Override
            public void onFirstFinalPairReady() {
                bannerHelper.revealHiddenView();
            }

            @Override
            public void onTranslateItemAction(BaseStruct.TranslateEntity entity, View anchorView) {
                bannerHelper.showPopup(anchorView, entity, new DeferredActionRunnable(5, new SelectionCallback()));
            }
        });
        // A touch-down clears any selected row. Returning false lets the RecyclerView still handle
        // the scroll.
        binding.mainRecycler.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && adapter != null) adapter.clearTranslateItemSelection();
            return false;
        });

        ScreenAudioRecorderService service = getService();
        if (service != null) {
            service.attachAdapters(adapter, translateEntries, microphoneAdapter, inAppAdapter);
        }
        // The saved split preference is applied with save set to false, so restoring it does not
        // write it back.
        splitDisplay = rtvtUtils.preferenceStore.prefs.getBoolean("floating_sub_split_display", false);
        SplitDragListener splitDragListener = new SplitDragListener(
                this,
                binding.topRecycler,
                binding.bottomRecycler,
                rtvtUtils.dpToPx(80.0F)
        );
        binding.dragHandle.setOnTouchListener(splitDragListener);
        setSplitDisplay(splitDisplay, false);
        binding.menuButton.setOnClickListener(new FloatingActionClickListener(this, 0));
        binding.sessionPanel.bottomPanel.setOnClickListener(new ComponentClickListener(this, 2));
        binding.recordStateIcon.setOnClickListener(new DialogActionClickListener(3, this));
        binding.playButton.setOnClickListener(new FloatingActionClickListener(this, 1));
        binding.headerContainer.setOnClickListener(new FloatingSubClickListener(this, 1));
        // The value passed to updateDuration here is the adapter's saveMarkId.
        binding.summaryButton.setOnClickListener(v -> updateDuration(adapter.saveMarkId));
        binding.subtitleModeButton.setOnClickListener(new ActivityActionClickListener(4, this));
        if (binding != null) {
            // Colours the first occurrence of the highlight inside the full tip. Example: in "Try
            // the tip now" with highlight "tip", the span covers characters 8 to 11. If the
            // highlight is missing or empty, the text stays plain.
            String fullText = getString(R.string.floating_summary_tip_full);
            String highlightText = getString(R.string.floating_summary_tip_highlight);
            SpannableString spannable = new SpannableString(fullText);
            int start = fullText.indexOf(highlightText);
            if (start >= 0 && highlightText.length() > 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#E4544A")), start,
                        highlightText.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.bannerText.setText(spannable);
        }
        binding.bannerView.setOnClickListener(new FloatingSubClickListener(this, 1));
        updateGlossaryBanner();
        if (binding != null) {
            binding.recordButton.setOnClickListener(new ClickActionListener(7, this));
            binding.summaryOpenButton.setOnClickListener(new FloatingSubClickListener(this, 0));
        }
        // Starts the timer at 00:00 and matches the controls and record buttons to whatever
        // service state already exists.
        resetTimer();
        updateControls();
        updateRecordButtons();
    }

    /**
     * Prefers this screen's own binding. Otherwise it returns the instance in ServiceHolder, which
     * may be null.
     */
    public final ScreenAudioRecorderService getService() {
        if (recordService != null) {
            return recordService;
        }
        return ServiceHolder.service;
    }

    /**
     * Runs the task at once if the lifecycle is at least RESUMED. Otherwise an observer runs it on
     * the next ON_RESUME and removes itself first, so the task runs at most once, and not at all
     * if the activity is finishing by then.
     */
    public final void runWhenResumed(Runnable task) {
        if (isFinishing() || isDestroyed()) return;
        if (getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.RESUMED) >= 0) {
            task.run();
            return;
        }
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public final void onStateChanged(LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event) {
                if (event != androidx.lifecycle.Lifecycle.Event.ON_RESUME) return;
                owner.getLifecycle().removeObserver(this);
                Activity host = FloatingSubActivity.this;
                if (!host.isFinishing() && !host.isDestroyed()) {
                    task.run();
                }
            }
        });
    }

    /**
     * Returns early when the user is scrolling, has touched the list, or has an item action open.
     * The runnable is posted on the visible list (the top pane in split mode), so it runs after
     * that view's pending layout.
     */
    public final void scheduleGuide() {
        FloatSubAdapter mainAdapter = adapter;
        if (mainAdapter == null || mainAdapter.touchFlag || userScrolling || itemActionActive) return;
        View view = splitDisplay ? binding.topRecycler : binding.mainRecycler;
        if (scrollPosted) return;
        scrollPosted = true;
        view.post(new DispatchRunnable2(8, this));
    }

    public final void logPageEvent(String event) {
        logWithTag(event, ApiConfig.FLOAT_SUB);
    }

    /**
     * Gives the two split panes fixed pixel heights. Weights are set to 0 so the LinearLayout uses
     * these heights, and each height is at least 1 px so a pane never collapses to zero.
     */
    public final void setSplitHeights(int topHeight, int bottomHeight) {
        View topView = binding.topRecycler;
        View bottomView = binding.bottomRecycler;
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
        topParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        bottomParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        topParams.height = Math.max(1, topHeight);
        bottomParams.height = Math.max(1, bottomHeight);
        topParams.weight = 0.0F;
        bottomParams.weight = 0.0F;
        topView.setLayoutParams(topParams);
        bottomView.setLayoutParams(bottomParams);
    }

    public final void bindSummary(ExpandableListPageBinding summaryBinding) {
        summaryBinding.layoutOne.setVisibility(View.GONE);
        summaryBinding.layoutThree.setVisibility(View.GONE);
        summaryBinding.footerBinding.getRoot().setVisibility(View.GONE);
        if (aiSummary.isHtmlSummary()) {
            WebViewUtils.loadHtmlContent(summaryBinding.webView, summaryBinding.scrollView, aiSummary.html);
            return;
        }
        WebViewUtils.showNativeView(summaryBinding.webView, summaryBinding.scrollView);
        ExpandableTextView contentText = (ExpandableTextView) summaryBinding.headerBinding.summaryText;
        if (aiSummary.full_summary.isEmpty()) {
            contentText.setText(getString(R.string.ai_summary_empty));
        } else {
            contentText.setText(aiSummary.full_summary);
        }
        if (aiSummary.chapterOverviews.isEmpty()) {
            summaryBinding.subtitleView.setVisibility(View.VISIBLE);
        } else {
            summaryBinding.subtitleView.setVisibility(View.GONE);
            AiSummaryAdapter aiSummaryAdapter = new AiSummaryAdapter(currentActivity, aiSummary.chapterOverviews);
            summaryBinding.listView.setAdapter(aiSummaryAdapter);
        }
        if (aiSummary.todoLists.isEmpty()) {
            summaryBinding.bodyView.setVisibility(View.VISIBLE);
        } else {
            summaryBinding.bodyView.setVisibility(View.GONE);
            TodoListAdapter todoListAdapter = new TodoListAdapter(currentActivity, aiSummary.todoLists);
            LinearLayoutManager layout = new LinearLayoutManager(currentActivity);
            summaryBinding.recyclerView.setLayoutManager(layout);
            summaryBinding.recyclerView.setAdapter(todoListAdapter);
        }
    }

    /**
     * Builds a new sheet on each call and stores its binding and dialog in the fields that
     * onDestroy and updateDuration check. A null aiSummary is replaced with an empty one first, so
     * the share icon and bindSummary have data to read.
     */
    public final void showSummarySheet(long duration, boolean showEmpty) {
        if (!isActivityAlive()) return;
        ExpandableListPageBinding sheetBinding = ExpandableListPageBinding.inflate(LayoutInflater.from(currentActivity));
        // The minimum height is two thirds of the screen, multiplied before dividing. Example:
        // 2400 px * 2 / 3 = 1600 px.
        int minHeight = DisplayUtils.getScreenHeight(currentActivity) * 2 / 3;
        BottomSheetDialog sheet = DialogUtils.createBottomSheet(currentActivity, sheetBinding.getRoot(), minHeight);
        this.summaryBinding = sheetBinding;
        this.summarySheet = sheet;
        sheet.setOnShowListener(new DialogShowListener(this, sheet));
        sheet.setOnDismissListener(new FloatingSubDismissListener(this, sheet));
        DialogDismissListener closeListener = new DialogDismissListener(sheet, 1);
        sheetBinding.layoutTwo.setOnClickListener(closeListener);
        if (aiSummary == null) {
            aiSummary = new BaseStruct.AiSummaryData();
        }

        sheetBinding.imageView.setVisibility(aiSummary.isEmpty() ? View.GONE : View.VISIBLE);
        sheetBinding.imageView.setOnClickListener(new SharePdfClickListener2(this, sheet, duration));
        // There are three states: showEmpty gives the generate prompt, summaryLoading shows only
        // the footer, and anything else binds the stored summary.
        if (!showEmpty) {
            if (summaryLoading) {
                sheetBinding.layoutOne.setVisibility(View.GONE);
                sheetBinding.layoutThree.setVisibility(View.GONE);
                WebViewUtils.hideWebViewAndParent(sheetBinding.webView, sheetBinding.scrollView);
                sheetBinding.imageView.setVisibility(View.GONE);
                sheetBinding.footerBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                bindSummary(sheetBinding);
            }
        } else {
            showEmptySummary(sheetBinding, duration);
        }
        // The activity may end between the alive check and show. The BadTokenException this raises
        // is swallowed so the screen does not crash.
        try {
            if (isActivityAlive()) {
                sheet.show();
            }
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    /**
     * Shows the banner over the whole window by using the decor view as its parent. It does
     * nothing once the activity is finishing, destroyed or has no window.
     */
    public final void showTip(String text, String a) {
        if (isFinishing() || isDestroyed() || getWindow() == null) return;
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        showPopup(root, text, a, true);
    }

    /**
     * Keeps at most one banner: the previous controller is hidden and its view removed first. The
     * new view sits 8 dp below the status bar with 15 dp side margins, and 8 dp above the root's
     * elevation so it draws over the content.
     */
    public final void showPopup(ViewGroup root, String texts, String a, boolean isBottom) {
        if (popupController != null) popupController.hide();
        removePopupView();
        ConstraintFrameListBinding popupBinding = ConstraintFrameListBinding.inflate(LayoutInflater.from(currentActivity));
        popupRoot = popupBinding.root;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.TOP;
        int statusBarHeight = DisplayUtils.getStatusBarHeight(currentActivity);
        params.topMargin = rtvtUtils.dpToPx(8.0F) + statusBarHeight;
        params.leftMargin = rtvtUtils.dpToPx(15.0F);
        params.rightMargin = rtvtUtils.dpToPx(15.0F);
        popupRoot.setElevation(root.getElevation() + rtvtUtils.dpToPx(8.0F));
        root.addView(popupRoot, params);
        root.bringChildToFront(popupRoot);
        popupController = new BannerOverlay(currentActivity, popupBinding);
        // When the controller hides, removePopupView detaches the view and clears both fields, so
        // a later showPopup starts clean.
        popupController.hideRunnable = this::removePopupView;
        popupController.listener = new FlagSetter(1, this);
        popupController.show(texts, a, BaseStruct.AudioFrom.FloatSub, false, isBottom);
    }

    /**
     * Does nothing until both languages are loaded. The picker is told the audio source is the
     * floating subtitle.
     */
    public final void requestTranslate(boolean fromDialog) {
        if (sourceLang == null || targetLang == null) {
            return;
        }
        RTVTUtils utils = rtvtUtils;
        utils.audioFrom = BaseStruct.AudioFrom.FloatSub;
        utils.showLanguagePicker(this, fromDialog, sourceLang, targetLang, true, new LanguageCallback(2, this));
    }

    /**
     * Each call records the value and, if the activity is alive and no sheet is showing, posts
     * ActivityTaskRunnable2. The summary check, however, is posted only by the first call after
     * clearPendingUpdates, and its lambda keeps that call's value.
     */
    public final void updateDuration(long duration) {
        lastDuration = duration;
        Dialog dialog = summarySheet;
        boolean sheetShowing = dialog != null && dialog.isShowing();
        if (isActivityAlive() && !sheetShowing) {
            runOnUiThread(new ActivityTaskRunnable2(this, duration, 0));
        }
        if (statsPosted.getAndSet(true)) {
            return;
        }
        durationTicker = () -> rtvtUtils.checkAiSummaryResult(targetLang.codeValue, duration, ApiConfig.FLOAT_SUB, new AiSummaryCallback2(this, duration));
        statsHandler.post(durationTicker);
    }

    /**
     * Ignores the call while already recording or when the login check fails. With start true, the
     * previous rows are cleared first. Any banner is removed, and the start runs through the
     * record-permission request.
     */
    public final void startRecording(boolean start) {
        ScreenAudioRecorderService service = getService();
        if (service != null && service.isRecording()) return;
        if (!checkLoginState()) return;
        if (start) {
            resetTranslateState();
        }
        if (popupController != null) popupController.hide();
        removePopupView();
        runWithRecordPermission(() -> startScreenTranslate(this));
    }

    /**
     * Needs this screen's own bound service, not the ServiceHolder fallback. It installs the start
     * callbacks, prepares the service with the chosen record mode and languages, shows the
     * foreground notice, and starts translation. data is the screen-capture result and is null on
     * the microphone path.
     */
    public final void startFloatingTranslate(Intent data) {
        if (recordService == null) {
            logEvent("startFloatingTranslate", ApiConfig.FLOAT_SUB, "screenAudioRecorderService is null");
            return;
        }
        BaseStruct.StringIntInfo info = getRecordModeInfo();
        refreshPage();
        ScreenAudioRecorderService service = recordService;
        service.translateListener = new StartCallback() {
            @Override
            public void onError(int i, String s) {
                // Error 800107 is not logged. For a non-VIP user it also shows no toast, while
                // onStartFailed is still posted for every error.
                if (i != 800107) {
                    sendLog("startFloatingTranslate", ApiConfig.FLOAT_SUB, i, s);
                }
                runOnUiThread(FloatingSubActivity.this::onStartFailed);
                if (i == 800107 && !rtvtUtils.isVipUser()) {
                    return;
                }
                rtvtUtils.showToast(activity, s, true);
            }

            @Override
            public void onSuccess() {
                rtvtUtils.translating.set(true);
                rtvtUtils.translateFrom = BaseStruct.AudioFrom.FloatSub.name();
                if (info.codeValue == BaseStruct.RecordMode.MICROPHONE.value()) {
                    // Records media volume and headset state for microphone sessions only. Both
                    // volumes are reported as -1 and both headset flags as false when there is no
                    // AudioManager.
                    Integer mediaVolume = rtvtUtils.audioManager == null ? -1 : rtvtUtils.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    Integer mediaMaxVolume = rtvtUtils.audioManager == null ? -1 : rtvtUtils.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    Boolean bluetoothHeadset = rtvtUtils.audioManager == null ? false : hasConnectedBluetoothHeadset(rtvtUtils.audioManager);
                    Boolean wiredHeadset = rtvtUtils.audioManager == null ? false : hasConnectedWiredHeadset(rtvtUtils.audioManager);

                    HashMap<String, Object> map = BaseActivity.createMap(
                            "media_volume", mediaVolume,
                            "media_max_volume", mediaMaxVolume,
                            "bluetooth_headset", bluetoothHeadset,
                            "wired_headset", wiredHeadset
                    );
                    sendLogWithMap("mic_volume", ApiConfig.FLOAT_SUB, map);
                }
                runOnUiThread(FloatingSubActivity.this::onRecordingStarted);
            }
        };
        service.floatingHolder = new FloatingActivityHolder(this);
        BaseStruct.RecordMode recordMode = info.codeValue == BaseStruct.RecordMode.MICROPHONE.value() ? BaseStruct.RecordMode.MICROPHONE : BaseStruct.RecordMode.INAPPAUDIO;
        rtvtUtils.prepareTranslate();
        service.prepare();
        RTVTUtils serviceUtils = service.appState;
        // If the service's own floatingInfo lacks either language, the start stops here: after
        // prepare, but before the recorder and executor are created.
        if (serviceUtils.floatingInfo.srcLang.isEmpty() || serviceUtils.floatingInfo.dstLang.isEmpty())
            return;
        service.initRecorder();
        service.initExecutor();
        if (recordMode == BaseStruct.RecordMode.MICROPHONE) {
            service.recordMode = BaseStruct.RecordMode.MICROPHONE;
        } else if (recordMode == BaseStruct.RecordMode.INAPPAUDIO) {
            service.recordMode = BaseStruct.RecordMode.INAPPAUDIO;
        }
        // -1 is the value of Activity.RESULT_OK. It is paired with projectionData as the
        // screen-capture result the service uses.
        service.resultCode = -1;
        service.projectionData = data;
        BaseStruct.FloatingInfoNew serviceInfo = serviceUtils.floatingInfo;
        service.srcLang = serviceInfo.srcLang;
        service.dstLang = serviceInfo.dstLang;
        service.startForegroundNotice();
        service.appState.startTranslate(
                service.srcLang,
                service.dstLang,
                "",
                BaseStruct.AudioFrom.FloatSub,
                new ScreenTranslateCallback(service)
        );
    }

    /**
     * Lets updateDuration post its summary check again and removes a check that is still queued.
     */
    public final void clearPendingUpdates() {
        statsPosted.set(false);
        lastDuration = 0L;
        Runnable ticker = durationTicker;
        if (ticker != null) {
            statsHandler.removeCallbacks(ticker);
        }
    }

    /**
     * Stops the recorder and the translation, then runs the service's stop task on its executor.
     * Afterwards it settles temporary rows, ends the session with a timer reset, updates the
     * controls and reports usage.
     */
    public final void stopTranslate() {
        ScreenAudioRecorderService service = getService();
        if (service != null) {
            service.stopRecord();
            RTVTUtils serviceUtils = service.appState;
            serviceUtils.stopTranslate();
            final ActivityTaskRunnable stopTask = new ActivityTaskRunnable(5, serviceUtils);
            serviceUtils.executor.execute(stopTask);
        }
        if (adapter != null) adapter.dealTempTranslate();
        stopRequested.set(false);
        clearPendingUpdates();
        finishSession(true);
        updateControls();
        rtvtUtils.reportUsage(currentActivity, BaseStruct.AudioFrom.FloatSub);
    }

    /**
     * Returns before onReady has built the lists. Otherwise it picks the options that match
     * floatingInfo, falling back to the medium size and to translation-only display when none
     * matches.
     */
    public final void refreshSelectedOptions() {
        if (floatingInfo == null) {
            floatingInfo = rtvtUtils.floatingInfo;
        }
        if (sizeOptions == null) {
            return;
        }
        windowSizeOption = sizeOptions.stream().filter(new FloatingSizePredicate(this)).findAny().orElse(new BaseStruct.StringIntInfo(currentActivity.getString(R.string.floating_size_medium), BaseStruct.FloatingShowSize.MIDDLE.value()));
        resultTypeOption = resultTypeOptions.stream().filter(new FloatingDisplayFilter(this)).findAny().orElse(new BaseStruct.StringIntInfo(currentActivity.getString(R.string.display_translation_only), BaseStruct.FloatingShowType.TRANSLATION_ONLY.value()));
        BaseStruct.StringIntInfo recordModeInfo = recordModeOptions.stream().filter(new RecordModeFilter(this)).findAny().orElse(new BaseStruct.StringIntInfo(getString(R.string.record_mode_microphone), BaseStruct.RecordMode.MICROPHONE.value()));
    }

    /**
     * The session panel and the active layout swap on translating, not on recording. Only when a
     * session exists does the recording argument choose the state icon and re-enable the play
     * button.
     */
    public final void updateSplitToggle(boolean recording) {
        boolean started = translating;

        binding.sessionPanel.getRoot().setVisibility(started ? View.GONE : View.VISIBLE);
        binding.activeLayout.setVisibility(!started ? View.GONE : View.VISIBLE);
        elevateControls();
        if (!started) return;

        binding.recordStateIcon.setImageResource(recording ? R.mipmap.ic_state_recording : R.mipmap.ic_state_idle);
        binding.playButton.setEnabled(true);
        binding.playButton.setClickable(true);
        binding.playButton.setAlpha(1.0F);
    }

    /**
     * Shows the generate prompt in place of content. Tapping it calls requestSummary with the same
     * value this sheet was opened with.
     */
    public final void showEmptySummary(ExpandableListPageBinding summaryBinding, long duration) {
        summaryBinding.footerBinding.getRoot().setVisibility(View.GONE);
        WebViewUtils.hideWebViewAndParent(summaryBinding.webView, summaryBinding.scrollView);
        summaryBinding.layoutOne.setVisibility(View.GONE);
        summaryBinding.layoutThree.setVisibility(View.VISIBLE);
        summaryBinding.labelView.setText(R.string.ai_summary_generate);
        summaryBinding.captionView.setText(R.string.ai_summary_generate_caption);
        summaryBinding.layoutThree.setOnClickListener(v -> requestSummary(duration));
    }

    /**
     * Elapsed time is now minus pausedAt while running, and startTime while paused. Example:
     * 65,400 ms gives 65 s, shown as 01:05. Negative values are clamped to 00:00.
     */
    public final void updateTimerText() {
        if (binding == null) return;

        long durationMillis = timerRunning
                ? SystemClock.elapsedRealtime() - pausedAt
                : startTime;
        long totalSeconds = Math.max(0L, durationMillis / 1000L);
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;

        binding.timerText.setText(String.format(
                Locale.getDefault(),
                "%02d:%02d",
                minutes,
                seconds
        ));
    }

    /**
     * Clips the container to a rectangle with 16 dp rounded corners that follows the view's
     * current size.
     */
    public final void roundCorners(ViewGroup container) {
        int radius = rtvtUtils.dpToPx(16.0F);
        container.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        container.setClipToOutline(true);
        container.invalidateOutline();
    }

    /**
     * Results are dropped unless the activity is alive and the service is recording, so rows that
     * arrive after a pause or stop are not shown. Accepted results are handed to
     * FloatingRecognizeTask on the UI thread.
     */
    public final void postAsrResult(
            long markId,
            long sortNum,
            long wallClock,
            long relativeTimeMs,
            BaseStruct.AsrResult type,
            String content,
            String senderName
    ) {
        ScreenAudioRecorderService service = getService();
        if (!activity.isDestroyed() && !activity.isFinishing() && service != null && service.isRecording()) {
            activity.runOnUiThread(new FloatingRecognizeTask(this, service, markId, sortNum, content, type, senderName, wallClock, relativeTimeMs));
        }
    }

    /**
     * Switches between the single and split containers and optionally saves the choice. The
     * adapters are refreshed only when saving or entering split mode, so restoring single mode at
     * start redraws nothing. Split mode posts a layout step that runs after the container is
     * measured.
     */
    public final void setSplitDisplay(boolean split, boolean save) {
        splitDisplay = split;
        if (save) {
            rtvtUtils.preferenceStore.putBoolean("floating_sub_split_display", split);
        }
        binding.singleContainer.setVisibility(split ? View.GONE : View.VISIBLE);
        binding.splitContainer.setVisibility(!split ? View.GONE : View.VISIBLE);
        binding.splitToggleIcon.setImageResource(split ? R.drawable.ic_split_on : R.drawable.ic_split_off);
        roundCorners(binding.singleContainer);
        roundCorners(binding.splitContainer);
        elevateControls();
        if (save || split) {
            if (split) {
                microphoneAdapter.notifyDataSetChanged();
                inAppAdapter.notifyDataSetChanged();
                binding.splitContainer.post(new FloatingSubLayoutRunnable(this, 1));
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        scheduleGuide();
    }

    /**
     * Asks for RECORD_AUDIO. When the helper calls onShow, the action is posted to the decor view
     * so it runs after the current frame, or it runs immediately if there is no window.
     */
    public final void runWithRecordPermission(Runnable on) {
        permissionHelper.request(this, Manifest.permission.RECORD_AUDIO, new LifecycleListener() {
            @Override
            public void onShow() {
                FloatingSubActivity host = FloatingSubActivity.this;
                host.logWithTag("record_permission_already_grant", ApiConfig.FLOAT_SUB);
                Runnable task = on;
                final ActionRunnable viewPostAction = new ActionRunnable(host, 4, task);
                final View view = host.getWindow() != null ? host.getWindow().getDecorView() : null;
                if (view != null) {
                    view.post(viewPostAction);
                } else {
                    viewPostAction.run();
                }
            }
        });
    }

    /**
     * Item animations are off and the top padding clips rows. Starting a drag marks the list as
     * touched, and the scroll-to-bottom state is worked out again when scrolling stops. Upward
     * drags recompute it as they move. Only the split panes, and only in split mode, re-trim their
     * top padding when idle.
     */
    public final void setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        recyclerView.setItemAnimator(null);
        recyclerView.setClipToPadding(true);
        recyclerView.setClipChildren(false);
        recyclerView.setAdapter(adapter);
        boolean isSplitPanel = recyclerView.getId() == R.id.topRecycler || recyclerView.getId() == R.id.bottomRecycler;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                FloatSubAdapter mainAdapter = FloatingSubActivity.this.adapter;
                if (mainAdapter == null) return;
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mainAdapter.setTouchFlag(true);
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateTouchFlag(FloatingSubActivity.this, view);
                    if (!userScrolling) FloatingSubActivity.this.adapter.setTouchFlag(false);
                    if (isSplitPanel && splitDisplay) adjustScrollPadding(view);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy < 0 && FloatingSubActivity.this.adapter != null && view.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    updateTouchFlag(FloatingSubActivity.this, view);
                }
            }
        });
    }

    /**
     * True only when the activity is not finishing or destroyed and its lifecycle is at least
     * RESUMED.
     */
    public final boolean isActiveAndResumed() {
        return !isFinishing() && !isDestroyed() && getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.RESUMED) >= 0;
    }

    /**
     * The callback's argument order differs from postAsrResult's. markId and sortNum come first
     * there, and wallClock third. The four result callbacks differ only in the AsrResult type they
     * pass.
     */
    @Override
    public final void onSessionStart(long wallClock, long markId, long sortNum, String senderName, String content, long relativeTimeMs) {
        postAsrResult(markId, sortNum, wallClock, relativeTimeMs, BaseStruct.AsrResult.ASR_TEMP, content, senderName);
    }

    /**
     * Checks both this activity and the inherited activity field, since the sheet and toast paths
     * use the latter.
     */
    public final boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed() && activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. A false return clears any pending
     * start and unbinds, so nothing waits for a connection that will not come.
     */
    public final void bindScreenService() {
        Intent serviceIntent = new Intent(this, ScreenAudioRecorderService.class);
        boolean result = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        sendLog("bindScreenService", ApiConfig.FLOAT_SUB, result ? 0 : -1, "");
        if (!result) {
            pendingStart = false;
            pendingIntent = null;
            unbindScreenService();
            rtvtUtils.showToast(activity, "bindFloatingService return false", true);
        }
    }

    /**
     * Before the config has ever been shown, this opens the config dialog and goes no further.
     * After that, in-app audio waits for resume to run DialogTask. Microphone mode starts at once
     * when bound, or sets a pending start and binds so onServiceConnected continues it.
     */
    public final void startTranslateFlow() {
        if (!rtvtUtils.isGuideShown("FloatingConfigShown")) {
            boolean pending = configPending;
            configPending = false;
            if (configDialog != null) {
                configDialog.show(false, pending);
            }
            return;
        }
        if (getRecordModeInfo().codeValue == BaseStruct.RecordMode.INAPPAUDIO.value()) {
            runWhenResumed(new DialogTask(3, this));
        } else if (serviceBound && recordService != null) {
            startFloatingTranslate(null);
        } else {
            pendingStart = true;
            pendingIntent = null;
            bindScreenService();
        }
    }

    @Override
    public final void onPartialResult(long wallClock, long markId, long sortNum, String senderName, String content, long relativeTimeMs) {
        postAsrResult(markId, sortNum, wallClock, relativeTimeMs, BaseStruct.AsrResult.TRANSLATE_TEMP, content, senderName);
    }

    /**
     * Safe to call when nothing is shown. It detaches the banner view if it has a parent and
     * forgets both the view and its controller.
     */
    public final void removePopupView() {
        if (popupRoot != null && popupRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) popupRoot.getParent()).removeView(popupRoot);
        }
        popupRoot = null;
        popupController = null;
    }

    @Override
    public final void onFinalResult(long wallClock, long markId, long sortNum, String senderName, String content, long relativeTimeMs) {
        postAsrResult(markId, sortNum, wallClock, relativeTimeMs, BaseStruct.AsrResult.TRANSLATE_FINAL, content, senderName);
        // Besides posting the final row, each final translation runs TaskRunner 5 in the
        // background.
        rtvtUtils.runInBackground(new TaskRunner(5, this));
    }

    /**
     * Marks the session as over and clears the adapter's mark id and summary data. The timer is
     * paused in every case, and reset to 00:00 only when timerReset is true.
     */
    public final void finishSession(boolean timerReset) {
        translating = false;
        if (adapter != null) {
            adapter.saveMarkId = 0L;
            adapter.resetAiSummaryData();
        }
        rtvtUtils.needRefresh.set(true);
        pauseTimer();
        if (timerReset) {
            resetTimer();
        }
    }

    /**
     * Flags the end on the service and lets the service stop with the session-ended message.
     */
    @Override
    public final void onSessionEnd() {
        ScreenAudioRecorderService service = getService();
        if (service != null) {
            service.sessionEnded = true;
            service.stopWithMessage(R.string.floating_session_ended, true);
        }
    }

    /**
     * Raises the controls panel by 12 dp in Z and brings it to the front so the lists drawn after
     * it do not cover it.
     */
    public final void elevateControls() {
        View controls = binding.controlsPanel;
        controls.setTranslationZ(rtvtUtils.dpToPx(12.0F));
        controls.bringToFront();
    }

    @Override
    public final void onTranslationResult(long wallClock, long markId, long sortNum, String senderName, String content, long relativeTimeMs) {
        postAsrResult(markId, sortNum, wallClock, relativeTimeMs, BaseStruct.AsrResult.ASR_FINAL, content, senderName);
    }

    public final void finishToHome() {
        if (openedFromDelay && isTaskRoot()) {
            Intent intent = new Intent(this, SplashPageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }

    // 让第一条可见内容顶部不露出半行文字
    public final void adjustScrollPadding(RecyclerView recyclerView) {
        // Every pass starts from zero padding, so the row positions read below are measured
        // without any earlier trim. An empty list simply ends at zero.
        if (recyclerView == null || recyclerView.getChildCount() <= 0) {
            applyTopPadding(recyclerView, 0);
            return;
        }
        applyTopPadding(recyclerView, 0);
        int pad = 0;
        // Only the first visible row with a height is checked. A row whose top is at or below 0
        // leaves pad at 0.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            final View child = recyclerView.getChildAt(i);
            if (child == null || child.getVisibility() != View.VISIBLE || child.getHeight() <= 0)
                continue;

            if (child.getTop() < 0) {
                final TextView tvText;
                if (child instanceof TextView) {
                    tvText = (TextView) child;
                } else {
                    tvText = child.findViewById(R.id.tvText);
                }
                final Layout layout = (tvText != null) ? tvText.getLayout() : null;
                if (layout != null && layout.getLineCount() > 0) {
                    // Finds how far into the text the visible top falls. Example: top -30 and text
                    // padding 10 give 20. If the line spans 18 to 36, then 20 - 18 > 1, so pad =
                    // min(36 - 20, 18) = 16, and that clips the rest of the cut line.
                    final int textTopInsideVisibleTextArea = -child.getTop() - tvText.getTotalPaddingTop();
                    if (textTopInsideVisibleTextArea <= 0) {
                        pad = Math.min(-child.getTop(), Math.max(1, tvText.getTotalPaddingTop()));
                    } else {
                        final int lineIndex = layout.getLineForVertical(textTopInsideVisibleTextArea);
                        if (lineIndex >= 0) {
                            final int lineTop = layout.getLineTop(lineIndex);
                            final int lineBottom = layout.getLineBottom(lineIndex);
                            if (textTopInsideVisibleTextArea - lineTop > 1) {
                                pad = Math.min(lineBottom - textTopInsideVisibleTextArea, Math.max(1, lineBottom - lineTop));
                            }
                        }
                    }
                } else {
                    // When the row has no laid-out text, the trim is the hidden part of the row,
                    // capped at 8 dp.
                    pad = Math.min(-child.getTop(), rtvtUtils.dpToPx(8.0F));
                }
            }
            break;
        }

        applyTopPadding(recyclerView, pad);
    }

    /**
     * Reads the mode from floatingInfo and uses microphone when the mode is missing. It returns
     * the matching option from recordModeOptions, or a new microphone option when the list is not
     * built yet or has no match.
     */
    public final BaseStruct.StringIntInfo getRecordModeInfo() {
        if (floatingInfo == null) {
            floatingInfo = rtvtUtils.floatingInfo;
        }
        BaseStruct.FloatingInfoNew info = floatingInfo;
        BaseStruct.RecordMode mode = info != null && info.recordMode != null
                ? info.recordMode : BaseStruct.RecordMode.MICROPHONE;
        if (recordModeOptions != null) {
            BaseStruct.StringIntInfo found = recordModeOptions.stream().filter(i -> i.codeValue == mode.value()).findAny().orElse(null);
            if (found != null) {
                return found;
            }
        }
        return new BaseStruct.StringIntInfo(getString(R.string.record_mode_microphone), BaseStruct.RecordMode.MICROPHONE.value());
    }

    /**
     * Only the isUpdate flag is passed on to the service. voiceResponse is not used here.
     */
    @Override
    public final void onStatusChanged(VoiceResponse voiceResponse, boolean isUpdate) {
        ScreenAudioRecorderService service = getService();
        if (service != null) service.onStatusChanged(isUpdate);
    }

    /**
     * With no session, the screen leaves directly. A paused session is stopped and then the screen
     * leaves. During a recording, a confirmation dialog is shown and DeferredActionRunnable 4 runs
     * if the user accepts.
     */
    public final void handleBackPress() {
        ScreenAudioRecorderService service = getService();
        boolean recording = service != null && service.isRecording();
        if (!translating) {
            finishToHome();
            return;
        }
        if (!recording) {
            stopTranslate();
            finishToHome();
        } else {
            Runnable task = new DeferredActionRunnable(4, this);
            DialogHelper.showMessageDialog(this, getString(R.string.translation_exit_confirm), task);
        }
    }

    /**
     * Runs only when the delayed-open extra is set. The extra is removed so a later check of this
     * intent skips the branch. The action becomes ACTION_VIEW, so handleStartAction will not
     * redirect again, and FloatingSubTask is deferred until resume.
     */
    public final void handleDelayedOpen() {
        Intent intent = getIntent();
        if (intent == null) return;
        if (!intent.getBooleanExtra("extra_delayed_open_floating_subtitle", false)) return;
        intent.removeExtra("extra_delayed_open_floating_subtitle");
        openedFromDelay = true;
        intent.setAction(Intent.ACTION_VIEW);
        runWhenResumed(new FloatingSubTask(this, 0));
    }

    /**
     * The start-subtitle action does not open here directly. It reopens HomeNewActivity with the
     * delayed-open extra, clearing the activities above it, and finishes this screen.
     */
    public final void handleStartAction() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (!"com.seldara.viitor.action.START_FLOATING_SUBTITLE".equals(intent.getAction())) {
            return;
        }
        Intent homeIntent = new Intent(this, HomeNewActivity.class);
        homeIntent.putExtra("extra_delayed_open_floating_subtitle", true);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(homeIntent);
        finish();
    }

    /**
     * Looks up display names in rtvtUtils.languageMap, first by "src" or "dst", then by display
     * language. A missing map, a missing code or any exception falls back to English to Chinese
     * (Simplified).
     */
    public final void loadLanguages() {
        if (floatingInfo == null) {
            floatingInfo = rtvtUtils.floatingInfo;
        }
        String srcLang = floatingInfo.srcLang;
        String dstLang = floatingInfo.dstLang;
        try {
            Map<String, BaseStruct.LangInfo> src = rtvtUtils.languageMap.get("src").get(rtvtUtils.displayLanguage);
            Map<String, BaseStruct.LangInfo> dst = rtvtUtils.languageMap.get("dst").get(rtvtUtils.displayLanguage);
            if (src != null && dst != null && src.get(srcLang) != null && dst.get(dstLang) != null) {
                sourceLang = new BaseStruct.NameValue(src.get(srcLang).Name, srcLang);
                targetLang = new BaseStruct.NameValue(dst.get(dstLang).Name, dstLang);
            } else {
                sourceLang = new BaseStruct.NameValue("English", "en");
                targetLang = new BaseStruct.NameValue("Chinese (Simplified)", "zh");
            }
        } catch (Exception ignore) {
            sourceLang = new BaseStruct.NameValue("English", "en");
            targetLang = new BaseStruct.NameValue("Chinese (Simplified)", "zh");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025 is the same value as REQUEST_CODE.
        if (requestCode == 1025
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both launchers are registered before super.onCreate, since registerForActivityResult
        // must be called before the activity reaches STARTED.
        floatingLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ScreenCaptureResultCallback(this));
        settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Back from the overlay settings: with the permission given, the start goes on.
                    if (Settings.canDrawOverlays(this)) startTranslateFlow();
                });
        // createTime is set after super.onCreate, so the exit log measures from this point.
        super.onCreate(savedInstanceState);
        createTime = System.currentTimeMillis();
        logPageEvent("subtitle_page_view");
        rtvtUtils.audioFrom = BaseStruct.AudioFrom.FloatSub;
        setKeepScreenOn(true);
    }

    /**
     * Stops the timer and clears queued work, the banner, dialogs, the guide and animations. It
     * then logs the page duration and stops the service fully, with its recorder, translation,
     * release and stopSelf, before unbinding. EventBus is unregistered only after the optional
     * LoginParams(16) post.
     */
    @Override
    public final void onDestroy() {
        pauseTimer();
        mainHandler.removeCallbacksAndMessages(null);
        if (popupController != null) popupController.hide();
        removePopupView();
        clearPendingUpdates();
        Dialog dialog = summarySheet;
        if (dialog != null && dialog.isShowing()) {
            summarySheet.dismiss();
        }
        if (configDialog != null) {
            configDialog.dismissFloatingConfig();
        }
        if (guideHelper != null) {
            guideHelper.dismiss();
            guideHelper = null;
        }
        if (tooltipHelper != null) {
            tooltipHelper.cancelAnimator();
        }
        // The page duration is whole seconds since onCreate. Example: 125,400 ms is logged as 125.
        long totalTime = createTime > 0L
                ? (System.currentTimeMillis() - createTime) / 1000L
                : 0L;
        HashMap<String, Object> map = BaseActivity.createMap("duration_time", totalTime);
        sendLogWithMap("subtitle_page_exit", ApiConfig.FLOAT_SUB, map);
        ScreenAudioRecorderService service = getService();
        if (service != null) {
            service.stopRecord();
            final RTVTUtils serviceUtils = service.appState;
            serviceUtils.stopTranslate();
            final ActivityTaskRunnable stopTask = new ActivityTaskRunnable(5, serviceUtils);
            serviceUtils.executor.execute(stopTask);
            service.release();
            service.stopSelf();
        }
        unbindScreenService();
        if (hasStarted) {
            EventBus.getDefault().post(new LoginParams(16));
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Mode 6 also pauses, 12 ends the session with a usage toast, 17
     * and 18 refresh single views, and 10 and 11 may lead to the strategy popup. A mode not listed
     * falls through with no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginParams go) {
        if (isFinishing() || isDestroyed()) return;
        int mode = go.mode;
        if (mode == 5) {
            runOnUiSafe();
        } else if (mode == 6) {
            runOnUiSafe();
            pauseTranslate();
        } else if (mode != 10 && mode != 11) {
            if (mode == 12) {
                adapter.dealTempTranslate();
                finishSession(true);
                updateControls();
                showToast(getString(R.string.usage_time_is_up));
            } else if (mode == 17) {
                updateFloatingView();
            } else if (mode == 18) {
                updateRecordButtons();
            }
        } else {
            runOnUiSafe();
            // Mode 11 ends the session like mode 12 but shows no toast. Both 10 and 11 then check
            // whether the strategy popup is due.
            if (go.mode == 11) {
                adapter.dealTempTranslate();
                finishSession(true);
                updateControls();
            }
            if (rtvtUtils.shouldShowStrategyPopup()) {
                DialogUtils dialogUtils = DialogUtils.INSTANCE;
                BaseStruct.BuyVipFrom buyVipFrom = BaseStruct.BuyVipFrom.Strategy;
                BaseStruct.AudioFrom audioFrom = BaseStruct.AudioFrom.FloatSub;
                BaseStruct.PopupResponse response = rtvtUtils.popupResponse;
                BaseStruct.Popup popup;
                String strategyID;
                // When there is no popup response, the strategy id is "", and the title and
                // content are null.
                if (response != null && (popup = response.popup) != null) {
                    strategyID = popup.strategyId;
                } else {
                    strategyID = "";
                }
                BaseStruct.TriggerTiming timing = BaseStruct.TriggerTiming.Minutes30;
                VisibilityListener listener = new VisibilityListener() { };
                BaseStruct.PopupResponse utilsResponse = dialogUtils.rtvtUtils.popupResponse;
                BaseStruct.Popup utilsPopup;
                String title;
                String content;
                if (utilsResponse != null && (utilsPopup = utilsResponse.popup) != null) {
                    title = utilsPopup.title;
                    content = utilsPopup.content;
                } else {
                    title = null;
                    content = null;
                }
                dialogUtils.showVipDialog(buyVipFrom, audioFrom, strategyID, title, content, timing, listener);
            }
        }
    }

    /**
     * setIntent makes later getIntent calls return the new intent, so the start action, the
     * delayed open and the auto-start extra are read from it.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleStartAction();
        handleDelayedOpen();
        Intent currentIntent = getIntent();
        if (currentIntent != null && currentIntent.getBooleanExtra("extra_auto_start_floating_translate", false)) {
            currentIntent.removeExtra("extra_auto_start_floating_translate");
            runWhenResumed(new FloatingSubTask(this, 0));
        }
    }

    /**
     * Brings the timer back in line with the service after returning. It restarts the timer if
     * recording continued in the background, and pauses it if the session exists but is not
     * recording.
     */
    @Override
    public final void onResume() {
        super.onResume();
        setKeepScreenOn(true);
        ScreenAudioRecorderService service = getService();
        boolean recording = service != null && service.isRecording();
        if (recording) {
            if (!timerRunning) startTimer();
        } else if (translating) {
            pauseTimer();
        }
        updateControls();
        updateFloatingView();
    }

    /**
     * Returns true only when logged in. Otherwise it opens the phone sign-in screen in mainland
     * China, or the Google sign-in screen.
     */
    public final boolean checkLoginState() {
        rtvtUtils.isLoggedIn();
        rtvtUtils.isLoggedIn();
        if (rtvtUtils.isLoggedIn()) {
            return true;
        }
        if (rtvtUtils.isChinaRegion()) {
            startActivityOf(NewLoginActivity.class);
        } else {
            LoginGoogleActivity.start(currentActivity);
        }
        return false;
    }

    /**
     * While recording, this pauses. Otherwise it needs a login, logs the tap, and starts; the rows
     * are reset only when there is no session yet.
     */
    public final void toggleTranslate() {
        ScreenAudioRecorderService service = getService();
        if (service != null && service.isRecording()) {
            logPageEvent("float_pause_translate");
            pauseTranslate();
            return;
        }
        if (!checkLoginState()) return;
        sendLogWithMap("click_float_sub", ApiConfig.FLOAT_SUB, BaseActivity.createMap(
                "source_type", "list"
        ));
        startRecording(!translating);
    }

    /**
     * Compares the stored codes in floatingInfo (null is treated as "") with sourceLang and
     * targetLang. The labels are always refreshed, and the language-change steps run only when one
     * of the codes differs.
     */
    public final void onLanguageChanged() {
        if (sourceLang == null || targetLang == null) return;
        if (floatingInfo == null) {
            floatingInfo = rtvtUtils.floatingInfo;
        }
        String srcLang = floatingInfo.srcLang;
        if (srcLang == null) {
            srcLang = "";
        }
        String dstLang = floatingInfo.dstLang;
        if (dstLang == null) {
            dstLang = "";
        }
        boolean sourceChanged = !srcLang.equals(sourceLang.codeValue);
        boolean targetChanged = !dstLang.equals(targetLang.codeValue);
        updateLanguageLabels();

        // 语言没有变化就返回
        if (!(sourceChanged || targetChanged))
            return;
        floatingInfo.srcLang = sourceLang.codeValue;
        floatingInfo.dstLang = targetLang.codeValue;
        rtvtUtils.saveFloatingInfo();
        if (adapter != null) adapter.setHistoryLang(sourceLang, targetLang);
        // Special handling runs only when the source changes from a non-special language to a
        // special one. It does not run when switching between two special ones.
        if (sourceChanged && RTVTUtils.isSpecialLang(sourceLang.codeValue) && !RTVTUtils.isSpecialLang(srcLang)) {
            rtvtUtils.handleSpecialLang(sourceLang.codeValue, BaseStruct.AudioFrom.FloatSub);
        }
        updateGlossaryBanner();
        HashMap<String, Object> map = BaseActivity.createMap(
                "src_lang", sourceLang.codeValue,
                "dst_lang", targetLang.codeValue
        );
        sendLogWithMap("float_change_lang", ApiConfig.FLOAT_SUB, map);
        ScreenAudioRecorderService service = getService();
        // A running recording is stopped, its temporary rows settled and the timer paused. It then
        // restarts with the new pair through the permission request and startTranslateFlow.
        if (service != null && service.isRecording()) {
            service.stopRecord();
            if (adapter != null) adapter.dealTempTranslate();
            pauseTimer();
            updateControls();
            splitSelectedFlag = true;
            runWithRecordPermission(this::startTranslateFlow);
        }
    }

    /**
     * On the first call of a session, the counters are zeroed and the created-time label is
     * stamped. Later calls resume from the elapsed time held in startTime. Example: after a pause
     * at 65 s, pausedAt becomes now - 65000, so the display carries on from 01:05.
     */
    public final void startTimer() {
        boolean wasStarted = translating;
        translating = true;
        if (!wasStarted) {
            startTime = 0L;
            pausedAt = 0L;
            if (binding != null) {
                String nowText = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm",
                        Locale.getDefault()
                ).format(new Date());
                binding.createTimeText.setText(nowText);
            }
            updateTimerText();
        }
        pausedAt = SystemClock.elapsedRealtime() - startTime;
        timerRunning = true;
        // Any queued tick is removed before posting, so repeated starts never run two tick chains
        // at once.
        mainHandler.removeCallbacks(timerTask);
        mainHandler.post(timerTask);
        updateTimerText();

        ScreenAudioRecorderService service = getService();
        updateSplitToggle(service != null && service.isRecording());
        hasStarted = true;
        updateFloatingView();
    }

    /**
     * Only a running timer is converted. The elapsed time now minus pausedAt is stored in
     * startTime, so pausing twice does not change the stored time.
     */
    public final void pauseTimer() {
        if (timerRunning) {
            startTime = SystemClock.elapsedRealtime() - pausedAt;
            timerRunning = false;
        }
        mainHandler.removeCallbacks(timerTask);
        updateTimerText();
    }

    /**
     * Keeps the session: translating stays true. It stops any recording, settles temporary rows,
     * freezes the timer, and reports usage.
     */
    public final void pauseTranslate() {
        ScreenAudioRecorderService service = getService();
        if (service != null && service.isRecording()) service.stopRecord();
        if (adapter != null) adapter.dealTempTranslate();
        pauseTimer();
        updateControls();
        rtvtUtils.reportUsage(currentActivity, BaseStruct.AudioFrom.FloatSub);
    }

    /**
     * Negative positions are ignored. If the row is laid out, the list scrolls just enough to show
     * its bottom. Example: height 1000, bottom padding 0, row bottom 1040 gives scrollBy 40.
     * Otherwise it jumps to the position, and in split mode a posted step runs after layout.
     */
    public final void scrollItemIntoView(RecyclerView recyclerView, int position) {
        if (position < 0) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (llm == null) {
            return;
        }
        if (splitDisplay) {
            // In split mode the top trim is cleared first, so the overflow below is measured
            // against the full list height.
            applyTopPadding(recyclerView, 0);
        }
        View item = llm.findViewByPosition(position);
        if (item != null && item.getVisibility() == View.VISIBLE && item.getHeight() > 0) {
            int visibleBottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
            int overflow = item.getBottom() - visibleBottom;
            if (overflow > 0) {
                recyclerView.scrollBy(0, overflow);
            }
            if (splitDisplay) {
                adjustScrollPadding(recyclerView);
            }
            return;
        }
        llm.scrollToPosition(position);
        if (splitDisplay) {
            recyclerView.post(new ScrollToViewRunnable(this, recyclerView, position));
        }
    }

    /**
     * waitingView is visible only while the service reports it is waiting.
     */
    public final void updateFloatingView() {
        if (binding == null || binding.waitingView == null) return;
        ScreenAudioRecorderService service = getService();
        boolean shouldShow = service != null && service.isWaiting();
        binding.waitingView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * A recording forces translating to true, so a session started in the background is picked up.
     * The summary button is usable only within a session and is dimmed to 35% otherwise.
     */
    public final void updateControls() {
        ScreenAudioRecorderService service = getService();
        boolean recording = service != null && service.isRecording();
        if (recording) translating = true;

        updateSplitToggle(recording);

        binding.summaryButton.setEnabled(translating);
        binding.summaryButton.setClickable(translating);
        binding.summaryButton.setAlpha(translating ? 1.0F : 0.35F);

        ScreenAudioRecorderService currentService = getService();
        if (currentService != null) {
            currentService.updateNotification();
        }
    }

    /**
     * Null languages leave the previous labels as they are. The swap button's state follows the
     * source language.
     */
    public final void updateLanguageLabels() {
        if (sourceLang != null) binding.sourceLangText.setText(sourceLang.showName);
        if (targetLang != null) binding.targetLangText.setText(targetLang.showName);
        LanguageUtils.applyEnabledState(binding.swapButton, sourceLang);
    }

    /**
     * Hidden for good once the banner has been dismissed. Otherwise the item whose vocabulary id
     * matches the floating subtitle's id is selected, treating null ids as "". The banner is shown
     * only when that item is the default general glossary.
     */
    public final void updateGlossaryBanner() {
        if (binding == null) return;
        if (rtvtUtils.isGuideShown("FloatingShuyuBannerDismissed")) {
            binding.bannerView.setVisibility(View.GONE);
            return;
        }
        if (floatingInfo == null) {
            floatingInfo = rtvtUtils.floatingInfo;
        }
        if (floatingInfo == null) {
            floatingInfo = rtvtUtils.floatingInfo;
        }

        // The default general item is always first, and saved default items are skipped, so the
        // list has exactly one default item and all.get(0) is it.
        List<BaseStruct.FloatingGlossaryItem> all = new ArrayList<>();
        all.add(BaseStruct.FloatingGlossaryItem.createDefaultGeneral());
        List<BaseStruct.FloatingGlossaryItem> existingList = rtvtUtils.floatingGlossaryItems;
        if (existingList != null && !existingList.isEmpty()) {
            for (BaseStruct.FloatingGlossaryItem item : rtvtUtils.floatingGlossaryItems) {
                if (item != null && !item.isDefaultGeneral()) {
                    all.add(item);
                }
            }
        }
        String vocabularyId = rtvtUtils.getVocabularyId(BaseStruct.AudioFrom.FloatSub);
        if (vocabularyId == null) {
            vocabularyId = "";
        }
        BaseStruct.FloatingGlossaryItem selected = null;
        for (BaseStruct.FloatingGlossaryItem item : all) {
            String id = item.vocabulary_id == null ? "" : item.vocabulary_id;
            if (vocabularyId.equals(id)) {
                selected = item;
                break;
            }
        }
        // With no match, the default item is chosen, so an unknown vocabulary id shows the banner.
        if (selected == null) {
            selected = all.get(0);
        }
        binding.bannerView.setVisibility(selected.isDefaultGeneral() ? View.VISIBLE : View.GONE);
    }

    /**
     * Output devices count as a Bluetooth headset when they are A2DP or SCO. Input devices count
     * only for SCO, the headset microphone link.
     */
    private boolean hasConnectedBluetoothHeadset(AudioManager audioManager) {
        if (audioManager == null) return false;
        AudioDeviceInfo[] outputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo device : outputDevices) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return true;
            }
        }
        AudioDeviceInfo[] inputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
        for (AudioDeviceInfo device : inputDevices) {
            if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only output devices are checked: wired headphones, wired headsets and USB headsets.
     */
    private boolean hasConnectedWiredHeadset(AudioManager audioManager) {
        if (audioManager == null) return false;
        AudioDeviceInfo[] outputDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo device : outputDevices) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                return true;
            }
        }
        return false;
    }

    // ---- Members the screen's helpers (app/dispatch3, activity/Floating*) reach it by ----

    /** Values the helpers read before they cast their target; this screen keeps no other state in them. */
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_STATE = 0;
    public static final int REQUEST_CODE = 1025;
    public static final int status = 0;

    /** The last screen-capture grant; the service's projection is made from it. */
    public Intent screenCaptureIntent;
    /** The settings a record-mode switch writes into: the shared floatingInfo. */
    public BaseStruct.FloatingInfoNew recordConfig;
    /** Set by the header's config button: the next config dialog checks the mode first. */
    public boolean pendingConfigCheck;
    /** Set when the summary tip closes; the next sheet dismissal shows the pending dialog. */
    public boolean dealFlag;
    /** While an item's action popup is open, new rows do not scroll the list. */
    public boolean suppressAutoScroll;
    // Title requests of the running record (TaskRunner 5): at most three, each for longer text.
    public int lastTextLength;
    public int requestCount;
    public final AtomicBoolean requestInFlight = new AtomicBoolean(false);

    /** The target of an item action's end (DeferredActionRunnable 5). */
    public final class SelectionCallback {
        public final FloatingSubActivity activity = FloatingSubActivity.this;
    }

    /** The target of a start request's end (app/ui/button/TaskRunnable 7). */
    public final class RequestCallback {
        public final FloatingSubActivity outer = FloatingSubActivity.this;
    }

    /** Recording runs: the timer starts and the controls show the session. */
    public final void onRecordingStarted() {
        runOnUiSafe();
        startTimer();
        updateControls();
        updateRecordButtons();
    }

    /** The session could not start: the controls go back to where they were. */
    public final void onStartFailed() {
        runOnUiSafe();
        ScreenAudioRecorderService service = getService();
        if (service != null) service.stopRecord();
        updateControls();
        updateRecordButtons();
    }

    /** Asks for the summary type, then requests the record's AI summary. */
    public final void requestSummary(long markId) {
        // With no adapter, an empty segment array is sent. Both language codes are "" when
        // floatingInfo is null.
        JSONArray segments = adapter != null ? adapter.jsonArrayAiSummary : new JSONArray();
        AuthFlow.start(activity, new SummaryAuthCallback(this, markId, segments,
                floatingInfo != null ? floatingInfo.srcLang : "", floatingInfo != null ? floatingInfo.dstLang : ""));
    }

    /**
     * Reselects the options from floatingInfo and redraws the record-mode texts.
     */
    public final void refreshRecordMode() {
        refreshSelectedOptions();
        updateRecordButtons();
    }

    /**
     * Hides the record-mode panel until updateRecordButtons shows it again for an active session.
     */
    public final void hideModePanel() {
        binding.stopContainer.setVisibility(View.GONE);
    }

    /**
     * Removes the top banner if one is shown. Calling it with none shown does nothing.
     */
    public final void hideOverlayNotice() {
        if (popupController != null) popupController.hide();
        removePopupView();
    }

    /**
     * Resets the rows only when there is no session, so a paused session resumes with its rows.
     */
    public final void startTranslate() {
        startRecording(!translating);
    }


    /** Ends the session's state (the timer reset when timerReset is set) and clears its rows. */
    public final void resetTranslateState(boolean timerReset) {
        finishSession(timerReset);
        resetTranslateState();
    }


    /**
     * Set when recording was started from this screen's own button; otherwise a successful start
     * hands over to the caption window.
     */
    public boolean startFromButton;
}
