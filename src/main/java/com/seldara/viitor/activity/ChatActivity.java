/*
 * Runs the dialogue translation screen. onActionClick first asks for the microphone permission. A
 * VIP or usage-limit check then leads to startSession, and the recorder callback built in onReady
 * streams each voice frame to the rtvtUtils client under the current session id. Recognition and
 * translation results come back through the listener overrides and go through dispatchResult,
 * which posts them to the UI thread as transcript updates. State is shared through running,
 * paused, speaking and sessionId; onReady points sessionId at rtvtUtils.streamId, so both sides
 * see one value. endDialogue, resetSession, handleExit and onDestroy tear a session down, while
 * deviceCallback switches speakerphone routing as Bluetooth devices come and go.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.ChatBinding;
import app.ui.binding.ConstraintGridBinding;
import app.dispatch3.ActionTask;
import app.dispatch3.TaskRunnable;
import app.dispatch3.TaskRunner;
import app.guide.OverlayHolder;
import app.history.ChatCallbacks;
import app.history.ChatItemCallback;
import app.history.ChatPlayCallback;
import app.history.UiActionRunnable;
import payment.sheet.ClickDispatcher;
import com.dorrono.rtvtsdk.VoiceResponse;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.adapter.TranscriptAdapter;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.EditTextDialog;
import com.seldara.viitor.frame.ProgressCallback;
import com.seldara.viitor.frame.StepListener;
import com.seldara.viitor.frame.SubtitleOverlay;
import com.seldara.viitor.frame.TimeLimitListener;
import com.seldara.viitor.myview.BreathView1;
import com.seldara.viitor.utils.NetworkStatusIndicator;
import com.seldara.viitor.utils.RTVTUtils;
import com.evtator.rtc.IAudioRecordCallback;
import com.evtator.rtc.RTCEnginertvt;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 对话翻译
 */
public class ChatActivity extends BaseActivity<ChatBinding> {

    /**
     * Transcript rows; onReady passes this list to the TranscriptAdapter that rvTalk displays.
     */
    public final ArrayList<TranscriptAdapter.TranscriptItem> messages = new ArrayList<>();
    /**
     * Current session id, 0 when none. onReady replaces this object with rtvtUtils.streamId.
     * startSession's callback sets the id, resetSession zeroes it, and the recorder callback sends
     * nothing while it is 0 or below.
     */
    public AtomicLong sessionId = new AtomicLong(0);
    /**
     * Frame counter for sendVoice; it is pre-incremented per frame, so the first frame sent
     * carries 1.
     */
    public long sequence = 0;

    /**
     * Display density, set in onReady; the recorder callback uses it to scale the capped bar
     * height.
     */
    public float density = 0f;

    /**
     * True while a dialogue session is active. It gates audio forwarding, result dispatch and the
     * restart in onStatusChanged; resetSession clears it only when not paused.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Set between onNetworkLost and onNetworkRestored. While set, onAudioChunk drops audio, and
     * resetSession keeps the session id and running flag and does not stop translation.
     */
    public boolean paused = false;
    /**
     * Placeholder until onReady resolves the saved language codes to display names.
     */
    public BaseStruct.NameValue sourceLanguage = new BaseStruct.LanguageNameShow();
    public BaseStruct.NameValue targetLanguage = new BaseStruct.LanguageNameShow();
    public SubtitleOverlay session;
    public final OverlayHolder gate = new OverlayHolder();
    /**
     * Built in onReady, registered with the engine on every startSession and handed to appUtils as
     * its dataCallback.
     */
    public IAudioRecordCallback audioCallback;
    public long startTime = 0;
    /**
     * Set true by TranslateResultCallback when playback of a translation starts; while it is true,
     * the recorder callback drops every frame.
     */
    public volatile boolean speaking = false;
    public TranscriptAdapter adapter;
    public static final int ZERO_CODE = 0;
    // Read by the dispatchers that act on this screen.
    public static final int DEFAULT_STATE = 0;
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int ZERO = 0;
    public int unusedCounter = 0;


    /**
     * Created in initViews, which is why onDestroy null-checks it before dismissing its popup.
     */
    public NetworkStatusIndicator connectionAlertHelper;
    public final BaseStruct.RecordMode recordMode = BaseStruct.RecordMode.MICROPHONE;
    /**
     * Last result of hasBluetoothOutput; the device callbacks change routing only when a Bluetooth
     * add or removal flips it.
     */
    public boolean speakerphoneRouted = false;

