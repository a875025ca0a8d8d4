/*
 * Runs the real-time voice translation screen. createBinding and initViews check that each
 * required view exists, wire the click handlers, the settings drawer, the chat list and the
 * headset receiver, and show the first-run guide. initData restores the language pair and voice
 * from rtvtUtils and builds the JniVoiceCallback. toggleTranslation authenticates when needed and
 * calls startStream, which stores the stream id in streamId. While streamId is positive, each
 * audio chunk goes to rtvtClient.q with a rising sequence number. TranslateCallbackHandler hands
 * results to the UI thread and plays returned audio. The shared flags translating, stopped,
 * retrying and streamId gate all of these paths, and initViews must run before initData, onStart
 * and toggleTranslation, since it creates translating, rtvtClient and settingsBinding.
 */
package com.seldara.viitor;

import androidx.viewbinding.ViewBindings;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.seldara.viitor.utils.LanguageInfoCallback;
import com.seldara.viitor.utils.LanguageInfoResponseHandler;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.RTVTUtils.AuthConfig;
import com.seldara.viitor.utils.RTVTUtils.ChatMessage;
import com.seldara.viitor.utils.RTVTUtils.LanguageItem;
import com.seldara.viitor.utils.RTVTUtils.LanguageSelectCallback;
import com.seldara.viitor.utils.RTVTUtils.LoginCallback;
import com.seldara.viitor.utils.RTVTUtils.UserInfo;
import com.seldara.viitor.utils.RTVTUtils.VoiceConfig;
import com.seldara.viitor.utils.RTVTUtils.VoiceOption;
import com.evtator.rtc.JniVoiceCallback;
import com.evtator.rtc.RTCEnginertvt;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;

import org.json.JSONException;
import org.json.JSONObject;

import adapter.ChatAdapter;
import adapter.LanguageAdapter;
import adapter.TimbreAdapter;
import adapter.TimbreAdapter.TimbreItem;
import androidx.viewbinding.ViewBinding;
import common.AboutUsBinding;
import common.ErrorInfo;
import compat.ResourceCompat;
import contract.RequestContract;
import database.Database;
import dialogbinding.DialogRecyclerBinding;
import graphics.SvgDrawable;
import guide.GuideController;
import guide.ShowGuideTask;
import guidemodel.GuideStep;
import guidemodel.Highlight.Style;
import guidemodel.HighlightOptions;
import guidemodel.HighlightView;
import guidemodel.RelativeGuide;
import permission.PermissionChecker;
import permission.PermissionLists;
import popupbinding.PopupTimbreBinding;
import ui.MessageTask;
import viewbinding.SettingsBinding;
import viewbinding.TipPopupBinding;
import viewbinding.VoiceBinding;
import widget.LoadingDialog;

/**
 * Fills in the BaseActivity hooks createBinding, initViews, initData, onPrepareExit and
 * onResumeTranslate, and keeps the translation session state in public fields that the helper
 * classes (ClickAction, TapAction, ResultCallback and others) receive through the activity
 * reference.
 */
public class VoiceActivity extends BaseActivity {

    public static final int DEFAULT_STATUS = 0;
    /**
     * Set back to zero by the O0 and s0 result callbacks of TranslateCallbackHandler.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    public SettingsBinding settingsBinding;
    /**
     * Set true by onPrepareExit and false by onResumeTranslate. While it is true, Q0 plays no
     * audio, and onStop leaves translating as it is so that onResumeTranslate can restore the
     * running state.
     */
    public boolean stopped = false;
    /**
     * Starts as empty items; initData replaces the source and target with a saved pair or a
     * fallback pair before the labels are filled.
     */
    public LanguageItem sourceLanguage = new LanguageItem();
    public LanguageItem targetLanguage = new LanguageItem();
    /**
     * Replaced with a copy by refreshVoiceOptions, or changed in place by updateVoiceSelection;
     * its id is sent with each startStream call.
     */
    public VoiceOption selectedVoice = new VoiceOption();
    /**
     * initViews sets this field and currentActivity to this; the dialogs, adapters, guide and UI
     * tasks use them as their context.
     */
    public VoiceActivity hostActivity;
    public VoiceActivity currentActivity;
    public RecyclerView chatList;
    public ChatAdapter chatAdapter;
    /**
     * Zero means no active stream. startStream stores the id from the reply, the close paths reset
     * it to zero, and voiceCallback drops audio while it is not positive.
     */
    public final AtomicLong streamId = new AtomicLong(0);
    /**
     * Pre-incremented for every chunk that voiceCallback sends, so the first chunk carries 1. It
     * is advanced before the send result is known.
     */
    public long sequenceNumber = 0;
    /**
     * Volatile because the send-error callback reads and sets it on the SDK's thread, while onStop
     * and onDestroy clear it. It lets only one restart through at a time after send error 800200.
     */
    public volatile boolean retrying = false;
    /**
     * Holds the pid and secret that toggleTranslation combines with the current time into the auth
     * string.
     */
    public AuthConfig sessionCredentials;
    /**
     * Registered with rtvtClient in every onStart.
     */
    public final TranslateCallbackHandler messageListener = new TranslateCallbackHandler();
    public com.dorrono.rtvtsdk.d_2 rtvtClient;
    /**
     * This flag and cameraPermissionDenied are cleared in onActivityResult once the matching
     * permission is granted.
     */
    public boolean recordPermissionDenied = false;
    public boolean cameraPermissionDenied = false;
    /**
     * Time of the last back press that showed the exit toast, in milliseconds, used for the
     * 2-second double-press window.
     */
    public long lastBackPressTime = 0;
    public ArrayList<LanguageItem> languageList = new ArrayList<>();
    public ActivityResultLauncher recordPermissionLauncher;
    public ActivityResultLauncher cameraPermissionLauncher;
    public UserInfo userInfo;
    public PopupWindow popupWindow;
    public JniVoiceCallback voiceCallback;
    public final AtomicBoolean listening = new AtomicBoolean(false);
    /**
     * Login time in seconds (milliseconds divided by 1000), copied into rtvtUtils.authTime and
     * passed to the auth thread.
     */
    public long startTime = 0;
    /**
     * After initViews it holds the welcome message followed by a footer entry whose id is
     * Long.MAX_VALUE; the chat adapter shares this same list.
     */
    public final ArrayList<ChatMessage> chatMessages = new ArrayList<>();
    public HeadsetReceiver headsetReceiver;
    /**
     * Stays null until initViews creates it, so every method that reads it depends on initViews
     * having run.
     */
    public AtomicBoolean translating;
    public StreamTracker streamTracker;

    /**
     * Static and taking the activity, so the handler's u0 can call it with VoiceActivity.this. It
     * queues UiTask 0 on the UI thread, clears translating right away on the calling thread, then
     * posts StateAction(4) through rtvtUtils.
     */
    public static void resetTranslating(VoiceActivity activity) {
        activity.runOnUiThread(new UiTask(activity, 0));
        activity.translating.set(false);
        activity.rtvtUtils.post(new StateAction(4));
    }

