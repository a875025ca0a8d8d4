/*
 * Screen for live voice translation. It captures microphone audio, sends encoded chunks to the
 * translation client under a shared stream id, and feeds temporary and final results into a
 * TranslateAdapter list. Several flags carry the session state: translating (live), started (a
 * session exists, live or paused), sessionEnded (a summary can be generated) and resetRequested
 * (clear the list before the next start). A session starts through startTranslateFlow,
 * startVoiceTranslate and startTranslate, pauses through setRecording(false), and ends through
 * stopAndExit or resetSession. A chronometer tracks elapsed time, which is saved to preferences
 * and mirrored in a bound foreground service notification.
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
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.imageview.ShapeableImageView;
import com.seldara.viitor.MyService.RTVTForegroundService;
import com.seldara.viitor.adapter.AiSummaryAdapter;
import com.seldara.viitor.adapter.DeleteTranslateTask;
import com.seldara.viitor.adapter.TimbreAdapter;
import com.seldara.viitor.adapter.TodoListAdapter;
import com.seldara.viitor.adapter.TranslateAdapter;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BannerOverlay;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.EditTextDialog;
import com.seldara.viitor.frame.ProgressCallback;
import com.seldara.viitor.frame.StepListener;
import com.seldara.viitor.frame.SubtitleOverlay;
import com.seldara.viitor.frame.SuccessAction;
import com.seldara.viitor.frame.VisibilityListener;
import com.seldara.viitor.myview.ExpandableTextView;
import com.seldara.viitor.utils.AudioCapture;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.DisplayUtils;
import com.seldara.viitor.utils.PageKeys;
import com.seldara.viitor.utils.GlossaryPresenter;
import com.seldara.viitor.utils.PreferenceStore;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.TipPopup;
import com.seldara.viitor.utils.WebViewUtils;
import com.evtator.rtc.IAudioRecordCallback;
import com.umeng.analytics.MobclickAgent;

import app.callback.ItemActionCallback;
import androidx.core.content.ContextCompat;
import databinding.ActivityVoiceBinding;
import app.ui.binding.ConstraintFrameListBinding;
import app.ui.binding.ConstraintGridBinding;
import app.ui.binding.ConstraintTextPairBinding;
import databinding.ControlsBinding;
import app.ui.binding.ExpandableListPageBinding;
import databinding.ToolbarBinding;
import app.dispatch3.ActionClickListener2;
import app.dispatch3.ClickDispatcher;
import app.dispatch3.ClickRouter;
import app.dispatch3.DeferredActionRunnable;
import app.dispatch3.DispatchRunnable3;
import app.dispatch3.MultiClickListener;
import app.dispatch3.ScreenActionRunnable;
import app.dispatch3.SwitchClickListener;
import app.guide.HighlightOverlay;
import app.guide.OverlayHolder;
import notifier.ActivityNotifier;
import com.dorrono.rtvtsdk.VoiceResponse;
import app.ui.screens.ClickActionListener;
import app.sheets.DialogHelper;
import app.sheets.LoadingDialog;
import app.payment.widget.DispatchRunnable2;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class VoiceActivity extends BaseActivity {

    /**
     * Assigned 0 in the static initializer instead of inline.
     */
    public static final int DEFAULT_FLAG;
    // The names the listeners and dispatch classes read; reading one only makes sure this class
    // is loaded.
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_STATE = 0;
    public static final int INITIAL_STATE = 0;
    public static final int REQUEST_CODE = 0;
    public static final int ZERO = 0;

    /**
     * Has no initializer and is only created in initViews. It is true while audio is being
     * captured and results are accepted.
     */
    public AtomicBoolean translating;
    public TranslateAdapter adapter;
    public TipPopup langPicker;
    public SubtitleOverlay pickerHelper;
    public BannerOverlay tipPanel;
    public ConstraintLayout floatingView;
    public RTVTForegroundService foregroundService;
    public BaseStruct.NameValue sourceLang;
    /**
     * The runnable that requestSummary posts to mainHandler. cancelPendingSummary removes it if it
     * has not run yet.
     */
    public VoiceRecordTask pendingTimeout;
    public BaseStruct.NameValue targetLang;
    public GlossaryPresenter audioController;
    public RecyclerView recyclerView;
    /**
     * Once true, scheduleAutoScroll posts nothing more, so at most one scroll runnable is queued
     * from here.
     */
    public boolean summaryScheduled;
    /**
     * Set by onBackgrounded and cleared by onForegrounded. While it is true, cancelTranslate
     * leaves translating and the stream id untouched.
     */
    public boolean inBackground = false;
    public BaseStruct.TimbreItem timbre = new BaseStruct.TimbreItem();
    /**
     * onReady replaces this with the RTVTUtils instance's AtomicLong, so both objects then read
     * and write one id. A value of 0 or less means no stream is open, and the recorder callback
     * drops audio.
     */
    public AtomicLong streamId = new AtomicLong(0L);
    public long createTime = 0L;
    /**
     * Milliseconds of session time recorded before the current pause. setRecording(true) moves the
     * chronometer base back by this amount so the timer continues from where it stopped.
     */
    public long elapsedBase = 0L;
    /**
     * The part of the elapsed time already added to the stored usage total. saveDuration only adds
     * the difference beyond it.
     */
    public long pausedElapsed = 0L;
    public boolean hasRecorded = false;
    public boolean started = false;
    /**
     * Sequence number sent with each chunk. It is pre-incremented, so the first chunk of a session
     * goes out as 1. startVoiceTranslate resets it to 0 when a reset is requested.
     */
    public long chunkIndex = 0L;
    // 为 true 时录音回调不再推送音频
    public volatile boolean audioSuppressed = false;
    /**
     * Handed to TranslateAdapter in initViews. It starts with a single blank entry whose start
     * timestamp is Long.MAX_VALUE.
     */
    public final ArrayList<BaseStruct.TranslateEntity> entries = new ArrayList<>();
    public boolean historyLocked = false;
    /**
     * Always MICROPHONE; onAudioChunk passes it to processRecord.
     */
    public final BaseStruct.RecordMode recordMode = BaseStruct.RecordMode.MICROPHONE;
    public BaseStruct.AiSummaryData aiSummary = null;
    public boolean summaryEmpty = false;
    /**
     * Set by stopAndExit and resetSession. showNoSummary and showSummarySheet use it to choose
     * between the generating state and offering generation or showing the summary.
     */
    public boolean sessionEnded = false;
    /**
     * Set only by stopAndExit. The next startVoiceTranslate clears the list and counters when it
     * sees it, then clears it.
     */
    public boolean resetRequested = false;
    public boolean wasStopped = false;
    /**
     * Set in onServiceConnected and cleared only in onDestroy; onServiceDisconnected leaves it as
     * is.
     */
    public boolean serviceBound = false;
    /**
     * Stops startService2 from starting and binding the service a second time before it connects.
     * It is cleared on a start error and in onDestroy.
     */
    public boolean serviceStarting = false;
    /**
     * Tells the connection and the service listener whether to push the timer into the
     * notification. startService2 sets it; stopTranslate, a start error and onDestroy clear it.
     */
    public boolean wantsForeground = false;
    /**
     * Sent as the "from" value of voice_start_translate, then set back to "page".
     */
    public String fromPage = "page";
    /**
     * On connect it keeps the service, marks it bound, and installs a listener that refreshes the
     * notification whenever the service reports success and foreground is still wanted. It also
     * refreshes the notification at once if foreground was requested before binding finished.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RTVTForegroundService boundService = ((RTVTForegroundService.LocalBinder) service).getService();
            foregroundService = boundService;
            serviceBound = true;
            boundService.listener = new SuccessAction() {
                @Override
                public void onSuccess() {
                    if (wantsForeground) {
                        updateForegroundNotification(true);
                    }
                }
            };
            if (wantsForeground) {
                updateForegroundNotification(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    public volatile int segmentCount = 0;
    public int sequence = 0;
    public final AtomicBoolean resetPending = new AtomicBoolean(false);
    /**
     * Raised by AiSummaryTypeCallback while a summary request is out. Lowered by its callbacks,
     * resetSession and stopAndExit.
     */
    public final AtomicBoolean summaryRunning = new AtomicBoolean(false);
    /**
     * Lets requestSummary post only one VoiceRecordTask until cancelPendingSummary sets it back to
     * false.
     */
    public final AtomicBoolean resultPosting = new AtomicBoolean(false);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ExpandableListPageBinding summarySheetBinding = null;
    /**
     * The most recent sheet from showSummarySheet. requestSummary checks whether it is showing.
     */
    public BottomSheetDialog summarySheet = null;
    public final OverlayHolder summaryHolder = new OverlayHolder();
    public String lastText = "";
    /**
     * Set by updateAutoScroll when the user is two or more rows above the last content row. While
     * set, scheduleAutoScroll does nothing.
     */
    public boolean autoScrollPaused = false;
    /**
     * Set when the language tip is closed while the summary sheet may be showing; the sheet's
     * dismiss then shows the pending dialog once.
     */
    public boolean pendingPrompt = false;
    /** Key of the voice saved for the source language, taken when a stream opens. */
    public String defaultTimbreKey = "";
    /** Set when the user ends the session with the stop button (and with pause, for manualStop). */
    public boolean stopClicked = false;
    public boolean manualStop = false;
    /** When set, a summary sheet that shows opens fully once laid out. */
    public boolean expandSheetOnShow = false;
    /**
     * Kept so that onDestroy clears the shared AudioCapture callback only if it still belongs to
     * this activity.
     */
    private IAudioRecordCallback audioCallback;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * If the service is bound it is moved to the foreground. Otherwise
     * updateForegroundNotification runs, and it does nothing until the service is bound. VIP users
     * start at once; everyone else goes through checkUsageLimit.
     */
    public static void startTranslateFlow(VoiceActivity activity) {
        RTVTForegroundService service;
        // The assignment inside the condition reads the service once, so the null check and the
        // ensureForeground call use the same reference.
        if (activity.serviceBound && (service = activity.foregroundService) != null) {
            service.ensureForeground();
        } else {
            activity.updateForegroundNotification(true);
        }
        if (activity.rtvtUtils.isVipUser()) {
            activity.startVoiceTranslate();
        } else {
            // Non-VIP users do not start here; the outcome is handed to VoiceVipStartListener.
            activity.rtvtUtils.checkUsageLimit(BaseStruct.AudioFrom.VoiceTranslate, BaseStruct.TriggerTiming.RealStart,
                    new VoiceVipStartListener(activity));
        }
    }

    /**
     * Ends the session when a usage limit fires. Unlike stopAndExit it leaves resetRequested
     * alone, skips reportUsage, and clears historyMarkId and the summary data. stopSession runs
     * before streamId is zeroed because it needs the current id.
     */
    public static void resetSession(VoiceActivity context) {
        context.sessionEnded = true;
        // Only a live session has an open stream to close and a temporary translation to handle; a
        // paused session skips this block.
        if (context.translating.get()) {
            context.appUtils.stopAndRelease();
            RTVTUtils utils = context.rtvtUtils;
            if (utils.rtvtClient != null) {
                utils.stopSession(context.streamId.get());
            }
            context.streamId.set(0L);
            context.adapter.dealTempTranslate();
        }
        // stopTranslate saves the duration and resets the timer and buttons. It runs after the
        // stream is closed, so no late chunk is sent under the old id.
        context.stopTranslate();
        context.summaryRunning.set(false);
        context.cancelPendingSummary();
        context.rtvtUtils.stopTranslate();
        context.rtvtUtils.stopped.set(true);
        context.scheduleAutoScroll();
        context.refreshHistoryLang();
        TranslateAdapter historyAdapter = context.adapter;
        // Clearing the history mark here means the back button no longer opens the edit dialog for
        // this record.
        historyAdapter.historyMarkId = 0L;
        historyAdapter.resetAiSummaryData();
    }

    /**
     * Pauses or resumes auto-scroll from the distance between the last visible row and the last
     * content row. Example: last content 10 and last visible 7 gives a distance of 3, so scrolling
     * pauses and summaryReady is set. Last visible 10 (or beyond) resumes scrolling and, if it had
     * been paused, schedules a scroll. Last visible 9 (distance 1) changes nothing, so the
     * previous state is kept between the two thresholds.
     */
    public static void updateAutoScroll(VoiceActivity activity) {
        if (activity.adapter == null || activity.recyclerView == null) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }

        int last = activity.adapter.findLastContentPosition();
        int lastVisible = lm.findLastVisibleItemPosition();
        if (last < 0 || lastVisible == RecyclerView.NO_POSITION) {
            return;
        }

        int diff = last - lastVisible;

        if (diff >= 2) {
            activity.autoScrollPaused = true;
            activity.adapter.summaryReady = true;
        } else if (lastVisible >= last) {
            boolean wasPaused = activity.autoScrollPaused;

            activity.autoScrollPaused = false;
            activity.adapter.summaryReady = false;

            if (wasPaused) {
                activity.scheduleAutoScroll();
            }
        }
    }

    /**
     * Sets the checked state and tints the track purple when on and grey when off. The thumb tint
     * of -1 is an int with all bits set, which is opaque white.
     */
    public static void applySwitchState(SwitchCompat switchView, boolean checked) {
        if (switchView == null) {
            return;
        }
        switchView.setChecked(checked);
        switchView.setTrackTintList(ColorStateList.valueOf(Color.parseColor(checked ? "#936FFF" : "#D1D5DB")));
        switchView.setThumbTintList(ColorStateList.valueOf(-1));
    }

    /**
     * Stops playback, closes the open stream if there is one, zeroes the id, and opens a new
     * stream with VoiceSwitchLanguageListener as the progress callback.
     */
    public final void restartSession() {
        stopAudio();
        if (rtvtUtils.rtvtClient != null && streamId.get() != 0L) {
            rtvtUtils.stopSession(streamId.get());
        }
        streamId.set(0L);
        startTranslate(new VoiceSwitchLanguageListener(this));
    }

    /**
     * Maps three states to the controls. Live shows ic_record_paused with the timer. Started but
     * paused shows ic_record_active with the timer. Not started shows the start icon and label and
     * hides the timer.
     */
    public final void updateRecordButton() {
        ControlsBinding controls = ((ActivityVoiceBinding) binding).controlsBinding;
        if (translating.get()) {
            controls.recordIcon.setImageResource(R.drawable.ic_record_paused);
            controls.recordLabel.setVisibility(View.GONE);
            controls.timer.setVisibility(View.VISIBLE);
        } else if (started) {
            controls.recordIcon.setImageResource(R.drawable.ic_record_active);
            controls.recordLabel.setVisibility(View.GONE);
            controls.timer.setVisibility(View.VISIBLE);
        } else {
            controls.recordIcon.setImageResource(R.mipmap.ic_record_start);
            controls.recordLabel.setVisibility(View.VISIBLE);
            controls.recordLabel.setText(R.string.start_button);
            controls.timer.setVisibility(View.GONE);
        }
    }

    /**
     * Links this activity to the shared stream id, installs the microphone callback and the two
     * session-ending listeners, and resolves the language pair shown in the header. It also sets
     * the starting summary data and the voice label.
     */
    @Override
    public final void onReady() {
        float density = currentActivity.getResources().getDisplayMetrics().density;
        RTVTUtils utils = rtvtUtils;
        // From here on, streamId.set(0L) in this class also zeroes the id held by rtvtUtils,
        // because both refer to the same object.
        streamId = utils.streamId;

        IAudioRecordCallback rawAudioCallback = new IAudioRecordCallback() {
            @Override
            public void voiceCallback(byte[] data, int rawSize, byte[] amrData, int amrSize) {
                // Chunks that arrive before a stream is open, or after the id is zeroed, are
                // dropped before chunkIndex moves.
                if (streamId.get() <= 0L) {
                    return;
                }
                if (audioSuppressed) {
                    return;
                }
                // 推送编码后的音频数据
                rtvtUtils.rtvtClient.sendVoice(streamId.get(), ++chunkIndex, amrData, System.currentTimeMillis(),
                        new ResponseCallback());
                // 在后台线程处理原始音频
                RTVTUtils audioUtils = rtvtUtils;
                // The raw PCM buffer and its size go to RtvtAudioRunnable on audioExecutor,
                // separately from the encoded chunk sent above.
                audioUtils.audioExecutor.execute(new RtvtAudioRunnable(audioUtils, data, rawSize));
            }
        };
        // The chained assignment stores the same callback in the field and in the AudioCapture
        // singleton, which lets onDestroy compare the two.
        AudioCapture.INSTANCE.dataCallback = audioCallback = rawAudioCallback;

        // When the usage limit fires, the session is ended first and then the event and the
        // message follow.
        utils.usageLimitListener = new StepListener() {
            @Override
            public void onStart() {
                resetSession(VoiceActivity.this);
                trackEvent("usage_time_is_up");
                showMessage(getString(R.string.usage_time_is_up));
            }
        };

        // Both listeners end the session through resetSession, so the list and summary state are
        // cleared in the same way as for a usage limit.
        utils.visibilityListener = new VisibilityListener() {
            @Override
            public void onShow() {
                trackEvent("strategy_30minutes_stop_translate");
                resetSession(VoiceActivity.this);
            }
        };

        String srcCode = utils.srcLangCode;
        String dstCode = utils.dstLangCode;
        try {
            // Looks up the map by "src", then by display language, then by code. A missing level
            // throws and is caught. If either code is missing, both languages fall back together,
            // so a valid source with an unknown target still becomes English to Chinese
            // (Simplified).
            Map<String, BaseStruct.LangInfo> langs = utils.languageMap.get("src").get(rtvtUtils.displayLanguage);
            if (langs != null && langs.get(srcCode) != null && langs.get(dstCode) != null) {
                sourceLang = new BaseStruct.NameValue(langs.get(srcCode).Name, srcCode);
                targetLang = new BaseStruct.NameValue(langs.get(dstCode).Name, dstCode);
            } else {
                sourceLang = new BaseStruct.NameValue("English", "en");
                targetLang = new BaseStruct.NameValue("Chinese (Simplified)", "zh");
            }
        } catch (Exception e) {
            sourceLang = new BaseStruct.NameValue("English", "en");
            targetLang = new BaseStruct.NameValue("Chinese (Simplified)", "zh");
        }
        if (sourceLang == null) {
            sourceLang = new BaseStruct.NameValue("English", "en");
        }
        if (targetLang == null) {
            targetLang = new BaseStruct.NameValue("Chinese (Simplified)", "zh");
        }

        pickerHelper = new SubtitleOverlay(this, ((ActivityVoiceBinding) binding).subtitleBinding);

        // Starts from data parsed from an empty JSON object, so aiSummary is non-null before any
        // summary arrives.
        aiSummary = BaseStruct.AiSummaryData.fromJson(new JSONObject());
        ((ActivityVoiceBinding) binding).sourceLangText.setText(sourceLang.showName);
        ((ActivityVoiceBinding) binding).targetLangText.setText(targetLang.showName);
        // Runs after targetLang is set, because the voice lookup is keyed by the target code.
        updateTimbreView();

        if (adapter != null) {
            adapter.setHistoryLang(sourceLang, targetLang);
        }
    }

    /**
     * Drops results once the activity is finishing or destroyed, or while paused (translating
     * false). Callers pass the end timestamp as id and the task id as segmentId, and the runnable
     * receives the values in a different order than this method takes them.
     */
    public final void postResult(long start, long id, long time, String data, int sentence, String text, long segmentId) {
        if (!activity.isDestroyed() && !activity.isFinishing() && translating.get()) {
            activity.runOnUiThread(new TranslateResultRunnable(this, data, text, start, id, time, sentence, segmentId));
        }
    }

    /**
     * Looks up each required view in turn, storing its id in i just before each lookup, so the
     * exception names the first view that is missing. Example: if back_icon is absent, i still
     * holds back_icon and the message ends with that resource name. Some views are only checked
     * for presence and not kept, and the toolbar binding is created but not stored.
     */
    @Override
    public final ViewBinding inflateBinding() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_voice_translate, null, false);
        ConstraintLayout root = (ConstraintLayout) rootView;

        int i = R.id.voice_translate_constraint_layout;
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.voice_translate_constraint_layout) != null) {
            i = R.id.back_icon;
            ImageView backIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.back_icon);
            if (backIcon != null) {
                i = R.id.text_translate_image_view;
                if ((ImageView) ViewBindings.findChildViewById(rootView, R.id.text_translate_image_view) != null) {
                    i = R.id.menu_icon;
                    ImageView menuIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.menu_icon);
                    if (menuIcon != null) {
                        i = R.id.voice_translate_image_view;
                        if ((ImageView) ViewBindings.findChildViewById(rootView, R.id.voice_translate_image_view) != null) {
                            i = R.id.timbre_image;
                            ShapeableImageView timbreImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.timbre_image);
                            if (timbreImage != null) {
                                i = R.id.header_include;
                                View subtitleView = ViewBindings.findChildViewById(rootView, R.id.header_include);
                                if (subtitleView != null) {
                                    ConstraintGridBinding subtitleBinding = ConstraintGridBinding.bind(subtitleView);
                                    i = R.id.back_layout;
                                    LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.back_layout);
                                    if (leftPanel != null) {
                                        i = R.id.right_panel;
                                        LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.right_panel);
                                        if (rightPanel != null) {
                                            i = R.id.voice_translate_linear_layout;
                                            if ((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.voice_translate_linear_layout) != null) {
                                                i = R.id.frame_container;
                                                FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame_container);
                                                if (frameContainer != null) {
                                                    i = R.id.translation_pair;
                                                    View bannerView = ViewBindings.findChildViewById(rootView, R.id.translation_pair);
                                                    if (bannerView != null) {
                                                        ConstraintTextPairBinding bannerBinding = ConstraintTextPairBinding.bind(bannerView);
                                                        i = R.id.controls_view;
                                                        View controlsView = ViewBindings.findChildViewById(rootView, R.id.controls_view);
                                                        if (controlsView != null) {
                                                            ControlsBinding controlsBinding = ControlsBinding.bind(controlsView);
                                                            i = R.id.source_button;
                                                            LinearLayout settingsButton = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.source_button);
                                                            if (settingsButton != null) {
                                                                i = R.id.hint_panel;
                                                                LinearLayout hintPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.hint_panel);
                                                                if (hintPanel != null) {
                                                                    i = R.id.lang_button;
                                                                    LinearLayout langButton = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.lang_button);
                                                                    if (langButton != null) {
                                                                        i = R.id.voice_translate_constraint_layout_2;
                                                                        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.voice_translate_constraint_layout_2) != null) {
                                                                            i = R.id.toolbar_view;
                                                                            View toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbar_view);
                                                                            if (toolbarView != null) {
                                                                                ToolbarBinding.bind(toolbarView);
                                                                                i = R.id.voice_translate_text_view;
                                                                                if ((TextView) ViewBindings.findChildViewById(rootView, R.id.voice_translate_text_view) != null) {
                                                                                    i = R.id.voice_translate_constraint_layout_3;
                                                                                    if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.voice_translate_constraint_layout_3) != null) {
                                                                                        i = R.id.message_list;
                                                                                        RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.message_list);
                                                                                        if (messageList != null) {
                                                                                            i = R.id.target_lang_text;
                                                                                            TextView targetLangText = (TextView) ViewBindings.findChildViewById(rootView, R.id.target_lang_text);
                                                                                            if (targetLangText != null) {
                                                                                                i = R.id.source_lang_text;
                                                                                                TextView sourceLangText = (TextView) ViewBindings.findChildViewById(rootView, R.id.source_lang_text);
                                                                                                if (sourceLangText != null) {
                                                                                                    i = R.id.timbre_name;
                                                                                                    TextView timbreName = (TextView) ViewBindings.findChildViewById(rootView, R.id.timbre_name);
                                                                                                    if (timbreName != null) {
                                                                                                        return new ActivityVoiceBinding(root, backIcon, menuIcon, timbreImage,
                                                                                                                subtitleBinding, leftPanel, rightPanel, frameContainer, bannerBinding,
                                                                                                                controlsBinding, settingsButton, hintPanel, langButton, messageList,
                                                                                                                targetLangText, sourceLangText, timbreName);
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
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final void initViews() {
        // Back presses go to VoiceBackPressCallback, which is registered with this activity as its
        // lifecycle owner.
        getOnBackPressedDispatcher().addCallback(this, new VoiceBackPressCallback(this));

        // Created here before updateRecordButton runs, because updateRecordButton reads it.
        translating = new AtomicBoolean(false);
        started = false;

        updateRecordButton();
        updateSendButton();
        ConstraintTextPairBinding bannerBinding = ((ActivityVoiceBinding) binding).bannerBinding;
        // Once the banner has been dismissed, it stays hidden and gets no click listeners.
        if (rtvtUtils.preferenceStore.isBannerDismissed()) {
            bannerBinding.root.setVisibility(View.GONE);
        } else {
            // Compact mode uses shorter strings and 15dp text instead of 16dp.
            final boolean compact = rtvtUtils.compactLabels;
            bannerBinding.textOne.setText(compact ? R.string.banner_compare_title_short : R.string.banner_compare_title);
            bannerBinding.textOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, compact ? 15.0f : 16.0f);
            bannerBinding.textTwo.setText(compact ? R.string.banner_compare_subtitle_short : R.string.banner_compare_subtitle);

            bannerBinding.root.setVisibility(View.VISIBLE);
            bannerBinding.textTwo.setOnClickListener(new VoiceBannerClickListener(this, 0));
            bannerBinding.layout.setOnClickListener(new VoiceBannerClickListener(this, 1));
        }

        ((ActivityVoiceBinding) binding).controlsBinding.recordButton.setOnClickListener(new VoiceClickListener2(this, 0));
        audioController = new GlossaryPresenter(activity, rtvtUtils, BaseStruct.AudioFrom.VoiceTranslate,
                new VoiceGlossaryListener(this), new VoiceGlossaryListener(this), new VoiceGlossaryListener(this));
        audioController.bindLabel(null);

        ((ActivityVoiceBinding) binding).controlsBinding.restartButton.setOnClickListener(new ActionClickListener2(10, this));

        ((ActivityVoiceBinding) binding).menuIcon.setColorFilter(Color.parseColor("#8E8E93"));
        ((ActivityVoiceBinding) binding).backIcon.setColorFilter(Color.parseColor("#8E8E93"));

        ((ActivityVoiceBinding) binding).leftPanel.setOnClickListener(new ClickDispatcher(9, this));
        ((ActivityVoiceBinding) binding).langButton.setOnClickListener(new ClickRouter(8, this));
        ((ActivityVoiceBinding) binding).settingsButton.setOnClickListener(new ClickActionListener(11, this));

        ((ActivityVoiceBinding) binding).rightPanel.setOnClickListener(new MultiClickListener(11, this));

        this.recyclerView = ((ActivityVoiceBinding) binding).messageList;
        new BaseStruct.TranslateEntity(1L, "", getResources().getString(R.string.voice_list_placeholder));
        // The list starts with one blank entry at Long.MAX_VALUE. This is the same start timestamp
        // that startVoiceTranslate gives the temporary entry when it rebuilds the list.
        entries.add(new BaseStruct.TranslateEntity(Long.MAX_VALUE, "", ""));
        adapter = new TranslateAdapter(currentActivity, entries);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        // With no item animator, rows update in place while results keep arriving.
        recyclerView.setItemAnimator(null);
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (adapter == null) {
                    return;
                }
                // While the user drags, summaryReady is raised, which makes scheduleAutoScroll
                // return early.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    adapter.summaryReady = true;
                    return;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止时，再判断是否要自动滚动
                    updateAutoScroll(VoiceActivity.this);

                    // 如果用户没有暂停自动滚动，
                    // 才解除 summaryReady
                    if (!autoScrollPaused) {
                        adapter.summaryReady = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only upward drags (negative dy) recheck the distance. Flings and downward moves
                // wait for the idle state.
                if (dy != 0) {
                    if (adapter != null && rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && dy < 0) {
                        // 向上滚动（查看历史），检查是否应该暂停自动滚动
                        updateAutoScroll(VoiceActivity.this);
                    }
                }
            }
        });

        adapter.setHistoryLang(sourceLang, targetLang);

        rtvtUtils.timeListener = new ActivityNotifier(this);

        // The code getters return an empty string when no language is set. onTipShown locks
        // history, which blocks auto-scroll until startVoiceTranslate clears it.
        TipPopup popup = new TipPopup(this, new TipPopup.TipListener() {
            @Override
            public String getSourceCode() {
                return sourceLang != null ? sourceLang.codeValue : "";
            }

            @Override
            public void onTipShown() {
                historyLocked = true;
            }

            @Override
            public String getTargetCode() {
                return targetLang != null ? targetLang.codeValue : "";
            }
        }, 1);
        langPicker = popup;
        // The toolbar view is hidden and handed to the popup; its close view, if present, gets
        // ClickHandler(11, popup).
        View hiddenView = ((ActivityVoiceBinding) binding).root.findViewById(R.id.toolbar_view);
        popup.hiddenView = hiddenView;
        if (hiddenView != null) {
            hiddenView.setVisibility(View.GONE);
            View closeView = popup.hiddenView.findViewById(R.id.close_view);
            if (closeView != null) {
                closeView.setOnClickListener(new ClickHandler(11, popup));
            }
        }

        adapter.voiceOwner = new TranslateAdapter.VoiceOwner() {
            @Override
            public VoiceActivity getActivity() {
                return VoiceActivity.this;
            }
        };
        recyclerView.setOnTouchListener(new VoiceTouchListener(this));

        // The adapter's speechClient is an ItemActionCallback bound to this activity.
        adapter.speechClient = new ItemActionCallback(this);
        ((ActivityVoiceBinding) binding).controlsBinding.sendButton.setOnClickListener(new SwitchClickListener(this, 8));
        ((ActivityVoiceBinding) binding).controlsBinding.switchButton.setOnClickListener(new VoiceClickListener2(this, 1));

        ((ActivityVoiceBinding) binding).frameContainer.setOnClickListener(new MultiActionClickListener2(6, this));
    }

    /**
     * After the session has ended, this shows the "generate" panel, which VoiceClickListener makes
     * clickable for this message. Before that, it shows the generating state and removes the
     * panel's click listener, so an earlier listener cannot fire.
     */
    public final void showNoSummary(ExpandableListPageBinding sheetBinding, long messageId) {
        sheetBinding.footerBinding.root.setVisibility(View.GONE);

        WebViewUtils.hideWebViewAndParent(sheetBinding.webView, sheetBinding.scrollView);

        if (sessionEnded) {
            sheetBinding.layoutOne.setVisibility(View.GONE);
            sheetBinding.layoutThree.setVisibility(View.VISIBLE);
            sheetBinding.labelView.setText(R.string.ai_summary_generate);
            sheetBinding.captionView.setText(R.string.ai_summary_generate_caption);
            sheetBinding.layoutThree.setOnClickListener(new VoiceClickListener(this, messageId));
        } else {
            sheetBinding.layoutThree.setVisibility(View.GONE);
            sheetBinding.layoutOne.setVisibility(View.VISIBLE);
            sheetBinding.titleView.setText(R.string.ai_summary_generating);

            sheetBinding.layoutThree.setOnClickListener(null);
        }
    }

    /**
     * Checks both this instance and the activity field. Both must be neither finishing nor
     * destroyed.
     */
    public final boolean isActivityAlive() {
        if (!isFinishing() && !isDestroyed()) {
            Activity current = activity;
            if (current != null && !current.isFinishing() && !activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the time since the last save to the stored total. Example: the chronometer shows 90 000
     * ms and pausedElapsed is 60 000, so 30 000 is added and pausedElapsed becomes 90 000; an
     * immediate second call adds nothing. A negative stored total is treated as 0, and commit
     * writes synchronously.
     */
    public final void saveDuration() {
        long mainMs;
        if (translating.get()) {
            // While live, elapsed time comes from the chronometer base. When paused, elapsedBase
            // already holds it.
            mainMs = SystemClock.elapsedRealtime() - ((ActivityVoiceBinding) binding).controlsBinding.timer.getBase();
        } else {
            mainMs = elapsedBase;
        }
        long deltaMs = mainMs - pausedElapsed;
        if (deltaMs > 0L) {
            PreferenceStore prefs = rtvtUtils.preferenceStore;
            PageKeys.Page kind = PageKeys.Page.VOICE;
            long total = Math.max(0L, prefs.prefs.getLong(PageKeys.usageKey(kind), 0L)) + deltaMs;
            prefs.prefsEditor.putLong(PageKeys.usageKey(kind), total).commit();
            pausedElapsed = mainMs;
        }
    }

    @Override
    public final void onSessionEnd() {
        translating.get();
    }

    /**
     * Removes the tip view from its parent when it is attached, then drops both references so
     * showFloatingTip can start again.
     */
    public final void removeFloatingView() {
        if (floatingView != null && floatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        floatingView = null;
        tipPanel = null;
    }

    public final void stopTranslate() {
        started = false;
        // The time since the last resume is stored from the live chronometer before translating
        // is cleared; the saveDuration inside resetTimer then adds nothing more.
        saveDuration();
        translating.set(false);
        rtvtUtils.stopAudio();
        // The session ends here (a pause does not): its record's audio file is finished.
        rtvtUtils.audioExecutor.execute(rtvtUtils.aacEncoder::finish);
        // Cleared before the notification update, so the service listener stops pushing the timer
        // from now on.
        wantsForeground = false;
        updateForegroundNotification(false);
        // resetTimer zeroes elapsedBase and pausedElapsed and also resets the service's own timer
        // fields and notification.
        resetTimer();
        updateRecordButton();
        updateSendButton();
        setKeepScreenOn(false);
    }

    /**
     * A session-start event is posted as a temporary recognition result; the task id is used as
     * the segment id.
     */
    @Override
    public final void onSessionStart(long taskId, long startTs, long endTs, String text, String data, long time) {
        // The four result callbacks differ only in the result type they pass on: ASR_TEMP here,
        // TRANSLATE_TEMP for partial, TRANSLATE_FINAL for final, and ASR_FINAL for translation
        // results.
        postResult(startTs, endTs, time, data, BaseStruct.AsrResult.ASR_TEMP.value(), text, taskId);
    }

    /**
     * If the service is already bound, it is only moved to the foreground. Otherwise it is started
     * once and bound; the flag value 1 in bindService is Context.BIND_AUTO_CREATE. On Android O
     * and later, startForegroundService requires the service to call startForeground soon after.
     */
    public final void startService2() {
        wantsForeground = true;
        if (serviceBound && foregroundService != null) {
            foregroundService.ensureForeground();
            return;
        }
        if (!serviceStarting) {
            serviceStarting = true;
            Intent intent = new Intent(this, RTVTForegroundService.class);
            intent.putExtra("notification_activity", VoiceActivity.class.getName());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, intent);
            } else {
                startService(intent);
            }
            bindService(intent, serviceConnection, 1);
        }
    }

    /**
     * Covers three cases. A paused session is stopped and the screen closes. A live session asks
     * for confirmation through ScreenActionRunnable(7). With no session, a marked history record
     * opens the edit dialog for that id; otherwise the screen closes.
     */
    public final void onBackRequested() {
        if (started) {
            if (!translating.get()) {
                stopAndExit();
                finish();
                overridePendingTransition(2130772033, 2130772030);
                return;
            }
            ScreenActionRunnable exitAction = new ScreenActionRunnable(7, this);
            DialogHelper.showMessageDialog(this, getString(R.string.translation_exit_confirm), exitAction);
            return;
        }
        long messageId = adapter.historyMarkId;

        if (messageId != 0L) {
            new EditTextDialog(activity, messageId, true, null);
        } else {
            finish();
            overridePendingTransition(2130772033, 2130772030);
        }
    }

    /**
     * Chunks are only passed to processRecord while live and while audio saving is on.
     */
    @Override
    public final void onAudioChunk(byte[] data) {
        if (translating.get()) {
            RTVTUtils utils = rtvtUtils;
            if (utils.audioSaving) {
                utils.processRecord(recordMode, data, data.length);
            }
        }
    }

    /**
     * Does nothing until the service is bound and kept. The elapsed time is computed the same way
     * as in saveDuration, and plus is passed through unchanged.
     */
    public final void updateForegroundNotification(boolean plus) {
        if (serviceBound) {
            if (foregroundService != null) {
                if (translating.get()) {
                    foregroundService.updateTimer(
                            SystemClock.elapsedRealtime() - ((ActivityVoiceBinding) binding).controlsBinding.timer.getBase(), plus);
                } else {
                    foregroundService.updateTimer(elapsedBase, plus);
                }
            }
        }
    }

    @Override
    public final void onPartialResult(long taskId, long startTs, long endTs, String text, String data, long time) {
        postResult(startTs, endTs, time, data, BaseStruct.AsrResult.TRANSLATE_TEMP.value(), text, taskId);
    }

    /**
     * Always stops playback, releases through appUtils and posts DispatchRunnable3(11). Only in
     * the foreground does it also clear translating and close the stream. While backgrounded, the
     * live state and the stream id are left as they are.
     */
    public final void cancelTranslate() {
        stopAudio();
        if (!inBackground) {
            translating.set(false);
            if (rtvtUtils.rtvtClient != null && streamId.get() > 0L) {
                // 取消当前流
                streamId.get();
                rtvtUtils.stopSession(streamId.get());
            }
            streamId.set(0L);
        }
        appUtils.stopAndRelease();
        runOnUiThread(new DispatchRunnable3(11, this));
    }

    @Override
    public final void onFinalResult(long taskId, long startTs, long endTs, String text, String data, long time) {
        postResult(startTs, endTs, time, data, BaseStruct.AsrResult.TRANSLATE_FINAL.value(), text, taskId);
        // Each final translation also queues ActivityTaskRunnable(4) on the utils' background
        // runner.
        rtvtUtils.runInBackground(new ActivityTaskRunnable(4, this));
    }

    /**
     * Pushes the current language pair to the adapter. When a history record is marked, the utils
     * are not busy, and at least one of the adapter's language codes is non-empty,
     * DeleteTranslateTask runs in the background with that record id and those codes.
     */
    public final void refreshHistoryLang() {
        if (adapter != null && sourceLang != null && targetLang != null) {
            adapter.setHistoryLang(sourceLang, targetLang);
            TranslateAdapter historyAdapter = adapter;
            if (historyAdapter.historyMarkId > 0L) {
                RTVTUtils utils = historyAdapter.utils;
                if (!utils.busy.get()) {
                    String currentSource = historyAdapter.getSrcLang();
                    String currentTarget = historyAdapter.getDstLang();
                    if (!currentSource.isEmpty() || !currentTarget.isEmpty()) {
                        long historyId = historyAdapter.historyMarkId;
                        utils.runInBackground(new DeleteTranslateTask(historyAdapter, historyId, currentSource, currentTarget));
                    }
                }
            }
        }
    }

    /**
     * Needs sourceLang and targetLang to be non-null, since both codes are read when starting.
     * With no voice selected, an empty serial is sent. The encoder start is queued on
     * audioExecutor before the translation request is made.
     */
    public final void startTranslate(ProgressCallback callback) {
        if (timbre == null) {
            loadDefaultTimbre();
        }
        if (adapter != null && sourceLang != null && targetLang != null) {
            adapter.setHistoryLang(sourceLang, targetLang);
        }
        String timbreSerial = "";
        if (timbre != null) {
            timbreSerial = timbre.serialNumber;
        }

        // The session's microphone audio is encoded to AAC for its record (see AacEncoder).
        rtvtUtils.audioExecutor.execute(rtvtUtils.aacEncoder::start);
        rtvtUtils.startTranslate(sourceLang.codeValue, targetLang.codeValue, timbreSerial,
                BaseStruct.AudioFrom.VoiceTranslate, new VoiceSessionListener(this, callback));
    }

    @Override
    public final void onTranslationResult(long taskId, long startTs, long endTs, String text, String data, long time) {
        postResult(startTs, endTs, time, data, BaseStruct.AsrResult.ASR_FINAL.value(), text, taskId);
    }

    public final void stopAudio() {
        rtvtUtils.stopAudio();

        // The playback reset UI work is posted to the UI thread, so this method can be called from
        // any thread.
        runOnUiThread(new VoicePlaybackResetTask(this));
    }

    /**
     * When turned on, the chronometer base is set back by elapsedBase so the display continues;
     * for example, after 65 000 ms it resumes at 00:01:05. When turned off with a session started,
     * the elapsed time is stored, the chronometer stopped and usage saved. When turned off with no
     * session, audio stops and the timer resets. The screen stays on only while live.
     */
    public final void setRecording(boolean flag) {
        translating.set(flag);
        if (flag) {
            started = true;
            long base = SystemClock.elapsedRealtime() - elapsedBase;
            ((ActivityVoiceBinding) binding).controlsBinding.timer.setBase(base);
            ((ActivityVoiceBinding) binding).controlsBinding.timer.setOnChronometerTickListener(new VoiceTimerTickListener(this));
            ((ActivityVoiceBinding) binding).controlsBinding.timer.start();
        } else if (started) {
            elapsedBase = SystemClock.elapsedRealtime() - ((ActivityVoiceBinding) binding).controlsBinding.timer.getBase();
            ((ActivityVoiceBinding) binding).controlsBinding.timer.stop();
            saveDuration();
        } else {
            rtvtUtils.stopAudio();
            resetTimer();
        }
        updateRecordButton();
        setKeepScreenOn(flag);
    }

    @Override
    public final void onBackgrounded() {
        inBackground = true;
    }

    public final void updateSendButton() {
        // The send button is only active after a session has started. At 0.35 alpha it appears
        // dimmed while disabled.
        boolean enabled = started;
        ((ActivityVoiceBinding) binding).controlsBinding.sendButton.setEnabled(enabled);
        ((ActivityVoiceBinding) binding).controlsBinding.sendButton.setClickable(enabled);
        ((ActivityVoiceBinding) binding).controlsBinding.sendButton.setAlpha(enabled ? 1.0f : 0.35f);
    }

    @Override
    public final void onStatusChanged(VoiceResponse status, boolean isTimeout) {
        // Status code 0 while live starts a new translation, with errors shown through
        // TranslateErrorCallback. Any other code cancels the session.
        if (status.code == 0) {
            if (translating.get()) {
                startTranslate(new TranslateErrorCallback(this));
            }
        } else {
            cancelTranslate();
        }
    }

    /**
     * Lays out a step track with one dot per step; step idx is large and dots up to idx are
     * filled. Before layout (width 0) it retries through a post. Example: width 300, dpToPx giving
     * 18 and 48, and 4 dots: sidePad 24 and track 252, so the centres are at 24, 108, 192 and 276.
     * Dot 1 at idx 1 gets a left margin of 108−24=84, and the active bar is 252×1/3=84 wide.
     */
    public final void layoutProgressDots(View track, View fill, View active, View[] dots, int idx) {
        int total = dots.length;
        int w = track.getWidth();
        if (w <= 0) {
            track.post(new ProgressDotsRunnable(this, track, fill, active, dots, idx));
            return;
        }

        int dotSmall = RTVTUtils.dpToPx(6.0f);
        int dotLarge = RTVTUtils.dpToPx(16.0f);
        float sidePad = dotLarge / 2.0f;
        float tw = Math.max(0.0f, w - sidePad - sidePad);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fill.getLayoutParams();
        lp.width = Math.round(tw);
        lp.leftMargin = Math.round(sidePad);
        fill.setLayoutParams(lp);

        for (int i = 0; i < total; i++) {
            boolean filled = i <= idx;
            int sz;
            if (i == idx) {
                sz = dotLarge;
            } else {
                sz = dotSmall;
            }

            FrameLayout.LayoutParams dlp = (FrameLayout.LayoutParams) dots[i].getLayoutParams();
            dlp.width = sz;
            dlp.height = sz;
            // With a single dot, it sits at the left padding instead of dividing by zero.
            dlp.leftMargin = Math.round((total == 1 ? 0.0f : i * tw / (total - 1.0f)) + sidePad - sz / 2.0f);
            dots[i].setLayoutParams(dlp);
            dots[i].setBackgroundResource(filled ? R.drawable.bg_step_dot_filled : R.drawable.bg_step_dot_empty);
            dots[i].setClickable(false);
            dots[i].setFocusable(false);
        }

        FrameLayout.LayoutParams alp = (FrameLayout.LayoutParams) active.getLayoutParams();
        float p = total <= 1 ? 0.0f : (float) idx / (total - 1);
        alp.leftMargin = Math.round(sidePad);
        alp.width = Math.max(0, Math.round(tw * p));
        active.setLayoutParams(alp);
    }

    /**
     * When a session exists, the adapter forgets which start timestamps were finalized, cancels
     * the tag animators on the visible rows, and rebinds every row.
     */
    @Override
    public final void onForegrounded() {
        int i = 0;
        inBackground = false;
        if (adapter != null && (translating.get() || started)) {
            TranslateAdapter listAdapter = adapter;
            listAdapter.finalizedStartTs.clear();
            if (listAdapter.recyclerView != null) {
                while (i < listAdapter.recyclerView.getChildCount()) {
                    View view = listAdapter.recyclerView.getChildAt(i).findViewById(R.id.voice_translate_view);
                    if (view != null) {
                        TranslateAdapter.cancelTagAnimator(view);
                    }
                    i++;
                }
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    public final void resetTimer() {
        // Saves first, while elapsedBase and pausedElapsed still hold the old values; zeroing them
        // first would lose the unsaved time.
        saveDuration();
        elapsedBase = 0L;
        pausedElapsed = 0L;
        ((ActivityVoiceBinding) binding).controlsBinding.timer.stop();
        ((ActivityVoiceBinding) binding).controlsBinding.timer.setBase(SystemClock.elapsedRealtime());
        ((ActivityVoiceBinding) binding).controlsBinding.timer.setText("00:00:00");
        // The service's timer fields are reset directly, and its notification is redrawn at 0
        // without the running state.
        if (serviceBound) {
            RTVTForegroundService service = foregroundService;
            if (service != null) {
                service.timerRunning = false;
                service.handler.removeCallbacks(service.tickRunnable);
                service.elapsedMs = 0L;
                service.baseElapsed = SystemClock.elapsedRealtime();
                service.updateNotification(0L, false);
            }
        }
    }

    /**
     * 调度一次自动滚动；若不满足条件则不滚动
     */
    public final void scheduleAutoScroll() {
        // A user drag (summaryReady), a manual pause, or a shown language tip (historyLocked) each
        // block the scroll.
        if (adapter == null || adapter.summaryReady || autoScrollPaused || historyLocked || recyclerView == null) {
            return;
        }
        if (summaryScheduled) {
            return;
        }
        summaryScheduled = true;
        // The runnable is posted to the RecyclerView, so it runs after pending layout.
        recyclerView.post(new DispatchRunnable2(12, this));
    }

    public final void trackEvent(String event) {
        logWithTag(event, ApiConfig.VOICE_TRANSLATE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity returning with request code 1025 triggers a new microphone permission
        // request, handled by VoiceStartCallback.
        if (requestCode == 1025) {
            permissionHelper.request(this, "android.permission.RECORD_AUDIO", new VoiceStartCallback(this));
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The start time for the exit event's duration.
        createTime = System.currentTimeMillis();
        rtvtUtils.audioFrom = BaseStruct.AudioFrom.VoiceTranslate;
        trackEvent("voice_page_view");
    }

    @Override
    public final void onDestroy() {
        // Reports whole seconds on screen, or 0 if the start time was never set.
        trackEventWithParams("voice_page_exit", createMap("duration_time", createTime > 0L ? (System.currentTimeMillis() - createTime) / 1000L : 0L));
        cancelPendingSummary();
        // Another screen may have installed its own callback since this one was set; only this
        // activity's callback is cleared.
        if (audioCallback != null && AudioCapture.INSTANCE.dataCallback == audioCallback) {
            AudioCapture.INSTANCE.dataCallback = null;
        }
        BannerOverlay bannerOverlay = tipPanel;
        if (bannerOverlay != null) {
            bannerOverlay.hide();
        }
        removeFloatingView();
        OverlayHolder holder = summaryHolder;
        HighlightOverlay overlay = holder.overlay;
        if (overlay != null) {
            overlay.removeOverlay();
            holder.overlay = null;
        }

        // Needs sourceLang and targetLang to be non-null. The pair is saved as the voice
        // translation languages, and the voice choices per language are stored as JSON under
        // "defaultTimbre".
        rtvtUtils.saveLanguages(BaseStruct.AudioFrom.VoiceTranslate, sourceLang.codeValue, targetLang.codeValue);
        RTVTUtils utils = rtvtUtils;
        PreferenceStore prefs = utils.preferenceStore;
        String timbreJson = utils.gson.toJson(utils.timbreSerials);
        prefs.prefsEditor.putString("defaultTimbre", timbreJson).apply();

        // The stream is cancelled before the service is unbound and stopped.
        cancelTranslate();

        wantsForeground = false;
        serviceStarting = false;
        foregroundService = null;
        if (serviceBound) {
            try {
                // unbindService throws IllegalArgumentException when the connection is not
                // registered, and this is ignored.
                unbindService(serviceConnection);
            } catch (IllegalArgumentException ignored) {
            }
            serviceBound = false;
        }
        try {
            stopService(new Intent(this, RTVTForegroundService.class));
        } catch (Exception ignored) {
        }

        BaseActivity current = activity;
        // Makes sure a LoadingDialog exists, dismisses it, and drops the shared reference.
        if (LoadingDialog.current == null) {
            LoadingDialog.current = new LoadingDialog(current);
        }
        LoadingDialog.current.dismiss();
        LoadingDialog.current = null;

        rtvtUtils.stopTranslate();
        // The record's audio file is finished here as well, in case the session was never stopped.
        rtvtUtils.audioExecutor.execute(rtvtUtils.aacEncoder::finish);
        rtvtUtils.stopped.set(true);
        com.dorrono.rtvtsdk.ClientSession session = rtvtUtils.rtvtClient;
        if (session != null) {
            session.close();
        }
        LoadingDialog.current = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The screen is kept on again only while a session is live.
        setKeepScreenOn(translating.get());
    }

    public final void trackEventWithParams(String event, Map params) {
        sendLogWithMap(event, ApiConfig.VOICE_TRANSLATE, params);
    }

    /**
     * Picks the first voice listed for the target language under the display language. Any missing
     * level throws and is caught, which leaves a fresh empty TimbreItem, so timbre is non-null
     * afterwards.
     */
    public final void loadDefaultTimbre() {
        String code = targetLang.codeValue;
        timbre = new BaseStruct.TimbreItem();
        try {
            RTVTUtils utils = rtvtUtils;
            timbre = (BaseStruct.TimbreItem) ((ArrayList) ((Map) utils.timbreMap.get(utils.displayLanguage)).get(code)).get(0);
        } catch (Exception e) {
        }
    }

    public final void fillSummary(ExpandableListPageBinding sheetBinding) {
        sheetBinding.layoutOne.setVisibility(View.GONE);
        sheetBinding.layoutThree.setVisibility(View.GONE);
        sheetBinding.footerBinding.root.setVisibility(View.GONE);

        // An HTML summary replaces the native views completely; the lists below are only filled
        // for structured data.
        if (aiSummary.isHtmlSummary()) {
            WebViewUtils.loadHtmlContent(sheetBinding.webView, sheetBinding.scrollView, aiSummary.html);
            return;
        }
        WebViewUtils.showNativeView(sheetBinding.webView, sheetBinding.scrollView);

        ExpandableTextView summaryText = (ExpandableTextView) sheetBinding.headerBinding.summaryText;
        if (aiSummary.full_summary.isEmpty()) {
            summaryText.setText(getString(R.string.ai_summary_empty));
        } else {
            summaryText.setText(aiSummary.full_summary);
        }

        // subtitleView is shown when there are no chapter overviews and hidden when there are;
        // bodyView behaves the same way for the to-do list.
        if (aiSummary.chapterOverviews.isEmpty()) {
            sheetBinding.subtitleView.setVisibility(View.VISIBLE);
        } else {
            sheetBinding.subtitleView.setVisibility(View.GONE);

            AiSummaryAdapter summaryAdapter = new AiSummaryAdapter(currentActivity, aiSummary.chapterOverviews);

            sheetBinding.listView.setAdapter(summaryAdapter);
        }

        if (aiSummary.todoLists.isEmpty()) {
            sheetBinding.bodyView.setVisibility(View.VISIBLE);
        } else {
            sheetBinding.bodyView.setVisibility(View.GONE);

            TodoListAdapter todoAdapter = new TodoListAdapter(currentActivity, aiSummary.todoLists);

            LinearLayoutManager layoutManager = new LinearLayoutManager(currentActivity);
            sheetBinding.recyclerView.setLayoutManager(layoutManager);
            sheetBinding.recyclerView.setAdapter(todoAdapter);
        }
    }

    /**
     * Builds a sheet two thirds of the screen tall; for example, a 2400 px screen gives 1600 px.
     * It stores the sheet so requestSummary can see it. The content follows one order of checks:
     * locked or not yet ended shows the generating or generate state; ended with an empty result
     * shows only the footer; otherwise the summary is filled in.
     */
    public final void showSummarySheet(long messageId, boolean lock) {
        if (!isActivityAlive()) {
            return;
        }
        ExpandableListPageBinding sheetBinding = ExpandableListPageBinding.inflate(LayoutInflater.from(currentActivity));
        int height = DisplayUtils.getScreenHeight(currentActivity) * 2 / 3;

        BottomSheetDialog dialog = DialogUtils.createBottomSheet(currentActivity, sheetBinding.root, height);

        this.summarySheetBinding = sheetBinding;
        this.summarySheet = dialog;

        dialog.setOnShowListener(new BottomSheetShowListener3(this, dialog));

        dialog.setOnDismissListener(new VoiceDismissListener(this, dialog));

        sheetBinding.layoutTwo.setOnClickListener(new DialogDismissListener(dialog, 1));
        if (aiSummary == null) {
            aiSummary = new BaseStruct.AiSummaryData();
        }
        // The share icon is hidden while there is no summary data. The empty-result case below
        // hides it as well.
        if (aiSummary.isEmpty()) {
            sheetBinding.imageView.setVisibility(View.GONE);
        } else {
            sheetBinding.imageView.setVisibility(View.VISIBLE);
        }

        sheetBinding.imageView.setOnClickListener(new SharePdfClickListener(this, dialog, messageId));

        if (lock || !sessionEnded) {
            showNoSummary(sheetBinding, messageId);
        } else if (summaryEmpty) {
            sheetBinding.layoutOne.setVisibility(View.GONE);
            sheetBinding.layoutThree.setVisibility(View.GONE);
            WebViewUtils.hideWebViewAndParent(sheetBinding.webView, sheetBinding.scrollView);
            sheetBinding.imageView.setVisibility(View.GONE);
            sheetBinding.footerBinding.root.setVisibility(View.VISIBLE);
        } else {
            fillSummary(sheetBinding);
        }
        try {
            // Liveness is checked again right before showing. A BadTokenException from a closed
            // window is ignored.
            if (isActivityAlive()) {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    /**
     * Replaces any tip already shown with a new one at the top of parent. It sits 8dp below the
     * status bar with 15dp side margins, and is raised 8dp above the parent's elevation.
     */
    public final void showFloatingTip(ViewGroup parent, String text1, String text2, boolean sub) {
        if (tipPanel != null) {
            tipPanel.hide();
        }
        removeFloatingView();
        ConstraintFrameListBinding tipBinding =
                ConstraintFrameListBinding.inflate(LayoutInflater.from(currentActivity));
        floatingView = tipBinding.root;

        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        lp.topMargin = RTVTUtils.dpToPx(8.0f) + DisplayUtils.getStatusBarHeight(currentActivity);
        lp.leftMargin = RTVTUtils.dpToPx(15.0f);
        lp.rightMargin = RTVTUtils.dpToPx(15.0f);

        // 设置 View 的 elevation，确保显示在更高层
        floatingView.setElevation(parent.getElevation() + RTVTUtils.dpToPx(8.0f));
        // 添加视图
        parent.addView(floatingView, lp);

        // 确保视图置顶
        parent.bringChildToFront(floatingView);

        tipPanel = new BannerOverlay(currentActivity, tipBinding);
        // When the tip hides it runs DeferredActionRunnable(9, this); its listener is
        // VoiceTipDismissListener.
        tipPanel.hideRunnable = new DeferredActionRunnable(9, this);

        tipPanel.listener = new VoiceTipDismissListener(this);
        tipPanel.show(text1, text2, BaseStruct.AudioFrom.VoiceTranslate, false, sub);
    }

    public final void showVoiceTypePicker() {
        RTVTUtils utils = rtvtUtils;
        // Nothing is shown when the target language has no voices. This lookup has no catch, so a
        // missing display-language entry throws here.
        List options = (List) ((Map) utils.timbreMap.get(utils.displayLanguage)).get(targetLang.codeValue);
        if (options == null || options.isEmpty()) {
            return;
        }

        View dialogView = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_timbre_select, null, false);
        int i = R.id.close_icon;
        View iconClear = (ImageView) ViewBindings.findChildViewById(dialogView, R.id.close_icon);
        if (iconClear != null) {
            i = R.id.timbre_list;
            RecyclerView timbreList = (RecyclerView) ViewBindings.findChildViewById(dialogView, R.id.timbre_list);
            if (timbreList != null) {
                i = R.id.photo_actions_text_view;
                if ((TextView) ViewBindings.findChildViewById(dialogView, R.id.photo_actions_text_view) != null) {
                    LinearLayout layout = (LinearLayout) dialogView;
                    BottomSheetDialog sheet = new BottomSheetDialog(this);

                    sheet.setContentView(layout);
                    sheet.setOnShowListener(new BottomSheetShowListener2(sheet));
                    iconClear.setOnClickListener(new DialogDismissListener(sheet, 1));

                    // The adapter gets the current voice as the selection; picks go to
                    // TimbreDialog together with this sheet.
                    TimbreAdapter timbreAdapter = new TimbreAdapter(currentActivity, options, timbre);
                    timbreAdapter.listener = new TimbreDialog(this, sheet);

                    timbreList.setHasFixedSize(true);
                    timbreList.setLayoutManager(new LinearLayoutManager(currentActivity, LinearLayoutManager.HORIZONTAL, false));
                    timbreList.setAdapter(timbreAdapter);
                    sheet.show();
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(i)));
    }

    /**
     * Uses the voice saved for the target language, matched by serial number, and falls back to
     * the first listed voice when none is saved or the saved one is gone. Any exception is
     * swallowed, leaving the labels as they were.
     */
    public final void updateTimbreView() {
        try {
            String code = targetLang.codeValue;
            String serial = rtvtUtils.timbreSerials.get(code);
            if (serial != null) {
                RTVTUtils utils = rtvtUtils;
                timbre = (BaseStruct.TimbreItem) ((ArrayList) ((Map) utils.timbreMap.get(utils.displayLanguage)).get(code)).stream()
                        .filter(new SerialNumberMatcher(serial)).findFirst()
                        .orElse(null);
            } else {
                loadDefaultTimbre();
            }

            if (timbre == null) {
                loadDefaultTimbre();
            }

            ((ActivityVoiceBinding) binding).timbreName.setText(timbre != null ? timbre.name : "");

            int iconResId = TimbreAdapter.iconForSerial(timbre != null ? timbre.serialNumber : null);
            ((ActivityVoiceBinding) binding).timbreImage.setImageResource(iconResId);
        } catch (Exception e) {
        }
    }

    /**
     * Posts VoiceStateTask on every call while the summary sheet is not showing, even when a
     * request is already pending. The VoiceRecordTask, however, is posted only once until
     * cancelPendingSummary lowers resultPosting.
     */
    public final void requestSummary(long messageId) {
        Dialog dialog = summarySheet;
        boolean showing = dialog != null && dialog.isShowing();
        if (isActivityAlive() && !showing) {
            runOnUiThread(new VoiceStateTask(this, messageId));
        }
        if (resultPosting.getAndSet(true)) {
            return;
        }
        pendingTimeout = new VoiceRecordTask(this, messageId);
        mainHandler.post(pendingTimeout);
    }

    /**
     * Clears the previous session when a reset was requested, hides the hint, logs the start, then
     * makes sure the foreground service is running before opening the stream.
     */
    public final void startVoiceTranslate() {
        // 启动前若刚完成过会话，先清空旧数据与重置状态，再启动新会话
        if (resetRequested) {
            if (adapter != null) {
                // 重置自动滚动相关标记
                autoScrollPaused = false;
                historyLocked = false;
                // 清理语言选择器与选中态
                if (langPicker != null) {
                    langPicker.dismissPopup();
                }
                if (adapter != null) {
                    // A previously selected row, if any, is deselected and redrawn with only the
                    // selection payload.
                    long prevSel = adapter.selectedStartTs;
                    if (prevSel >= 0L) {
                        adapter.selectedStartTs = -1L;
                        int pos = adapter.findPositionByStartTs(prevSel);
                        if (pos >= 0) {
                            adapter.notifyItemChanged(pos, TranslateAdapter.PAYLOAD_SELECTION);
                        }
                    }
                }
                // 其他状态重置
                historyLocked = false;
                // 清空列表数据与缓存
                adapter.summaryReady = false;
                // The temporary entry is cleared and added back at Long.MAX_VALUE, so the list
                // again holds just that entry, as it did after initViews.
                adapter.entities.clear();
                adapter.committedStartTs.clear();
                adapter.tempEntity.clear();
                adapter.clearTempId();
                adapter.savedStartTs.clear();
                adapter.finalizedStartTs.clear();
                adapter.pendingTs = 0L;
                // 重建临时项
                adapter.tempEntity.startts = Long.MAX_VALUE;
                adapter.entities.add(adapter.tempEntity);

                // 重置动画与游标
                adapter.pendingChangedPos = -1;
                adapter.pendingPrevPos = -1;
                adapter.pendingInsertPos = -1;
                adapter.pendingRefresh = false;
                adapter.notifyDataSetChanged();
                // 清空 AI summary
                adapter.resetAiSummaryData();
                // 清空历史版本标记
                adapter.historyMarkId = 0L;
                // 重置序号
                chunkIndex = 0L;
                segmentCount = 0;
                sequence = 0;
                resetPending.set(false);
                scheduleAutoScroll();
            }
            // 清除重置标记
            resetRequested = false;
        }
        // 隐藏提示浮层
        ((ActivityVoiceBinding) binding).hintPanel.setVisibility(View.GONE);
        long now = System.currentTimeMillis();
        trackEventWithParams("voice_start_translate", createMap("from", fromPage));

        fromPage = "page";
        refreshPage();
        startService2();

        startTranslate(new ProgressCallback() {
            @Override
            public void onError(int code, String message) {
                // A failed start turns the live state and the foreground request off.
                runOnUiSafe();
                translating.set(false);
                // 停止保活通知
                wantsForeground = false;
                serviceStarting = false;
                updateForegroundNotification(false);

                // 错误码 800107 且非会员时不弹错误提示
                if (code == 800107 && !rtvtUtils.isVipUser()) {
                    return;
                }
                rtvtUtils.showToast(activity, rtvtUtils.getErrorMessage(code), true);
            }

            @Override
            public void onSuccess() {
                // 收集参数并统计
                trackEventWithParams("voice_translate_success",
                        rtvtUtils.buildTranslateParams(
                                BaseStruct.AudioFrom.VoiceTranslate,
                                streamId.get(),
                                sourceLang != null ? sourceLang.codeValue : "",
                                targetLang != null ? targetLang.codeValue : ""));
                runOnUiSafe();
                runOnUiThread(new VoiceStartSuccessTask(VoiceActivity.this));
            }
        });
    }

    /**
     * Lowers resultPosting first, so the next requestSummary can post again even if no task was
     * pending.
     */
    public final void cancelPendingSummary() {
        resultPosting.set(false);
        if (pendingTimeout != null) {
            mainHandler.removeCallbacks(pendingTimeout);
        }
    }

    /**
     * Ends the session from the back button or the exit confirmation. Unlike resetSession, it also
     * requests a list reset for the next start, reports usage, keeps historyMarkId and the summary
     * data, and does not schedule a scroll.
     */
    public final void stopAndExit() {
        sessionEnded = true;
        resetRequested = true;
        if (translating.get()) {
            appUtils.stopAndRelease();
            if (rtvtUtils.rtvtClient != null) {
                // The stream is closed with the current id before it is zeroed.
                rtvtUtils.stopSession(streamId.get());
            }
            streamId.set(0L);
            adapter.dealTempTranslate();
        }
        stopTranslate();
        summaryRunning.set(false);
        cancelPendingSummary();
        rtvtUtils.stopTranslate();
        rtvtUtils.stopped.set(true);
        // 仅标记与刷新，不清空列表
        refreshHistoryLang();
        rtvtUtils.reportUsage(currentActivity, BaseStruct.AudioFrom.VoiceTranslate);
    }
}