    /**
     * Leaves the screen. A running session is first stopped and reported as in endDialogue, but
     * the end overlay is not shown. If the adapter holds a nonzero lastSyncTs, an EditTextDialog
     * opens for that record instead of finishing; otherwise the activity finishes with a custom
     * transition.
     */
    public void handleExit() {
        if (running.get()) {
            logWithTag("dialogue_end_translate", ApiConfig.DIALOGUE_TRANSLATE);
            resetSession();
            rtvtUtils.stopped.set(true);
            binding.rvTalk.post(new UiActionRunnable(2, this));
            rtvtUtils.reportUsage(currentActivity, BaseStruct.AudioFrom.DialogueTranslate);
        }
        // The code treats 0 as no record to follow up; any other value is handed to the dialog as
        // the record id.
        long recordId = adapter.lastSyncTs;
        if (recordId != 0) {
            new EditTextDialog(activity, recordId, true, null);
        } else {
            finish();
            overridePendingTransition(2130772033, 2130772030);
        }
    }

    /**
     * Stops playback, posts two UI tasks and calls appUtils.stopAndRelease in every case. Only
     * when not paused does it zero sessionId, clear running and stop translation. While paused,
     * onStatusChanged still sees a nonzero id and a set running flag, so it can call startSession
     * again.
     */
    public void resetSession() {
        rtvtUtils.stopPlayback();
        runOnUiThread(new TaskRunnable(4, this));
        runOnUiThread(new TaskRunner(3, this));

        appUtils.stopAndRelease();
        if (!paused) {

            // The id is read before it is zeroed, so the background task still gets the ended
            // session's id.
            long savedSessionId = sessionId.get();
            sessionId.set(0);
            running.set(false);

            rtvtUtils.stopTranslate();
            // The background task is skipped when no client exists or no id was ever assigned.
            if (rtvtUtils.rtvtClient != null && savedSessionId != 0)
                rtvtUtils.runInBackground(new ChatTimestampRunnable(this, savedSessionId));
        }
    }

    /**
     * Registers the recorder callback with the engine, then asks rtvtUtils to translate from the
     * current source code to the target code, with an empty extra string. The wrapper stores the
     * id from onProgress before calling callback.onSuccess, so the recorder callback starts
     * sending frames from that point. Errors pass through unchanged.
     */
    public void startSession(ProgressCallback callback) {
        RTCEnginertvt.setAudioCallbackHandle(audioCallback);
        RTVTUtils utils = rtvtUtils;
        String sourceCode = sourceLanguage.codeValue;
        String targetCode = targetLanguage.codeValue;
        String extra = "";
        BaseStruct.AudioFrom from = BaseStruct.AudioFrom.DialogueTranslate;
        ProgressCallback wrapper = new ProgressCallback() {
            @Override
            public final void onProgress(long id) {
                sessionId.set(id);
                callback.onSuccess();
            }

            @Override
            public final void onError(int code, String message) {
                callback.onError(code, message);
            }
        };
        utils.startTranslate(sourceCode, targetCode, extra, from, wrapper);
    }

    /**
     * Ends a running dialogue from the button or either limit listener. It follows the same steps
     * as the running branch of handleExit, but also shows the end overlay for the current language
     * pair.
     */
    public void endDialogue() {
        logWithTag("dialogue_end_translate", ApiConfig.DIALOGUE_TRANSLATE);
        resetSession();
        rtvtUtils.stopped.set(true);
        session.show(sourceLanguage.codeValue, targetLanguage.codeValue, BaseStruct.AudioFrom.DialogueTranslate);
        binding.rvTalk.post(new UiActionRunnable(2, this));
        rtvtUtils.reportUsage(currentActivity, BaseStruct.AudioFrom.DialogueTranslate);
    }

    /**
     * The operation button: a click during a running dialogue ends it. Otherwise the end overlay
     * of the last session is hidden and the microphone permission asked for; VipStartListener
     * then starts the session once it is granted.
     */
    public void onActionClick() {
        if (running.get()) {
            endDialogue();
            return;
        }
        session.hide();
        permissionHelper.request(this, "android.permission.RECORD_AUDIO", new VipStartListener(this));
    }

    /**
     * Posts one result to the UI thread as a ChatResultUpdater. Results are dropped once the
     * activity is finishing or destroyed, or no session runs, so output arriving after an end is
     * ignored.
     */
    public void dispatchResult(long startts, long endts, long language, String text, int type, String s, long ts, boolean target) {
        if (!activity.isDestroyed() && !activity.isFinishing() && running.get()) {
            activity.runOnUiThread(new ChatResultUpdater(this, text, s, startts, endts, language, type, target, ts));
        }
    }

    @Override
    public void onAsrIdle() {
        running.get();
    }