    /**
     * Dims the activity by setting the window alpha to 0.3 with FLAG_DIM_BEHIND, then shows the
     * tip 200 px below the top edge, centred horizontally. The dismiss listener undoes both window
     * changes.
     */
    public static void showTipPopup(VoiceActivity activity, String text) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.3F;
        activity.getWindow().setAttributes(attributes);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int color = activity.getColor(R.color.white);
        int color1 = activity.getColor(R.color.white);
        GradientDrawable drawable = RTVTUtils.createRoundDrawable(40.0F, color, color1, 2);
        // Inflated from hostActivity, so initViews must have set it before any tip is shown.
        TipPopupBinding tipBinding = TipPopupBinding.inflate(LayoutInflater.from(activity.hostActivity));
        TextView tipText = tipBinding.text;
        tipText.setText(text);
        tipText.setBackground(drawable);
        ConstraintLayout root = (ConstraintLayout) tipBinding.root;
        // Overwrites any earlier popupWindow reference; the size wraps the tip text.
        activity.popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.setTouchable(true);
        // Reads the window attributes again at dismiss time, sets alpha back to 1.0 and clears the
        // dim flag, so the screen is only dimmed while the popup is open.
        activity.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams restored = activity.getWindow().getAttributes();
                restored.alpha = 1.0F;
                activity.getWindow().setAttributes(restored);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        activity.popupWindow.showAtLocation(root, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflates without a parent, then checks the required children one by one. Before each
        // lookup, id is set to the view being checked, so when a lookup fails, id names the first
        // missing view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_voice, null, false);
        int id = R.id.constraintLayout_voice;
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout_voice) != null) {
            id = R.id.constraintlayout;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintlayout) != null) {
                // The root must be a DrawerLayout; it is passed twice to VoiceBinding, once as the
                // root and once as the drawer.
                DrawerLayout drawerLayout = (DrawerLayout) view;
                id = R.id.image1;
                // image1, img_chat, img_jumpvideo, img_timbre_arrow and logoshow are only checked
                // for presence and are not stored in the binding, yet a missing one still fails
                // the inflate.
                if ((ImageView) ViewBindings.findChildViewById(view, R.id.image1) != null) {
                    id = R.id.img_chat;
                    if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.img_chat) != null) {
                        id = R.id.img_exchage;
                        ImageView imgExchage = (ImageView) ViewBindings.findChildViewById(view, R.id.img_exchage);
                        if (imgExchage != null) {
                            id = R.id.img_jumpvideo;
                            if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.img_jumpvideo) != null) {
                                id = R.id.img_profile;
                                ConstraintLayout imgProfile = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.img_profile);
                                if (imgProfile != null) {
                                    id = R.id.img_rtvtstart;
                                    ImageView imgRtvtstart = (ImageView) ViewBindings.findChildViewById(view, R.id.img_rtvtstart);
                                    if (imgRtvtstart != null) {
                                        id = R.id.img_timbre_arrow;
                                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.img_timbre_arrow) != null) {
                                            id = R.id.img_word_tanslate;
                                            ConstraintLayout imgWordTanslate = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.img_word_tanslate);
                                            if (imgWordTanslate != null) {
                                                id = R.id.layout_chat;
                                                ConstraintLayout layoutChat = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_chat);
                                                if (layoutChat != null) {
                                                    id = R.id.layout_jump2video;
                                                    ConstraintLayout layoutJump2video = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_jump2video);
                                                    if (layoutJump2video != null) {
                                                        id = R.id.layout_loginquit;
                                                        ConstraintLayout layoutLoginquit = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_loginquit);
                                                        if (layoutLoginquit != null) {
                                                            id = R.id.layout_timbre_select;
                                                            ConstraintLayout layoutTimbreSelect = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_timbre_select);
                                                            if (layoutTimbreSelect != null) {
                                                                id = R.id.logoshow;
                                                                if ((ImageView) ViewBindings.findChildViewById(view, R.id.logoshow) != null) {
                                                                    id = R.id.nav_view;
                                                                    NavigationView navView = (NavigationView) ViewBindings.findChildViewById(view, R.id.nav_view);
                                                                    if (navView != null) {
                                                                        id = R.id.showlistview;
                                                                        RecyclerView showlistview = (RecyclerView) ViewBindings.findChildViewById(view, R.id.showlistview);
                                                                        if (showlistview != null) {
                                                                            id = R.id.tv_account_cancel;
                                                                            TextView tvAccountCancel = (TextView) ViewBindings.findChildViewById(view, R.id.tv_account_cancel);
                                                                            if (tvAccountCancel != null) {
                                                                                id = R.id.tv_dstlang;
                                                                                TextView tvDstlang = (TextView) ViewBindings.findChildViewById(view, R.id.tv_dstlang);
                                                                                if (tvDstlang != null) {
                                                                                    id = R.id.tv_srclang;
                                                                                    TextView tvSrclang = (TextView) ViewBindings.findChildViewById(view, R.id.tv_srclang);
                                                                                    if (tvSrclang != null) {
                                                                                        id = R.id.tv_timbre;
                                                                                        TextView tvTimbre = (TextView) ViewBindings.findChildViewById(view, R.id.tv_timbre);
                                                                                        if (tvTimbre != null) {
                                                                                            id = R.id.view_lang;
                                                                                            View viewLang = ViewBindings.findChildViewById(view, R.id.view_lang);
                                                                                            if (viewLang != null) {
                                                                                                // Reached only when all nineteen lookups succeeded;
                                                                                                // any null lookup falls out of the nesting to the
                                                                                                // exception below.
                                                                                                return new VoiceBinding(drawerLayout, drawerLayout, imgExchage,
                                                                                                        imgProfile, imgRtvtstart, imgWordTanslate, layoutChat,
                                                                                                        layoutJump2video, layoutLoginquit, layoutTimbreSelect, navView, showlistview,
                                                                                                        tvAccountCancel, tvDstlang, tvSrclang, tvTimbre, viewLang);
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
        // getResourceName gives the full "package:id/name" form, so a missing img_profile yields a
        // message ending in that package-qualified id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // A non-empty rtvtUid counts as logged in. The login entry is then disabled and shows the
        // phone number, and the logout and cancel-account rows become visible. This needs
        // settingsBinding from initViews.
        userInfo = rtvtUtils.userInfo;
        if (!userInfo.rtvtUid.isEmpty()) {
            settingsBinding.tvLoginNow.setBackground(null);
            settingsBinding.tvLoginNow.setEnabled(false);
            settingsBinding.tvLoginNow.setTextColor(Color.BLACK);
            settingsBinding.tvLoginNow.setText(userInfo.userPhone);
            ((VoiceBinding) viewBinding).layoutLoginquit.setVisibility(View.VISIBLE);
            ((VoiceBinding) viewBinding).tvAccountCancel.setVisibility(View.VISIBLE);
        }
        // Assigns the same list object held by rtvtUtils, so later loads into
        // rtvtUtils.languageList show up here.
        languageList = rtvtUtils.languageList;

        sessionCredentials = rtvtUtils.authConfig;

        // These keys are the ones onPause writes. An absent key gives an empty string, which sends
        // the code to the fallback branch below.
        String langCodeSource = rtvtUtils.savedLanguages.getOrDefault("voice_src", "");
        String langCodeTarget = rtvtUtils.savedLanguages.getOrDefault("voice_dst", "");

        // Any missing piece (no saved map, an empty code, or no language list) picks a fixed pair
        // chosen by rtvtUtils.isChinese. For example, saved codes with an empty languageList still
        // take the fallback.
        if (rtvtUtils.savedLanguages.isEmpty() || langCodeSource.isEmpty() || langCodeTarget.isEmpty() || languageList.isEmpty()) {
            if (rtvtUtils.isChinese) {
                sourceLanguage = new LanguageItem("中文普通话", "zh");
                targetLanguage = new LanguageItem("英语", "en");
            } else {
                sourceLanguage = new LanguageItem("English", "en");
                targetLanguage = new LanguageItem("Mandarin", "zh");
            }
        } else if (!languageList.isEmpty()) {
            // Matches on code. A saved code that is not in the list leaves an empty LanguageItem,
            // and onPause will not save its empty code.
            sourceLanguage = languageList.stream().filter(v -> v.code.equals(langCodeSource)).findAny().orElse(new LanguageItem());
            targetLanguage = languageList.stream().filter(v -> v.code.equals(langCodeTarget)).findAny().orElse(new LanguageItem());
        }

        ((VoiceBinding) viewBinding).tvSrclang.setText(sourceLanguage.name);
        ((VoiceBinding) viewBinding).tvDstlang.setText(targetLanguage.name);
        // init saved voice types of target language if they exist
        refreshVoiceOptions();

        // Receives raw voice samples. It drops them while streamId is not positive, and otherwise
        // sends them with the next sequence number and the current wall-clock time in
        // milliseconds.
        voiceCallback = new JniVoiceCallback() {
            @Override
            public void voiceCallback(byte[] voiceSampleAI, int voiceSampleByte) {
                long sid = streamId.get();
                if (sid <= 0L) {
                    return;
                }
                // The stream id is read once into sid, so a concurrent reset does not change the
                // id used for this chunk.
                rtvtClient.q(sid, (long) (++sequenceNumber), voiceSampleAI, System.currentTimeMillis(), new com.dorrono.rtvtsdk.k_2() {
                    @Override
                    public void a(ErrorInfo error) {
                        androidx.activity.x_2.e0("sendVoice error " + error.message());
                        // retry once with a new stream when the current stream is no longer valid
                        if (error.code == 800200 && !retrying) {
                            // Set before startStream so that errors arriving during the restart do
                            // not start a second one; both outcomes clear it again.
                            retrying = true;
                            startStream(new LoginCallback() {
                                @Override
                                public void onError(int i, String message) {
                                    retrying = false;
                                    androidx.activity.x_2.e0("rerty get streamid error " + error.message());
                                }

                                @Override
                                public void onSuccess() {
                                    retrying = false;
                                }
                            });
                        }
                    }

                    @Override
                    public void b() {

                    }
                });
            }
        };
    }

    // =========[ Lifecycle ]=========

    @Override
    public final void initViews() {
        // Set first, since the handlers, dialogs, guide and the RTC engine created further down
        // all use these references.
        hostActivity = this;
        currentActivity = this;
        listening.set(false);
        // Created here rather than at the field, so translating stays null until initViews runs.
        translating = new AtomicBoolean(false);   //false is close , true is open

        // Taken from rtvtUtils; onStart registers the listener on it, so it must be set by then.
        rtvtClient = rtvtUtils.rtvtClient;
        AudioManager mg = rtvtUtils.audioManager;
        AudioDeviceInfo[] devices = mg.getDevices(AudioManager.GET_DEVICES_INPUTS);
        String name;
        for (AudioDeviceInfo deviceInfo : devices) {
            int type = deviceInfo.getType();
            name = deviceInfo.getProductName().toString();
            int id = deviceInfo.getId();
        }
        ((VoiceBinding) viewBinding).layoutChat.setOnClickListener(new ClickAction(this, 0));
        ((VoiceBinding) viewBinding).imgWordTanslate.setOnClickListener(new TapAction(this, 3));
        streamTracker = new StreamTracker();
        ((VoiceBinding) viewBinding).layoutLoginquit.setOnClickListener(new TapAction(this, 5));
        // registerForActivityResult must run before the activity reaches STARTED, which is why
        // both launchers are registered during initViews.
        recordPermissionLauncher = registerForActivityResult(new RequestContract(), new ResultCallback(this));
        cameraPermissionLauncher = registerForActivityResult(new RequestContract(), new PermissionCallback(this));

        GradientDrawable drawable = RTVTUtils.createRoundDrawable(25.0F, Color.WHITE, Color.WHITE, 1);
        ((VoiceBinding) viewBinding).layoutLoginquit.setBackground(drawable);
        // The language-swap icon is loaded as an SvgDrawable with the current theme and tinted
        // black before it is set on imgExchage.
        SvgDrawable exchangeIcon = SvgDrawable.create(getResources(), R.drawable.ic_lang_exchange, currentActivity.getTheme());
        exchangeIcon.setTint(Color.BLACK);
        ((VoiceBinding) viewBinding).imgExchage.setImageDrawable(exchangeIcon);
        ((VoiceBinding) viewBinding).layoutTimbreSelect.setOnClickListener(new ClickAction(this, 6));
        ((VoiceBinding) viewBinding).navView.setOnClickListener(new MenuClickListener());
        // Child 0 of navView.g.b is treated as the settings header. The lookups below use the same
        // pattern as createBinding: viewId tracks the view being checked so the exception can name
        // the missing one.
        View headerView = ((VoiceBinding) viewBinding).navView.g.b.getChildAt(0);
        int viewId = R.id.appCompatImageView;
        if ((AppCompatImageView) ViewBindings.findChildViewById(headerView, R.id.appCompatImageView) != null) {
            viewId = R.id.appCompatImageView2;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(headerView, R.id.appCompatImageView2);
            if (appCompatImageView2 != null) {
                viewId = R.id.img_1;
                if ((ImageView) ViewBindings.findChildViewById(headerView, R.id.img_1) != null) {
                    viewId = R.id.img_ttsicon;
                    if ((ImageView) ViewBindings.findChildViewById(headerView, R.id.img_ttsicon) != null) {
                        viewId = R.id.layout_aboutus;
                        View aboutUsView = ViewBindings.findChildViewById(headerView, R.id.layout_aboutus);
                        if (aboutUsView != null) {
                            // The about, privacy and user-agreement rows reuse one row layout, so
                            // each is bound with AboutUsBinding and given its own title, icon and
                            // click handler below.
                            AboutUsBinding layoutAboutus = AboutUsBinding.bind(aboutUsView);
                            viewId = R.id.layout_history;
                            ConstraintLayout layoutHistory = (ConstraintLayout) ViewBindings.findChildViewById(headerView, R.id.layout_history);
                            if (layoutHistory != null) {
                                viewId = R.id.layout_privacy;
                                View privacyView = ViewBindings.findChildViewById(headerView, R.id.layout_privacy);
                                if (privacyView != null) {
                                    AboutUsBinding layoutPrivacy = AboutUsBinding.bind(privacyView);
                                    viewId = R.id.layout_provy;
                                    ConstraintLayout layoutProvy = (ConstraintLayout) ViewBindings.findChildViewById(headerView, R.id.layout_provy);
                                    if (layoutProvy != null) {
                                        viewId = R.id.layout_ttsplay;
                                        ConstraintLayout layoutTtsplay = (ConstraintLayout) ViewBindings.findChildViewById(headerView, R.id.layout_ttsplay);
                                        if (layoutTtsplay != null) {
                                            viewId = R.id.layout_useragreement;
                                            View userAgreementView = ViewBindings.findChildViewById(headerView, R.id.layout_useragreement);
                                            if (userAgreementView != null) {
                                                AboutUsBinding layoutUseragreement = AboutUsBinding.bind(userAgreementView);
                                                viewId = R.id.switch_tts;
                                                Switch switchTts = (Switch) ViewBindings.findChildViewById(headerView, R.id.switch_tts);
                                                if (switchTts != null) {
                                                    viewId = R.id.tv_1;
                                                    if ((TextView) ViewBindings.findChildViewById(headerView, R.id.tv_1) != null) {
                                                        viewId = R.id.tv_login_now;
                                                        TextView tvLoginNow = (TextView) ViewBindings.findChildViewById(headerView, R.id.tv_login_now);
                                                        if (tvLoginNow != null) {
                                                            viewId = R.id.tv_ttsshow;
                                                            if ((TextView) ViewBindings.findChildViewById(headerView, R.id.tv_ttsshow) != null) {
                                                                // The header root itself must be a ConstraintLayout
                                                                // to become the root of SettingsBinding.
                                                                ConstraintLayout settingsRoot = (ConstraintLayout) headerView;
                                                                settingsBinding = new SettingsBinding(settingsRoot, appCompatImageView2, layoutAboutus, layoutHistory,
                                                                        layoutPrivacy, layoutProvy, layoutTtsplay, layoutUseragreement, switchTts, tvLoginNow);

                                                                int color = getColor(R.color.white);
                                                                GradientDrawable drawable_s = RTVTUtils.createRoundDrawable(15.0F, color, color, 5);
                                                                settingsBinding.layoutProvy.setBackground(drawable_s);
                                                                settingsBinding.appCompatImageView2.setOnLongClickListener(new LongClickListener(this));
                                                                GradientDrawable drawable_history = RTVTUtils.createRoundDrawable(10.0F, color, color, 5);
                                                                settingsBinding.layoutHistory.setBackground(drawable_history);
                                                                settingsBinding.layoutTtsplay.setBackground(drawable_history);

                                                                // The switch is only checked here when TTS is
                                                                // already on; otherwise it keeps its layout default.
                                                                // Its listener is attached later, so this call does
                                                                // not fire it.
                                                                if (rtvtUtils.ttsEnabled) {
                                                                    settingsBinding.switchTts.setChecked(true);
                                                                }

                                                                settingsBinding.layoutHistory.setOnClickListener(new ClickAction(this, 7));
                                                                settingsBinding.tvLoginNow.setOnClickListener(new TapAction(this, 6));
                                                                ((VoiceBinding) viewBinding).tvAccountCancel.setOnClickListener(new ClickAction(this, 8));
                                                                AboutUsBinding c_about = settingsBinding.layoutAboutus;
                                                                ((TextView) c_about.title).setText(getString(R.string.title_aboutus));
                                                                ((ImageView) c_about.icon).setImageResource(R.drawable.svg_aboutus);
                                                                ((ConstraintLayout) c_about.root).setOnClickListener(new TapAction(this, 0));

                                                                AboutUsBinding c_privacy = settingsBinding.layoutPrivacy;
                                                                ((TextView) c_privacy.title).setText(getString(R.string.title_privacy_agreement));
                                                                ((ImageView) c_privacy.icon).setImageResource(R.drawable.svg_privacy_policy);
                                                                ((ConstraintLayout) c_privacy.root).setOnClickListener(new ClickAction(this, 1));

                                                                AboutUsBinding c_userprofile = settingsBinding.layoutUseragreement;
                                                                ((TextView) c_userprofile.title).setGravity(Gravity.TOP);
                                                                ((TextView) c_userprofile.title).setText(getString(R.string.title_user_profile_agreement));
                                                                ((ImageView) c_userprofile.icon).setImageResource(R.drawable.svg_user_agreement);
                                                                ((ConstraintLayout) c_userprofile.root).setOnClickListener(new TapAction(this, 1));

                                                                int colorBg = Color.parseColor("#EDE8FF");
                                                                // Unlike the other backgrounds, the corner value is
                                                                // converted from 10 dp to pixels first, so it scales
                                                                // with screen density.
                                                                GradientDrawable drawable_select = RTVTUtils.createRoundDrawable(RTVTUtils.dpToPx(this, 10.0F), colorBg, colorBg, 1);
                                                                ((VoiceBinding) viewBinding).tvSrclang.setBackground(drawable_select);
                                                                ((VoiceBinding) viewBinding).tvDstlang.setBackground(drawable_select);
                                                                ((VoiceBinding) viewBinding).layoutJump2video.setOnClickListener(new ClickAction(this, 2));
                                                                ViewGroup.LayoutParams drawParams = ((VoiceBinding) viewBinding).navView.getLayoutParams();

                                                                // Multiplying before dividing keeps integer
                                                                // precision: a 1080 px wide screen gives 1080 * 3 /
                                                                // 5 = 648 px for the drawer.
                                                                drawParams.width = getResources().getDisplayMetrics().widthPixels * 3 / 5;
                                                                ((VoiceBinding) viewBinding).navView.setLayoutParams(drawParams);

                                                                ((VoiceBinding) viewBinding).navView.setNavigationItemSelectedListener(new PermissionCallback(this));

                                                                DrawerLayout mDrawerLayout = ((VoiceBinding) viewBinding).drawerLayout;
                                                                DrawerListener toggle = new DrawerListener();
                                                                // The drawer's listener list t may still be null, so
                                                                // it is created before DrawerListener is added.
                                                                if (mDrawerLayout.t == null) {
                                                                    mDrawerLayout.t = new ArrayList<>();
                                                                }
                                                                mDrawerLayout.t.add(toggle);

                                                                ((VoiceBinding) viewBinding).imgProfile.setOnClickListener(new ClickAction(this, 3));
                                                                settingsBinding.switchTts.setOnCheckedChangeListener(new CheckedChangeListener(this));
                                                                ((VoiceBinding) viewBinding).tvSrclang.setOnClickListener(new ClickAction(this, 4));
                                                                ((VoiceBinding) viewBinding).tvDstlang.setOnClickListener(new TapAction(this, 2));
                                                                headsetReceiver = new HeadsetReceiver();
                                                                // Headset connect and disconnect events are reported
                                                                // to a ResultCallback bound to this activity.
                                                                headsetReceiver.listener = new ResultCallback(this);

                                                                chatList = ((VoiceBinding) viewBinding).showlistview;
                                                                // Marks the chat adapter as touched while the finger
                                                                // moves and clears the mark on release. Returning
                                                                // false leaves the RecyclerView's own scrolling and
                                                                // clicks untouched.
                                                                chatList.setOnTouchListener(new View.OnTouchListener() {
                                                                    @Override
                                                                    public boolean onTouch(View view, MotionEvent motionEvent) {
                                                                        switch (motionEvent.getAction()) {
                                                                            case MotionEvent.ACTION_UP:
                                                                                chatAdapter.touching = false;
                                                                                break;
                                                                            case MotionEvent.ACTION_MOVE:
                                                                                chatAdapter.touching = true;
                                                                                break;
                                                                        }
                                                                        return false;
                                                                    }
                                                                });

                                                                String welcome = "欢迎使用ViiTor实时翻译。\uD83D\uDC46点击上方按钮可切换语言。";
                                                                ArrayList<ChatMessage> m = chatMessages;
                                                                // The welcome entry gets id 1, time 0 and finished
                                                                // false, and carries both language versions of the
                                                                // greeting.
                                                                ChatMessage msgEntity = new ChatMessage(0);
                                                                msgEntity.extra = "";
                                                                msgEntity.time = 0;
                                                                msgEntity.id = 1;
                                                                msgEntity.srcText = welcome;
                                                                msgEntity.dstText = "Welcome to ViiTor Translate. \uD83D\uDC46Click the button above to switch language.";
                                                                msgEntity.finished = false;
                                                                m.add(msgEntity);

                                                                ChatAdapter chatAdapter_ = new ChatAdapter();
                                                                VoiceActivity ctx = hostActivity;
                                                                chatAdapter_.touching = false;
                                                                chatAdapter_.utils = RTVTUtils.INSTANCE;
                                                                chatAdapter_.context = ctx;
                                                                chatAdapter_.messages = m;
                                                                // The footer gets id Long.MAX_VALUE and is added
                                                                // after the welcome message, so at setup it is the
                                                                // last item; the adapter keeps a reference to it.
                                                                ChatMessage msgEntity_1 = new ChatMessage();
                                                                chatAdapter_.footer = msgEntity_1;
                                                                msgEntity_1.id = Long.MAX_VALUE;
                                                                m.add(msgEntity_1);
                                                                chatAdapter = chatAdapter_;

                                                                chatList.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
                                                                chatList.setAdapter(chatAdapter);
                                                                chatAdapter.listener = new ResultCallback(this);
                                                                VoiceActivity engineActivity = hostActivity;
                                                                // The RTC engine is created once per initViews, with
                                                                // this activity passed for both of its first two
                                                                // parameters.
                                                                RTCEnginertvt.create(engineActivity, engineActivity, false);
                                                                // Listens for Bluetooth headset connection changes
                                                                // and wired headset plugs. On API 26 and later it
                                                                // registers through ReceiverCompat, on older
                                                                // releases directly on the activity.
                                                                IntentFilter filter = new IntentFilter();
                                                                filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
                                                                filter.addAction("android.intent.action.HEADSET_PLUG");
                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                                    ReceiverCompat.register(hostActivity, headsetReceiver, filter);
                                                                } else {
                                                                    hostActivity.registerReceiver(headsetReceiver, filter);
                                                                }
                                                                ((VoiceBinding) viewBinding).imgRtvtstart.setOnClickListener(new TapAction(this, 4));
                                                                ((VoiceBinding) viewBinding).imgExchage.setOnClickListener(new ClickAction(this, 5));
                                                                // The guide runs only while rtvtUtils.guideShown is
                                                                // false. It has five steps in this order: language
                                                                // bar, start button, two-way mode, one-way mode and
                                                                // voice selector. Only the last is built with isLast
                                                                // true.
                                                                if (!rtvtUtils.guideShown) {
                                                                    VoiceActivity activity = currentActivity;
                                                                    ArrayList<GuideStep> guideSteps = new ArrayList<>();
                                                                    // The language and voice steps use raw padding
                                                                    // values (30 and 10). The middle three convert 20 dp
                                                                    // with dpToPx.
                                                                    GuideStep step1 = createGuideStep(((VoiceBinding) viewBinding).viewLang, R.layout.view_guide4, 30, false);
                                                                    guideSteps.add(step1);
                                                                    ImageView ivHanger = ((VoiceBinding) viewBinding).imgRtvtstart;
                                                                    GuideStep step2 = createGuideStep(ivHanger, R.layout.view_guide1, RTVTUtils.dpToPx(this, 20.0F), false);
                                                                    guideSteps.add(step2);
                                                                    ConstraintLayout TwoWayMode = ((VoiceBinding) viewBinding).layoutChat;
                                                                    GuideStep step3 = createGuideStep(TwoWayMode, R.layout.view_guide2, RTVTUtils.dpToPx(this, 20.0F), false);
                                                                    guideSteps.add(step3);
                                                                    ConstraintLayout OneWayMode = ((VoiceBinding) viewBinding).layoutJump2video;
                                                                    GuideStep step4 = createGuideStep(OneWayMode, R.layout.view_guide3, RTVTUtils.dpToPx(this, 20.0F), false);
                                                                    guideSteps.add(step4);
                                                                    ConstraintLayout timbreSelect = ((VoiceBinding) viewBinding).layoutTimbreSelect;
                                                                    GuideStep step5 = createGuideStep(timbreSelect, R.layout.view_guide5, 10, true);
                                                                    guideSteps.add(step5);
                                                                    String label = "rtvt_guide";
                                                                    if (TextUtils.isEmpty(label)) throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
                                                                    GuideController guideController = new GuideController();
                                                                    guideController.childIndex = -1;
                                                                    guideController.activity = activity;
                                                                    guideController.label = label;
                                                                    guideController.guidePages = guideSteps;
                                                                    // When the content view is already a FrameLayout,
                                                                    // the guide draws over it directly. Otherwise the
                                                                    // content is moved into a new FrameLayout that takes
                                                                    // its place at the same index with the same layout
                                                                    // params.
                                                                    View decorView = activity.findViewById(android.R.id.content);
                                                                    if (decorView instanceof FrameLayout) {
                                                                        guideController.parentLayout = (FrameLayout) decorView;
                                                                    } else {
                                                                        FrameLayout frameLayout = new FrameLayout(activity);
                                                                        ViewGroup parent = (ViewGroup) decorView.getParent();
                                                                        // indexOfChild returns -1 when the view is absent;
                                                                        // the new frame is then appended, and childIndex
                                                                        // records the index found.
                                                                        int index = parent.indexOfChild(decorView);
                                                                        guideController.childIndex = index;
                                                                        parent.removeView(decorView);
                                                                        if (index >= 0) {
                                                                            parent.addView(frameLayout, index, decorView.getLayoutParams());
                                                                        } else {
                                                                            parent.addView(frameLayout, decorView.getLayoutParams());
                                                                        }
                                                                        // -1 is MATCH_PARENT, so the moved content fills the
                                                                        // new frame on both axes.
                                                                        frameLayout.addView(decorView, new ViewGroup.LayoutParams(-1, -1));
                                                                        guideController.parentLayout = frameLayout;
                                                                    }

                                                                    // Mode 0 is MODE_PRIVATE. The int stored under the
                                                                    // label "rtvt_guide" is the step the guide resumes
                                                                    // from, and 0 when nothing is stored.
                                                                    guideController.preferences = activity.getSharedPreferences("NewbieGuide", 0);
                                                                    int currentStep = guideController.preferences.getInt(guideController.label, 0);

                                                                    /* make sure the "chain" can only call "show()" once */
                                                                    if (guideController.shown) return;
                                                                    guideController.shown = true;
                                                                    // Posting to the parent layout defers ShowGuideTask
                                                                    // to a later UI-thread turn, after the views of this
                                                                    // pass are attached.
                                                                    guideController.parentLayout.post(new ShowGuideTask(guideController, currentStep));
                                                                }
                                                                // Returns before the exception below, which is
                                                                // reached only when a header lookup failed.
                                                                return;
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
        // viewId still holds the header view whose lookup returned null.
        String message = "Missing required view with ID: ".concat(headerView.getResources().getResourceName(viewId));
        throw new NullPointerException(message);
    }

    /**
     * Builds one guide page that highlights the anchor as a rounded rectangle (round 15) padded by
     * margin. The page uses R.layout.empty placed at the top with padding 100, advances only
     * through tv_next_step, cannot be cancelled, and reports to a GuideListener that knows whether
     * it is the last page.
     */
    public final GuideStep createGuideStep(View anchor, int layoutId, int margin, boolean isLast) {
        Style gdStyle = Style.ROUND_RECTANGLE;
        GuideStep guideStep = new GuideStep();
        RelativeGuide relativeGuide = new RelativeGuide();
        relativeGuide.layoutRes = R.layout.empty;
        relativeGuide.gravity = Gravity.TOP;
        relativeGuide.padding = 100;
        HighlightView highlightView = new HighlightView();
        highlightView.view = anchor;
        highlightView.shape = gdStyle;
        highlightView.round = 15;
        highlightView.padding = margin;
        relativeGuide.highlight = highlightView;
        HighlightOptions options = new HighlightOptions();
        options.relativeGuide = relativeGuide;
        highlightView.options = options;
        guideStep.highlights.add(highlightView);
        int[] clickIds = {R.id.tv_next_step};
        guideStep.layoutRes = layoutId;
        guideStep.clickIds = clickIds;
        guideStep.cancelable = false;
        guideStep.listener = new GuideListener(this, isLast);
        return guideStep;
    }

    // =========[ UI Actions ]=========

    public final void showLanguageDialog(final boolean isSource) {
        // Only a null list is refused; an empty list still opens a dialog with nothing to choose.
        if (languageList == null) {
            return;
        }

        DialogRecyclerBinding recyclerBinding = DialogRecyclerBinding.inflate(LayoutInflater.from(hostActivity));
        final Dialog dialog = new Dialog(hostActivity, R.style.CustomDialog);
        dialog.setContentView((LinearLayout) recyclerBinding.root);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Pinned to the bottom at full width and content height, so the window acts as a bottom
        // sheet.
        params.gravity = Gravity.BOTTOM; /* bottom dialog */
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // indexOf depends on LanguageItem equality and gives -1 when the current choice is not in
        // the list, as with an empty item from initData.
        int index = -1;
        ArrayList<LanguageItem> list = languageList;
        LanguageAdapter adapter;
        LanguageItem selectedItem;
        if (isSource) {
            selectedItem = sourceLanguage;
            index = list.indexOf(selectedItem);
            adapter = new LanguageAdapter(hostActivity, languageList, selectedItem);
        } else {
            selectedItem = targetLanguage;
            index = list.indexOf(selectedItem);
            adapter = new LanguageAdapter(hostActivity, languageList, selectedItem);
        }

        // LanguageSelectAction gets the dialog and isSource, so one adapter class serves both the
        // source and the target picker.
        adapter.listener = new LanguageSelectAction(this, dialog, isSource, 1);
        ((RecyclerView) recyclerBinding.recyclerView).setLayoutManager(new GridLayoutManager(hostActivity, 2));
        ((RecyclerView) recyclerBinding.recyclerView).setAdapter(adapter);

        // Only a found index is passed to f0; -1 skips it.
        if (index >= 0) {
            ((RecyclerView) recyclerBinding.recyclerView).f0(index);
        }

        dialog.show();
    }

    public final void toggleTranslation() {
        // Not translating means this call starts a session; otherwise the else branch below closes
        // it.
        if (!translating.get()) {

            rtvtUtils.log("click rtvt start");
            MobclickAgent.onEvent(hostActivity, "viitor", "start rtvt ");

            // The loading indicator is hidden on both failure paths of loginCallback; on success
            // the UI work is handed to androidx.activity.d_2 on the UI thread.
            RTVTUtils.showLoading(currentActivity, true);

            // Used both after authentication (wrapped in AuthCallback) and directly by startStream
            // when rtvtClient.p() is already true.
            LoginCallback loginCallback = new LoginCallback() {
                @Override
                public void onError(int code, String msg) {
                    RTVTUtils.showLoading(currentActivity, false);

                    androidx.activity.x_2.e0("start translate error" + code + "-" + msg);
                    // A code with a known text in rtvtUtils.errorMessages is shown through
                    // MessageTask, but only while the activity is neither destroyed nor finishing.
                    // Any other code shows a toast with the code and the raw message.
                    if (rtvtUtils.errorMessages.get(code) != null) {
                        RTVTUtils utils = rtvtUtils;
                        Activity activity = hostActivity;
                        String message = "startTranslate error:" + (String) rtvtUtils.errorMessages.get(code);
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            activity.runOnUiThread(new MessageTask(utils, activity, message));
                        }
                    } else {
                        rtvtUtils.showToast(currentActivity, "start translate error!\n" + code + "-" + msg);
                    }

                }

                @Override
                public void onSuccess() {
                    // setVoiceStat(true) returns an error text, and an empty string counts as
                    // success. Otherwise the new stream id goes to rtvtClient.u and streamId is
                    // zeroed, so voiceCallback stops sending.
                    String errorVoice = RTCEnginertvt.setVoiceStat(true);
                    if (errorVoice.isEmpty()) {
                        translating.set(true);
                        translating.hashCode();
                        currentActivity.runOnUiThread(new androidx.activity.d_2(12, this));
                    } else {
                        RTVTUtils.showLoading(currentActivity, false);
                        if (rtvtClient != null) rtvtClient.u(streamId.get());
                        streamId.set(0);
                        return;
                    }
                }
            };
            // no login,go through authentication first;
            if (!rtvtClient.p()) {
                // The login time in seconds is saved for rtvtUtils and combined with pid and
                // secret through x_2.L. The result is kept in rtvtUtils.authToken before a new
                // thread is started with it.
                startTime = System.currentTimeMillis() / 1000L;
                rtvtUtils.authTime = startTime;
                AuthConfig authConfig = sessionCredentials;
                String pid = authConfig.pid;
                String secret = authConfig.secret;
                String authStr = androidx.activity.x_2.L(pid, startTime, secret);
                rtvtUtils.authToken = authStr;
                com.dorrono.rtvtsdk.d_2 client = rtvtClient;
                long loginTime = this.startTime;
                AuthCallback authCallback = new AuthCallback(this, loginCallback);
                // The login work runs on its own thread; AuthCallback receives loginCallback.
                new Thread(new com.dorrono.rtvtsdk.a_2(client, authCallback, authStr, loginTime)).start();
            } else {
                startStream(loginCallback);
            }

        } else {

            rtvtUtils.log("close rtvt");
            // translating is cleared on the calling thread before the executor job runs, so
            // dispatchTranslation and Q0 drop late results at once.
            rtvtUtils.stopRequested.set(true);
            ((VoiceBinding) viewBinding).imgRtvtstart.setImageResource(R.mipmap.rtvt_start);
            translating.set(false);
            // The stream is torn down on rtvtUtils.executor: audio stops, the current id goes to
            // rtvtClient.u, streamId is zeroed, and the voice state is switched off last.
            rtvtUtils.executor.execute(new Runnable() {
                @Override
                public void run() {
                    stopStream();

                    com.dorrono.rtvtsdk.d_2 rtvt = rtvtClient;
                    if (rtvt != null) {
                        rtvt.u(streamId.get());
                    }
                    streamId.set(0);
                    RTCEnginertvt.setVoiceStat(false);
                }
            });
        }
    }

    /**
     * Safe to call from the executor: stopAudio runs on the caller's thread, and the UI work is
     * queued with runOnUiThread.
     */
    public final void stopStream() {
        rtvtUtils.stopAudio();
        runOnUiThread(new UiTask(this, 2));
    }

    public final void selectLanguage(boolean isSource) {
        // When no languages are loaded yet, it shows loading and requests the language info first;
        // LanguageLoadCallback keeps isSource for the dialog that follows.
        if (languageList.isEmpty()) {
            RTVTUtils.showLoading(currentActivity, true);
            RTVTUtils utils = rtvtUtils;
            LanguageLoadCallback handler = new LanguageLoadCallback(this, isSource);
            LanguageInfoCallback jsonResponseHandler = new LanguageInfoCallback(utils, handler);
            utils.getRequest("https://api.example/service/getlanguageinfo", new LanguageInfoResponseHandler(utils, jsonResponseHandler));
        } else {
            showLanguageDialog(isSource);
        }
    }

    /**
     * Works like showLanguageDialog but lists rtvtUtils.languageOptions and hands the choice to
     * the caller's callback through SelectionListener, which also gets the dialog.
     */
    public final void showSelectedLanguageDialog(LanguageItem language, LanguageSelectCallback callback) {
        DialogRecyclerBinding recyclerBinding = DialogRecyclerBinding.inflate(LayoutInflater.from(hostActivity));
        final Dialog dialog = new Dialog(hostActivity, R.style.CustomDialog);
        dialog.setContentView((LinearLayout) recyclerBinding.root);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM; /*底部dialog*/
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // -1 when language is not among the options, in which case f0 is not called below.
        int index = (rtvtUtils.languageOptions).indexOf(language);
        LanguageAdapter languageAdapter = new LanguageAdapter(hostActivity, rtvtUtils.languageOptions, language);

        languageAdapter.listener = new SelectionListener(dialog, callback);
        ((RecyclerView) recyclerBinding.recyclerView).setLayoutManager(new GridLayoutManager(hostActivity, 2));
        ((RecyclerView) recyclerBinding.recyclerView).setAdapter(languageAdapter);

        if (index >= 0) {
            ((RecyclerView) recyclerBinding.recyclerView).f0(index);
        }

        dialog.show();
    }

    public final void updateVoiceSelection() {
        String target = targetLanguage.code;
        // A target code with no default voice falls back to a new VoiceConfig, so the name and id
        // take that object's defaults.
        VoiceConfig voiceConfig = (VoiceConfig) rtvtUtils.defaultVoices.getOrDefault(target, new VoiceConfig());
        String voiceName = rtvtUtils.isChinese ? voiceConfig.nameZh : voiceConfig.nameEn;
        VoiceOption option = selectedVoice;
        // Changes selectedVoice in place, so anything holding the same VoiceOption object sees the
        // new name and id.
        option.name = voiceName;
        option.id = voiceConfig.voiceId;
    }

    public final void showTimbrePopup() {
        PopupTimbreBinding popupTimbreBinding = PopupTimbreBinding.inflate(LayoutInflater.from(hostActivity));
        ConstraintLayout popupRoot = (ConstraintLayout) popupTimbreBinding.root;
        PopupWindow window = new PopupWindow(popupRoot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A target language with no voice list returns before anything is shown; the popup created
        // above is simply not used.
        List voiceOptions = (List) rtvtUtils.timbreMap.get(targetLanguage.code);
        if (voiceOptions == null) {
            return;
        }

        int size = voiceOptions.size();
        // Up to 8 voices wrap their content; with 9 or more the popup is fixed at 300 dp tall so
        // the list scrolls.
        if (size > 8) {
            int height = RTVTUtils.dpToPx(hostActivity, 300.0F);
            window.setHeight(height);
        }

        VoiceActivity ctx = hostActivity;
        VoiceOption voiceSelected = selectedVoice;
        TimbreAdapter timbreAdapter = new TimbreAdapter();
        timbreAdapter.items = new ArrayList<>();
        timbreAdapter.context = ctx;
        RTVTUtils utilsInstance = RTVTUtils.INSTANCE;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.0F);
        new ColorMatrixColorFilter(matrix);
        matrix.setSaturation(1.0F);
        new ColorMatrixColorFilter(matrix);
        ResourceCompat.getColor(ctx, R.color.purpleAvatar);
        Color.parseColor("#A38EFF");
        // Each option is copied into a new VoiceOption, so the adapter does not share objects with
        // rtvtUtils.timbreMap. The copy matching selectedVoice.id is marked selected.
        for (VoiceOption voice : (List<VoiceOption>) voiceOptions) {
            TimbreItem item = new TimbreItem(0);
            VoiceOption optionItem = new VoiceOption();
            item.voice = optionItem;
            item.selected = false;
            optionItem.tag = voice.tag;
            optionItem.detail = voice.detail;
            optionItem.id = voice.id;
            optionItem.name = voice.name;
            if (voiceSelected.id.equals(voice.id)) {
                item.selected = true;
            }
            timbreAdapter.items.add(item);
        }
        // SelectionListener gets the popup window and this activity.
        timbreAdapter.listener = new SelectionListener(this, window);
        int white = Color.parseColor("#FFFFFF");
        GradientDrawable drawable = RTVTUtils.createRoundDrawable(20.0F, white, white, 2);
        RecyclerView recyclerView = (RecyclerView) popupTimbreBinding.recyclerView;
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.width = RTVTUtils.dpToPx(hostActivity, 120.0F);
        recyclerView.setBackground(drawable);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.setAdapter(timbreAdapter);
        window.setOutsideTouchable(true);
        window.setTouchable(true);

        int popupMarginEnd = (int) getResources().getDimension(R.dimen.dp_20);
        int popupMarginBottom = (int) getResources().getDimension(R.dimen.dp_27);
        // Dropped below the voice selector and moved left by dp_20 and up by dp_27, so the list
        // overlaps the selector's corner.
        window.showAsDropDown(((VoiceBinding) viewBinding).layoutTimbreSelect, -popupMarginEnd, -popupMarginBottom);
    }

    public final void refreshVoiceOptions() {
        VoiceOption voice;
        String currentType;
        // A saved voice for the target code is used only if it is still in that code's voice list.
        // For example, target "en" saved as "v2" with a list holding v1 and v2 picks a copy of v2;
        // a missing "v2" falls back to the default voice.
        String lng = targetLanguage.code;
        String vrName = rtvtUtils.defaultTimbre.get(lng);
        if (vrName != null && rtvtUtils.timbreMap != null && rtvtUtils.timbreMap.get(lng) != null) {
            ArrayList<VoiceOption> voiceOptions = (ArrayList<VoiceOption>) rtvtUtils.timbreMap.get(lng);

            voice = voiceOptions.stream()
                    .filter(v -> v.id.equals(vrName))
                    .findFirst()
                    .orElse(null);
            if (voice != null) {
                // The copy constructor keeps selectedVoice separate from the shared timbreMap
                // entry, so the later in-place change in updateVoiceSelection cannot alter the
                // map.
                selectedVoice = new VoiceOption(voice);
            } else {
                updateVoiceSelection();
            }
        } else {
            updateVoiceSelection();
        }

        // Either path ends by showing the chosen voice name in tvTimbre.
        currentType = selectedVoice.name;
        ((VoiceBinding) viewBinding).tvTimbre.setText(currentType);
    }

    // =========[ Translation Flow ]=========

    public final void startStream(final LoginCallback callback) {
        // Codes and voice id are read at call time, so a language or voice change takes effect
        // with the next stream, including automatic restarts.
        String srcLanguage = sourceLanguage.code;
        String destLanguage = targetLanguage.code;
        String voiceType = selectedVoice.id;
        JSONObject extras = new JSONObject();
        try {
            Context context = rtvtUtils.context;
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
            // Only the app version is sent as extra data.
            extras.put("appversion", packageInfo.versionName);
        } catch (JSONException ignored) {
        }

        // Users who are not logged in are identified by rtvtUtils.deviceUid instead of an account
        // id.
        String uidStr = userInfo.rtvtUid.isEmpty() ? rtvtUtils.deviceUid : userInfo.rtvtUid;
        rtvtClient.s(srcLanguage, destLanguage, rtvtUtils.ttsEnabled, voiceType, uidStr, extras, new com.dorrono.rtvtsdk.j_2<com.dorrono.rtvtsdk.i_2>() {
            @Override
            public void a(ErrorInfo error) {
                // Failure passes the SDK error code and a prefixed message to the caller's
                // onError.
                String msg = "startTranslate failed " + error.message();
                androidx.activity.x_2.e0(msg);
                callback.onError(error.code, msg);
            }

            @Override
            public void b(com.dorrono.rtvtsdk.i_2 reply) {
                // streamId is stored before onSuccess so the caller and voiceCallback already see
                // the new stream.
                long c2 = reply.c;
                streamId.set(c2);

                callback.onSuccess();
            }
        });
    }

    public final void restartStream() {
        // The old stream is torn down first, and streamId is zeroed before the new request, so
        // chunks arriving in between are dropped rather than sent to the old id.
        stopStream();

        com.dorrono.rtvtsdk.d_2 rtvt = rtvtClient;
        if (rtvt != null) {
            rtvt.u(streamId.get());
        }
        streamId.set(0);
        startStream(new RestartCallback(this));
    }

    @Override
    public final void onPrepareExit() {
        // Setting stopped first makes Q0 drop audio at once and tells onStop to keep translating
        // for onResumeTranslate.
        this.stopped = true;

        this.rtvtUtils.stopAudio();
        this.rtvtUtils.post(new CloseAction(1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the matching denied flag once the permission is granted. Audio and camera are
        // checked independently.
        if (requestCode == 1025) {
            if (PermissionChecker.isGranted(this, PermissionLists.asList(new String[]{"android.permission.RECORD_AUDIO"}))) {
                recordPermissionDenied = false;
            }
            if (PermissionChecker.isGranted(this, PermissionLists.asList(new String[]{"android.permission.CAMERA"}))) {
                cameraPermissionDenied = false;
            }
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Clears the retry guard and drops the shared LoadingDialog instance before the
            // database and SDK are closed.
            retrying = false;
            LoadingDialog.instance = null;
            // The message database closes only if it is open. Holding the write side of closeLock
            // keeps out holders of the read side while the invalidation tracker stops and the open
            // helper closes; the unlock sits in finally. The shared instance is then set to null.
            if (ViitorDBMangager.MessageDataBase.instance != null && ViitorDBMangager.MessageDataBase.instance.isOpen()) {
                Database db = ViitorDBMangager.MessageDataBase.instance;
                if (db.isOpen()) {
                    Lock lock = db.closeLock.writeLock();
                    lock.lock();
                    try {
                        db.invalidationTracker.stop();
                        db.getOpenHelper().close();
                    } finally {
                        lock.unlock();
                    }
                }
                ViitorDBMangager.MessageDataBase.instance = null;
            }
            this.rtvtUtils.destroyed.set(true);
            super.onDestroy();
            // Both result launchers are unregistered after super.onDestroy, and each is checked
            // for null first.
            ActivityResultLauncher launcher = this.recordPermissionLauncher;
            if (launcher != null) launcher.unregister();
            launcher = this.cameraPermissionLauncher;
            if (launcher != null) launcher.unregister();

            if (this.rtvtClient != null) {
                this.rtvtClient.o();
            }
            // onKillProcess runs before System.exit(0) ends the process, so nothing after this
            // line runs.
            MobclickAgent.onKillProcess(MyApplication.getAppContext()); //app内杀死app进程
            System.exit(0); //app内杀死app进程

        } catch (Throwable e) {
            throw e;
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        RTVTUtils instance = rtvtUtils;
        String source = sourceLanguage.code;
        String target = targetLanguage.code;
        // Empty codes are not saved, so an unmatched empty LanguageItem never overwrites a stored
        // choice. commit writes synchronously.
        if (!source.isEmpty()) {
            instance.editor.putString("voice_src", source);
        }
        if (!target.isEmpty()) {
            instance.editor.putString("voice_dst", target);
        }
        instance.editor.commit();

        RTVTUtils d = rtvtUtils;
        // The saved voice per language is stored as gson JSON on the same editor; apply writes it
        // in the background.
        d.editor.putString("defaultTimbre", d.gson.toJson(d.defaultTimbre));
        d.editor.apply();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Any session is torn down when the screen stops. translating is cleared only when
        // onPrepareExit has not set stopped first, so a pause for exit keeps the running state for
        // onResumeTranslate.
        retrying = false;
        stopStream();
        runOnUiThread(new UiTask(this, 1));

        // StateAction(6) is posted only when a session was running at stop time; this check runs
        // before translating may be cleared below.
        if (translating.get()) {
            this.rtvtUtils.post(new StateAction(6));
        }

        if (!stopped) {
            translating.set(false);
        }
        // The loading dialog for currentActivity is dismissed and its singleton cleared, so the
        // next screen gets a fresh one.
        LoadingDialog loadingDialog = LoadingDialog.get(currentActivity);
        loadingDialog.dismiss();
        LoadingDialog.instance = null;
    }

    @Override
    public final void onResumeTranslate() {
        this.stopped = false;
        // Restores the stop icon and posts StateAction(5) only when translating survived onStop.
        if (translating.get()) {
            ((VoiceBinding) viewBinding).imgRtvtstart.setImageResource(R.mipmap.rtvt_stop);
            this.rtvtUtils.post(new StateAction(5));
        }

    }

    @Override
    public final void onBackPressed() {
        // A second press within 2 seconds exits. For example, a press at 10000 ms stores 10000; a
        // press at 11500 exits because 12000 > 11500, while one at 12500 shows the toast again and
        // restarts the window.
        if (this.lastBackPressTime + 2000L > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            this.rtvtUtils.showToast(this, this.getString(R.string.exitapp));
            this.lastBackPressTime = System.currentTimeMillis();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Both are registered on every start. voiceCallback comes from initData, so initData must
        // have run first.
        rtvtClient.r(messageListener);
        RTCEnginertvt.setVoiceCallbackHandle(voiceCallback);
    }

    /**
     * Turns the five result callbacks into numbered types for dispatchTranslation: t0 is 0, s0 is
     * 1, P0 is 2 and O0 is 3. Q0 carries audio and u0 carries connection errors.
     */
    public final class TranslateCallbackHandler extends androidx.activity.x_2 {

        @Override
        public final void O0(long timestamp, long streamId, String extraInfo, String message) {

            // Type-3 results, like type-1 results in s0, reset pendingCount before dispatching.
            pendingCount.set(0);
            dispatchTranslation(streamId, message, 3, extraInfo, timestamp);

        }

        @Override
        public final void P0(long timestamp, long streamId, String extraInfo, String message) {
            // An empty type-2 message is dropped and never reaches the UI.
            if (message.isEmpty()) {
                return;
            }
            dispatchTranslation(streamId, message, 2, extraInfo, timestamp);
        }

        @Override
        public final void Q0(byte[] voiceData) {
            Objects.toString(translating);
            boolean wasStopped = stopped;
            boolean ttsOn = rtvtUtils.ttsEnabled;
            // Audio plays only while translating is true, stopped is false and TTS is enabled; any
            // one failing check drops the chunk.
            if (!translating.get()) {
                return;
            }
            if (stopped) {
                return;
            }
            if (!rtvtUtils.ttsEnabled) {
                return;
            }
            rtvtUtils.playAudio(voiceData);
        }

        /**
         * The streamId parameter hides the outer AtomicLong here. Results are dropped if the
         * activity is destroyed or finishing or translating is off; otherwise all values go to
         * DispatchRunnable on the UI thread.
         */
        public final void dispatchTranslation(final long streamId, final String message, final int type, final String extraInfo, final long timestamp) {
            if (currentActivity.isDestroyed() || currentActivity.isFinishing() || !translating.get()) {
                return;
            }
            currentActivity.runOnUiThread(new DispatchRunnable(this, streamId, message, type, extraInfo, timestamp));
        }

        @Override
        public final void s0(long timestamp, long streamId, String extraInfo, String message) {

            pendingCount.set(0);
            // Type-1 results reset pendingCount, then dispatch like the others.
            dispatchTranslation(streamId, message, 1, extraInfo, timestamp);
        }

        @Override
        public final void t0(long timestamp, long streamId, String extraInfo, String message) {
            dispatchTranslation(streamId, message, 0, extraInfo, timestamp);
        }

        @Override
        public final void u0(ErrorInfo error) {
            // Code 0 with no active stream is ignored. With a stream and translating on, a new
            // stream is started through StreamRestartCallback. Any other code shows a disconnect
            // toast and resets the session via resetTranslating.
            if (error.code == 0) {
                // There is no streamId parameter in u0, so this reads the activity's AtomicLong
                // field.
                if (streamId.get() == 0) {
                    return;
                }
                if (translating.get()) {
                    startStream(new StreamRestartCallback(this));
                }
            } else {
                rtvtUtils.showToast(currentActivity, "与服务器断开链接,请检查网络");
                error.message();
                resetTranslating(VoiceActivity.this);
            }
        }

        @Override
        public final void w0() {
        }
    }

}