    /**
     * The four result callbacks differ only in the result kind and in which language sets the
     * target flag. ASR_TEMP (here) and ASR_FINAL compare s to the source code, and the two
     * TRANSLATE kinds compare it to the target code. For example, with source en, a result with s
     * "en" arriving here gets target true.
     */
    @Override
    public void onSessionStart(long ts, long session, long startts, String s, String text, long language) {
        boolean target = s.equals(sourceLanguage.codeValue);
        dispatchResult(session, startts, language, text, BaseStruct.AsrResult.ASR_TEMP.value(), s, ts, target);
    }

    /**
     * Forwards raw audio only while a session runs and the network is up; chunks that arrive while
     * paused are dropped, not queued.
     */
    @Override
    public void onAudioChunk(byte[] buffer) {
        if (running.get() && !paused) {
            rtvtUtils.sendAudio(buffer);
        }
    }

    @Override
    public void onPartialResult(long ts, long session, long startts, String s, String text, long language) {
        boolean target = s.equals(targetLanguage.codeValue);
        dispatchResult(session, startts, language, text, BaseStruct.AsrResult.TRANSLATE_TEMP.value(), s, ts, target);
    }

    @Override
    public void onFinalResult(long ts, long session, long startts, String s, String text, long language) {
        boolean target = s.equals(targetLanguage.codeValue);
        dispatchResult(session, startts, language, text, BaseStruct.AsrResult.TRANSLATE_FINAL.value(), s, ts, target);
    }

    @Override
    public void onTranslationResult(long ts, long session, long startts, String s, String text, long language) {
        boolean target = s.equals(sourceLanguage.codeValue);
        dispatchResult(session, startts, language, text, BaseStruct.AsrResult.ASR_FINAL.value(), s, ts, target);
    }

    @Override
    public void onNetworkLost() {
        paused = true;
    }

    /**
     * Code 0 with a nonzero session id and a running dialogue starts a fresh session with
     * ChatSingleSource. Code 0 without an id does nothing, and any other code resets the session.
     * The reconnected flag is not consulted.
     */
    @Override
    public void onStatusChanged(VoiceResponse response, boolean reconnected) {
        if (response.code == 0) {
            if (sessionId.get() == 0)
                return;

            if (running.get())
                startSession(new ChatSingleSource(this));

        } else
            resetSession();
    }

    @Override
    public void onNetworkRestored() {
        paused = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start time for the whole-second duration reported in onDestroy.
        startTime = System.currentTimeMillis();
        rtvtUtils.audioFrom = BaseStruct.AudioFrom.DialogueTranslate;
        logWithTag("dialogue_page_view", ApiConfig.DIALOGUE_TRANSLATE);
    }

    @Override
    public void onDestroy() {
        if (connectionAlertHelper != null) {
            connectionAlertHelper.dismissPopup();
        }
        super.onDestroy();
        rtvtUtils.audioManager.unregisterAudioDeviceCallback(deviceCallback);
        this.resetSession();
        // Called again here because resetSession skips stopTranslate while paused.
        rtvtUtils.stopTranslate();
        rtvtUtils.stopped.set(true);
        if (rtvtUtils.rtvtClient != null)
            rtvtUtils.rtvtClient.close();
        // Duration is whole seconds since onCreate, or 0 when startTime was never set; for
        // example, 95400 ms elapsed gives 95.
        sendLogWithMap("dialogue_page_exit", ApiConfig.DIALOGUE_TRANSLATE, BaseActivity.createMap("duration_time", startTime > 0 ? ((System.currentTimeMillis() - startTime) / 1000) : 0));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the current pair for this audio source each time the screen leaves the
        // foreground.
        rtvtUtils.saveLanguages(BaseStruct.AudioFrom.DialogueTranslate, sourceLanguage.codeValue, targetLanguage.codeValue);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen on only while a session runs.
        setKeepScreenOn(running.get());
    }

    /** Registered in onReady, unregistered in onDestroy. */
    public final AudioDeviceCallback deviceCallback = new AudioDeviceCallback() {
            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                // Only the first Bluetooth device in the batch is handled; the method returns
                // after it whether or not the state changed. When Bluetooth output appears, the
                // mode is set to normal and the speakerphone turned off.
                for (AudioDeviceInfo device : addedDevices) {
                    int type = device.getType();
                    if (type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                        boolean newState = hasBluetoothOutput(ChatActivity.this);
                        // No change when output state is unchanged; for example, an A2DP device
                        // added while an SCO device is already present leaves hasBluetoothOutput
                        // true.
                        if (speakerphoneRouted == newState) return;
                        speakerphoneRouted = newState;
                        rtvtUtils.audioManager.setMode(AudioManager.MODE_NORMAL);
                        rtvtUtils.audioManager.setSpeakerphoneOn(false);
                        return;
                    }
                }
            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                for (AudioDeviceInfo device : removedDevices) {
                    int type = device.getType();
                    if (type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                        boolean newState = hasBluetoothOutput(ChatActivity.this);
                        if (speakerphoneRouted == newState) return;
                        speakerphoneRouted = newState;
                        // Speakerphone and communication mode come back only when
                        // rtvtUtils.isHeadsetConnected() is false.
                        if (!rtvtUtils.isHeadsetConnected()) {
                            rtvtUtils.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            rtvtUtils.audioManager.setSpeakerphoneOn(true);
                        }
                        return;
                    }
                }
            }
        };

    /**
     * Scans the devices that getDevices(2) returns and reports whether any has type 8 or 7. It is
     * static and takes the activity so the anonymous device callback can call it.
     */
    public static boolean hasBluetoothOutput(ChatActivity chatActivity) {
        for (AudioDeviceInfo device : chatActivity.rtvtUtils.audioManager.getDevices(2)) {
            int type = device.getType();
            if (type == 8 || type == 7) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates the layout and looks up each view the binding needs, in order. id is set before
     * each lookup, so the first missing view is named by its resource name in the exception. The
     * language panel is wrapped in its own ConstraintGridBinding.
     */
    @Override
    public ChatBinding inflateBinding() {
        View root = LayoutInflater.from(this).inflate(R.layout.act_translate_chat, null, false);


        int id = R.id.breathView1;
        BreathView1 breathView1 = (BreathView1) ViewBindings.findChildViewById(root, R.id.breathView1);


        if (breathView1 != null) {
            id = R.id.connectionStatusIcon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.connectionStatusIcon);

            if (imageView != null) {
                id = R.id.ivClose;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(root, R.id.ivClose);
                if (imageView2 != null) {
                    id = R.id.language_selection_panel;
                    View view = (View) ViewBindings.findChildViewById(root, R.id.language_selection_panel);
                    if (view != null) {
                        ConstraintGridBinding languagePanel = ConstraintGridBinding.bind(view);
                        id = R.id.lltOperation;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.lltOperation);
                        if (linearLayout != null) {
                            id = R.id.main;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.main);
                            if (constraintLayout != null) {
                                id = R.id.rvTalk;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvTalk);
                                if (recyclerView != null) {
                                    id = R.id.tv_encrypted_tip;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.tv_encrypted_tip);
                                    if (textView != null) {
                                        id = R.id.tvBtn;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(root, R.id.tvBtn);
                                        if (textView2 != null) {
                                            id = R.id.tvSw;
                                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(root, R.id.tvSw);
                                            if (imageView4 != null) {

                                                id = R.id.tvSourceLanguage;
                                                TextView sourceLanguageText = (TextView) ViewBindings.findChildViewById(root, R.id.tvSourceLanguage);
                                                if (sourceLanguageText != null) {
                                                    id = R.id.tvTargetLanguage;
                                                    TextView targetLanguageText = (TextView) ViewBindings.findChildViewById(root, R.id.tvTargetLanguage);
                                                    if (targetLanguageText != null) {
                                                        id = R.id.view5;
                                                        View view5 = (View) ViewBindings.findChildViewById(root, R.id.view5);
                                                        if (view5 != null) {
                                                            return new ChatBinding((ConstraintLayout) root, breathView1, imageView, imageView2, languagePanel, linearLayout, recyclerView, textView, textView2, sourceLanguageText, targetLanguageText, view5);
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

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {

        getOnBackPressedDispatcher().addCallback(this, new ChatBackPressCallback(this));

        String warnStr = getString(R.string.str_warn);

        // The warning is shown on one line, with each newline replaced by a space.
        binding.tvEncryptedTip.setText((warnStr.replace("\n", " ")));

        connectionAlertHelper = new NetworkStatusIndicator(this, rtvtUtils, new ChatCallbacks(this));
        connectionAlertHelper.bindIcon(binding.ivClose);
        binding.lltOperation.setOnClickListener(new ClickHandler(1, this));
        int hexColor = Color.parseColor("#FFFFFF");

        // Background: white fill with a purple border
        GradientDrawable drawable = rtvtUtils.createRoundedBackground(hexColor, 5f, Color.parseColor("#" + "AC6CFF"), 3);
        binding.tvBtn.setBackground(drawable);
        int color = Color.parseColor("#F5ECFF");

        // Light purple fill with a border of the same color
        GradientDrawable drawable4 = rtvtUtils.createRoundedBackground(color, rtvtUtils.dpToPx(13f), color, 1);
        binding.tvSourceLanguage.setBackground(drawable4);
        // The target label gets a mutated copy, so a later change to one background does not alter
        // the other; both start identical.
        binding.tvTargetLanguage.setBackground(drawable4.getConstantState().newDrawable().mutate());
        binding.tvSourceLanguage.setOnClickListener(new ButtonClickListener(2, this));
        binding.tvTargetLanguage.setOnClickListener(new ClickDispatcher(3, this));
        binding.connectionStatusIcon.setOnClickListener(new ActivityActionClickListener(2, this));

        binding.root.post(new ActionTask(2, this));


    }

    /**
     * Builds what sessions depend on: the end overlay over the language panel, the language pair,
     * the transcript list and every rtvtUtils listener. sessionId is swapped for
     * rtvtUtils.streamId here, so an id stored before this call stays in the old object.
     */
    @Override
    public void onReady() {
        density = this.currentActivity.getResources().getDisplayMetrics().density;
        sessionId = rtvtUtils.streamId;

        session = new SubtitleOverlay(this, binding.languageSelectionPanel);

        String sourceValue = rtvtUtils.sourceLanguageCode;
        String target = rtvtUtils.targetLanguageCode;

        // A null map or an unknown code throws while the saved codes are resolved, and any
        // exception falls back to English to Chinese (Simplified).
        try {
            Map<String, BaseStruct.LangInfo> sourceMap = rtvtUtils.languageMap.get("src").get(rtvtUtils.displayLanguage);
            Map<String, BaseStruct.LangInfo> targetMap = rtvtUtils.languageMap.get("dst").get(rtvtUtils.displayLanguage);


            String sourceName = sourceMap.get(sourceValue).Name;
            sourceLanguage = new BaseStruct.NameValue(sourceName, sourceValue);
            String targetName = targetMap.get(target).Name;
            targetLanguage = new BaseStruct.NameValue(targetName, target);

        } catch (Exception ex) {
            sourceLanguage = new BaseStruct.NameValue("English", "en");
            targetLanguage = new BaseStruct.NameValue("Chinese (Simplified)", "zh");
        }

        binding.tvSourceLanguage.setText(sourceLanguage.showName);
        binding.tvTargetLanguage.setText(targetLanguage.showName);

        adapter = new TranscriptAdapter(currentActivity, messages);
        binding.rvTalk.setLayoutManager(new ChatLayoutManager(this));
        binding.rvTalk.setAdapter(adapter);
        adapter.setLanguages(sourceLanguage, targetLanguage);

        // A null handler makes AudioManager deliver the device callbacks on the main looper.
        rtvtUtils.audioManager.registerAudioDeviceCallback(deviceCallback, null);
        rtvtUtils.timeListener = new ChatPlayCallback(this);
        adapter.callback = new ChatItemCallback(this);

        // Per recorder frame, nothing is sent without a positive session id or while a translation
        // plays. A volume above 50 is capped at (int)(40 * density / 1.6); with density 2.0 that
        // gives 50, while 50 or below passes unchanged. The frame is then sent with the next
        // sequence number and the current time, and the raw bytes go to processRecord with mode
        // NONE.
        audioCallback = new IAudioRecordCallback() {
            @Override
            public void voiceCallback(byte[] bytes, int index, byte[] voiceData, int volume) {
                if (sessionId.get() <= 0L)
                    return;

                if (speaking) {
                    return;
                }

                int barHeight = volume;
                if (volume > 50) {
                    barHeight = (int) (40 * density / 1.6);
                }

                runOnUiThread(new StrokeWidthAnimator(ChatActivity.this, barHeight));
                rtvtUtils.rtvtClient.sendVoice(sessionId.get(), ++sequence, voiceData, System.currentTimeMillis(), new CompletionCallback());
                rtvtUtils.processRecord(BaseStruct.RecordMode.NONE, bytes, index);
            }
        };

        appUtils.dataCallback = audioCallback;

        // Both limit listeners log which limit fired and then end the dialogue through
        // endDialogue; the usage listener also shows a toast first.
        rtvtUtils.timeLimitListener = new TimeLimitListener() {
            @Override
            public final void onTimeLimit() {
                logWithTag("strategy_30minutes_stop_translate", ApiConfig.DIALOGUE_TRANSLATE);
                endDialogue();
            }
        };

        rtvtUtils.usageLimitListener = new StepListener() {
            @Override
            public final void onStart() {
                logWithTag("usage_time_is_up", ApiConfig.DIALOGUE_TRANSLATE);
                showToast(getString(R.string.str_usage_time_limit));
                endDialogue();
            }
        };


    }
}
