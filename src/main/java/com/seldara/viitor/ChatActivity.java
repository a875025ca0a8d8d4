/*
 * Runs a live speech-translation screen: the user picks a source and a target language, starts or
 * stops a session, and recognized and translated subtitles are added to a chat list. Starting goes
 * toggleTranslation, then ensureLoggedIn, then startTranslate, which stores the session id in
 * translateSessionId before voice capture is switched on through RTCEnginertvt. The voice callback
 * registered in onStart sends each captured buffer with that id and a rising sequence number.
 * RtcEventListener turns server events into chat subtitles or played audio, and only while
 * translating is true. The translating flag, the session id and inBackground are shared between UI
 * handlers, lifecycle hooks and SDK callbacks. Nested classes react to microphone-permission
 * results and play the MP3 of one chat item.
 */
package com.seldara.viitor;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ChatAdapter;
import adapter.LanguageAdapter;
import chat.ChatItemClickListener;
import com.seldara.viitor.utils.LanguageInfoCallback;
import com.seldara.viitor.utils.LanguageInfoResponseHandler;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.RTVTUtils.AuthConfig;
import com.seldara.viitor.utils.RTVTUtils.LanguageItem;
import com.seldara.viitor.utils.RTVTUtils.LoginCallback;
import com.seldara.viitor.utils.RTVTUtils.Mp3Callback;
import com.seldara.viitor.utils.RTVTUtils.UserInfo;
import com.evtator.rtc.JniVoiceCallback;
import com.evtator.rtc.RTCEnginertvt;
import com.umeng.analytics.MobclickAgent;
import databinding.ActivityChatBinding;
import databinding.PopupTipBinding;
import sheet.LanguageSheetBinding;
import widget.CommonDialog;
import widget.LoadingDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Fills in the hooks it overrides from BaseActivity, using the inherited binding and utils fields.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Starts empty and is replaced by utils.languageList in initLanguages or after a fetch in
     * pickLanguage; while empty, pickLanguage fetches the list before showing the picker.
     */
    public ArrayList<LanguageItem> languages = new ArrayList<>();
    public AuthConfig authInfo;
    /**
     * Set to this in initViews and used as the Context for dialogs and inflaters.
     */
    public ChatActivity dialogContext;
    public com.dorrono.rtvtsdk.d_2 rtvtClient;
    public ChatAdapter chatAdapter;
    /**
     * Also set to this in initViews; used where an Activity is needed, for the loading dialog,
     * toasts and runOnUiThread.
     */
    public ChatActivity hostActivity;
    public static final int defaultIndex = 0;
    /**
     * Created by MicPermissionListener when the permission tip is shown, and dismissed by its b
     * method.
     */
    public PopupWindow micTipPopup; // 全局弹窗，方便关闭

    /**
     * Written only by MicPermissionListener: a stores allGranted, and d resets it to false.
     */
    public boolean micPermissionGranted = false; // 追踪麦克风权限状态

    // Id of the running translation session, 0 when none
    public final AtomicLong translateSessionId = new AtomicLong(0);
    /**
     * Incremented before each send, so the first buffer gets 1; it is not reset when a session
     * ends, so numbering continues across sessions of the same activity instance.
     */
    public long voiceSeq = 0;
    /**
     * Gives both the filter and the display order for the language picker; languages from the
     * server whose code is not listed here are never offered.
     */
    public final LanguageList supportedLanguages;
    /**
     * Empty items until initLanguages chooses; onPause skips saving a code that is empty.
     */
    public LanguageItem sourceLanguage = new LanguageItem();
    public LanguageItem targetLanguage = new LanguageItem();

    /**
     * Lists the 15 language codes the picker may show, in the order they appear there.
     */
    public ChatActivity() {
        LanguageList list = new LanguageList();
        list.add("zh");
        list.add("en");
        list.add("vi");
        list.add("ja");
        list.add("ar");
        list.add("de");
        list.add("pt");
        list.add("ru");
        list.add("hi");
        list.add("ko");
        list.add("es");
        list.add("it");
        list.add("id");
        list.add("ms");
        list.add("tr");
        supportedLanguages = list;
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Inflated without a parent, so the root view becomes the binding's root.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_chat, null, false);
        // missingId always holds the id currently being checked, so the exception names the first
        // absent view; if tv_beta is missing, the chain stops with missingId set to R.id.tv_beta.
        int missingId = R.id.img_back_voice;
        AppCompatImageView imgBackVoice = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.img_back_voice);
        if (imgBackVoice != null) {
            missingId = R.id.img_chatstart;
            ImageView imgChatstart = (ImageView) ViewBindings.findChildViewById(view, R.id.img_chatstart);
            if (imgChatstart != null) {
                missingId = R.id.layout_chat;
                // layout_chat and tv_1 are only checked for presence and are not passed to the
                // binding.
                if (ViewBindings.findChildViewById(view, R.id.layout_chat) != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    missingId = R.id.recyclerview_chat;
                    RecyclerView recyclerviewChat = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerview_chat);
                    if (recyclerviewChat != null) {
                        missingId = R.id.tv_1;
                        if (ViewBindings.findChildViewById(view, R.id.tv_1) != null) {
                            missingId = R.id.tv_beta;
                            TextView tvBeta = (TextView) ViewBindings.findChildViewById(view, R.id.tv_beta);
                            if (tvBeta != null) {
                                missingId = R.id.tv_bilingualism;
                                if (ViewBindings.findChildViewById(view, R.id.tv_bilingualism) != null) {
                                    missingId = R.id.tv_chatleft;
                                    TextView tvChatleft = (TextView) ViewBindings.findChildViewById(view, R.id.tv_chatleft);
                                    if (tvChatleft != null) {
                                        missingId = R.id.tv_chatright;
                                        TextView tvChatright = (TextView) ViewBindings.findChildViewById(view, R.id.tv_chatright);
                                        if (tvChatright != null) {
                                            return new ActivityChatBinding(root, imgBackVoice, imgChatstart,
                                                    recyclerviewChat, tvBeta, tvChatleft, tvChatright);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, turning the id into its resource name for the
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // Both fields point at this activity and must be set before any dialog, loading view or
        // adapter uses them.
        dialogContext = this;
        hostActivity = this;

        ((ActivityChatBinding) binding).imgBackVoice.setOnClickListener(v -> {
            // Same finish and slide animation as the hardware back key in onKeyDown.
            finish();
            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
        });
        ((ActivityChatBinding) binding).tvBeta.setBackground(RTVTUtils.createGradientDrawable(5.0F, Color.parseColor("#FFFFFF"), Color.parseColor("#AC6CFF"), 3));
        // One drawable is shared by both language labels, so they always look the same.
        GradientDrawable shape1 = RTVTUtils.createGradientDrawable(RTVTUtils.dpToPx(this, 13.0F), Color.parseColor("#EDE8FF"), Color.parseColor("#EDE8FF"), 1);
        ((ActivityChatBinding) binding).tvChatleft.setBackground(shape1);
        ((ActivityChatBinding) binding).tvChatright.setBackground(shape1);
        ((ActivityChatBinding) binding).tvChatleft.setOnClickListener(v -> pickLanguage(true));
        ((ActivityChatBinding) binding).tvChatright.setOnClickListener(v -> pickLanguage(false));
        ((ActivityChatBinding) binding).imgChatstart.setOnClickListener(v -> toggleTranslation());
    }

    @Override
    public final void initLanguages() {
        // The client, auth data and language list come from the shared utils object and are not
        // created here.
        rtvtClient = utils.rtvtClient;
        authInfo = utils.authConfig;
        languages = utils.languageList;
        // Precedence: the codes kept in utils from an earlier onPause come first, then the saved
        // chat_src and chat_dst settings, then hardcoded defaults. A Chinese UI defaults to zh to
        // en, any other UI to en to zh. The defaults are also used whenever the language list is
        // still empty.
        if (utils.chatSrcLanguage.isEmpty() || utils.chatDstLanguage.isEmpty() || languages.isEmpty()) {
            String src = utils.savedSettings.getOrDefault("chat_src", "");
            String dst = utils.savedSettings.getOrDefault("chat_dst", "");
            if (utils.savedSettings.isEmpty() || src.isEmpty() || dst.isEmpty() || languages.isEmpty()) {
                if (utils.isChinese) {
                    sourceLanguage = new LanguageItem("中文普通话", "zh");
                    targetLanguage = new LanguageItem("英语", "en");
                } else {
                    targetLanguage = new LanguageItem("Mandarin", "zh");
                    sourceLanguage = new LanguageItem("English", "en");
                }
            } else {
                if (!languages.isEmpty()) {
                    // A saved code that is not in the list gives an empty LanguageItem, and its
                    // name is what the label then shows.
                    sourceLanguage = languages.stream()
                            .filter(p -> p.languageCode.equals(src))
                            .findAny()
                            .orElse(new LanguageItem());
                    targetLanguage = languages.stream()
                            .filter(p -> p.languageCode.equals(dst))
                            .findAny()
                            .orElse(new LanguageItem());
                }
            }
        } else {
            sourceLanguage = languages.stream()
                    .filter(p -> p.languageCode.equals(utils.chatSrcLanguage))
                    .findAny()
                    .orElse(new LanguageItem());
            targetLanguage = languages.stream()
                    .filter(p -> p.languageCode.equals(utils.chatDstLanguage))
                    .findAny()
                    .orElse(new LanguageItem());
        }
        ((ActivityChatBinding) binding).tvChatleft.setText(sourceLanguage.languageName);
        ((ActivityChatBinding) binding).tvChatright.setText(targetLanguage.languageName);
        // The adapter's message list is assigned the same ArrayList object held by
        // RTVTUtils.INSTANCE, so chat history outlives this activity instance.
        ChatActivity context = dialogContext;
        ChatAdapter adapter = new ChatAdapter();
        RTVTUtils shared = adapter.utils = RTVTUtils.INSTANCE;
        adapter.activity = context;
        ArrayList<ChatAdapter.Message> messages = shared.chatMessages;
        adapter.messages = messages;
        // The placeholder gets id Long.MAX_VALUE and becomes lastMessage, so the adapter always
        // has a last message to compare against.
        if (messages.isEmpty()) {
            // Sentinel entry for an empty history
            ChatAdapter.Message placeholder = new ChatAdapter.Message();
            adapter.lastMessage = placeholder;
            placeholder.id = Long.MAX_VALUE;
            messages.add(placeholder);
        } else {
            adapter.lastMessage = messages.get(messages.size() - 1);
        }
        chatAdapter = adapter;
        ((ActivityChatBinding) binding).recyclerviewChat.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        ((ActivityChatBinding) binding).recyclerviewChat.setAdapter(chatAdapter);
        // Item clicks are routed to a ChatItemClickListener built on this activity.
        chatAdapter.listener = new ChatItemClickListener(this);
        if (!utils.chatMessages.isEmpty())
            ((ActivityChatBinding) binding).recyclerviewChat.getLayoutManager().i0(chatAdapter.getItemCount() - 1);   // 滚动到底部
    }

    /**
     * Builds the filtered, ordered language list and shows it in a bottom-sheet dialog with the
     * current choice as the start position.
     */
    public final void showLanguagePicker(boolean isSource) {
        // Nothing is shown without a list.
        if (languages == null) {
            return;
        }
        // Only the supported languages, in the order of supportedLanguages
        ArrayList<LanguageItem> newLanguages = new ArrayList<>();
        // The outer loop sets the order: with languages [en, fr, zh] the result is [zh, en], and
        // fr is dropped because it is not supported.
        for (String it : supportedLanguages) {
            for (LanguageItem item : languages) {
                if (!item.languageCode.equals(it)) continue;
                newLanguages.add(item);
            }
        }

        LanguageSheetBinding sheetBinding = LanguageSheetBinding.inflate(LayoutInflater.from(dialogContext));


        Dialog dialog = new Dialog(dialogContext, R.style.CustomDialog);
        dialog.setContentView((LinearLayout) sheetBinding.root);

        Window window = dialog.getWindow();
        // Anchors the dialog to the bottom edge at full width with content height, so it acts as a
        // bottom sheet.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        LanguageAdapter adapter;
        int defaultIndex;
        if (isSource) {
            // indexOf relies on LanguageItem.equals; an empty or unlisted item gives -1, and then
            // no start position is applied below.
            defaultIndex = newLanguages.indexOf(sourceLanguage);
            adapter = new LanguageAdapter(dialogContext, newLanguages, sourceLanguage);
        }
        else {
            defaultIndex = newLanguages.indexOf(targetLanguage);
            adapter = new LanguageAdapter(dialogContext, newLanguages, targetLanguage);
        }
        // The choice only updates the field and its label; startTranslate reads these fields when
        // a session starts, so a change made during a session applies to the next one.
        adapter.listener = item -> {
            if (isSource) {
                sourceLanguage = item;
                ((ActivityChatBinding) binding).tvChatleft.setText(item.languageName);
            } else {
                targetLanguage = item;
                ((ActivityChatBinding) binding).tvChatright.setText(item.languageName);
            }
            dialog.dismiss();
        };
        ((RecyclerView) sheetBinding.recyclerView).setLayoutManager(new GridLayoutManager(dialogContext, 2));
        ((RecyclerView) sheetBinding.recyclerView).setAdapter(adapter);
        if (defaultIndex >= 0) {
            ((RecyclerView) sheetBinding.recyclerView).f0(defaultIndex);
        }
        // Showing a dialog on a finishing or destroyed activity fails, and this path can be
        // reached after the async fetch in pickLanguage.
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }

    }

    // Stops the running session, if any, and turns voice capture off
    public final void stopVoiceSession() {
        if (rtvtClient != null) {
            // Passes the current session id to the client before the id is cleared.
            rtvtClient.u(translateSessionId.get());
        }
        // Clearing the id makes the voice callback drop buffers, since it sends only when the id
        // is above 0.
        translateSessionId.set(0);
        RTCEnginertvt.setVoiceStat(false);
    }

    // ── Main translation-session toggle ─────────────────────────────────
    public final AtomicBoolean translating = new AtomicBoolean(false);
    /**
     * Set by onAppBackground and onAppForeground; onStop uses it to decide whether to end the
     * session, and Q0 uses it to mute playback.
     */
    public boolean inBackground = false;
    /**
     * Seconds, not milliseconds, matching the timestamp the token is built from.
     */
    public long loginTimestamp = 0;

    public final void toggleTranslation() {
        // Start path: log an analytics event, show loading, then log in if needed and start a
        // session; translating becomes true only after voice capture reports success.
        if (!translating.get()) {
            MobclickAgent.onEvent(dialogContext, "viitor", "start rtvtchat ");
            RTVTUtils.showLoading(hostActivity, true);
            ensureLoggedIn(new LoginCallback() {
                @Override
                public void onError(int errorCode, String message) {
                    RTVTUtils.showLoading(hostActivity, false);
                    androidx.activity.x_2.e0(message);
                    utils.showToast(hostActivity,
                            "start translate_chat error!\n" + errorCode + "-" + message);
                }

                @Override
                public void onSuccess() {
                    // setVoiceStat returns a string, and only an empty one counts as success;
                    // anything else hides the loading view and ends the session that was just
                    // opened.
                    boolean empty = RTCEnginertvt.setVoiceStat(true).isEmpty();
                    if (empty) {
                        translating.set(true);
                        // The success callback can arrive on the login thread started in
                        // ensureLoggedIn, so view updates are posted to the UI thread.
                        hostActivity.runOnUiThread(() -> {
                            RTVTUtils.showLoading(hostActivity, false);
                            ((ActivityChatBinding) binding).imgChatstart.setImageResource(R.mipmap.rtvt_stop);
                        });
                    } else {
                        RTVTUtils.showLoading(hostActivity, false);
                        stopVoiceSession();
                    }
                }
            });
        } else {
            // Stop
            utils.log("close rtvt_chat");
            utils.translateStopped.set(true);
            ((ActivityChatBinding) binding).imgChatstart.setImageResource(R.mipmap.rtvt_start);
            // translating is cleared before the stop runs so postSubtitle and Q0 ignore late
            // events at once.
            translating.set(false);
            // The stop call is run on the executor rather than on the UI thread.
            utils.executor.execute(this::stopVoiceSession);
        }
    }

    public final void pickLanguage(boolean isSource) {
        // An empty list means it was never loaded; the picker opens only after a successful fetch,
        // and a failed fetch shows a network error instead.
        if (languages.isEmpty()) {
            // First use - fetch the language list
            RTVTUtils.showLoading(hostActivity, true);
            LoginCallback callback = new LoginCallback() {
                @Override
                public void onError(int errorCode, String message) {
                    RTVTUtils.showLoading(hostActivity, false);
                    utils.showToast(hostActivity, getString(R.string.network_error));
                }

                @Override
                public void onSuccess() {
                    RTVTUtils.showLoading(hostActivity, false);
                    languages = utils.languageList;
                    // The fetch callback runs off the UI thread, and the picker creates a dialog,
                    // so it is posted back.
                    runOnUiThread(() -> showLanguagePicker(isSource));
                }
            };
            LanguageInfoCallback languageInfoCallback = new LanguageInfoCallback(utils, callback);
            // The response handler parses the reply and reports through languageInfoCallback,
            // which calls the callback above.
            utils.httpGet("https://api.example/service/getlanguageinfo",
                    new LanguageInfoResponseHandler(utils, languageInfoCallback));
        } else {
            showLanguagePicker(isSource);
        }
    }

    // ── Login / session helpers ──────────────────────────────────────────

    public final void startTranslate(LoginCallback callback) {
        // Two-element list of source and target codes, for example ["zh", "en"].
        LanguagePair pair = new LanguagePair(sourceLanguage.languageCode, targetLanguage.languageCode);
        UserInfo user = utils.userInfo;
        // An empty rtvtUid falls back to utils.defaultUid.
        String taskId = user.rtvtUid.isEmpty() ? utils.defaultUid : user.rtvtUid;
        rtvtClient.t(pair, utils.ttsEnabled, taskId,
                new com.dorrono.rtvtsdk.j_2<com.dorrono.rtvtsdk.i_2>() {
                    @Override
                    public void a(r.e_2 error) {
                        // Failures are passed on with the error's field a as the error code.
                        callback.onError(error.a, "startTranslate failed " + error.a());
                    }

                    @Override
                    public void b(com.dorrono.rtvtsdk.i_2 info) {
                        // The id is stored before onSuccess so buffers can be sent as soon as
                        // toggleTranslation switches capture on.
                        translateSessionId.set(info.c);
                        callback.onSuccess();
                    }
                });
    }

    public final void ensureLoggedIn(LoginCallback callback) {
        // When rtvtClient.p() returns false a token is built and a login runs first; otherwise the
        // session is started right away.
        if (!rtvtClient.p()) {
            // Whole seconds: 12345 ms becomes 12.
            loginTimestamp = System.currentTimeMillis() / 1000;
            AuthConfig auth = authInfo;
            // The token and its timestamp are also kept in utils, both from the same
            // loginTimestamp, so they always agree.
            String token = androidx.activity.x_2.L(auth.projectId, loginTimestamp, auth.secretKey);
            utils.token = token;
            long tokenTimestamp = utils.tokenTimestamp = loginTimestamp;
            com.dorrono.rtvtsdk.k_2 loginListener = new com.dorrono.rtvtsdk.k_2() {
                @Override
                public void a(r.e_2 error) {
                    callback.onError(error.a, "login failed " + error.a());
                }

                @Override
                public void b() {
                    // A successful login continues straight into startTranslate with the same
                    // callback.
                    startTranslate(callback);
                }
            };
            // The login task runs on a new thread, so its callbacks, and the startTranslate that
            // follows, do not start on the UI thread.
            new Thread(new com.dorrono.rtvtsdk.a_2(rtvtClient, loginListener, token, tokenTimestamp)).start();
        } else {
            startTranslate(callback);
        }
    }

    // ── App background / foreground / cleanup ────────────────────────────

    @Override
    public final void onAppForeground() {
        inBackground = false;
        // Voice capture is switched back on only if the session was still flagged as running,
        // which onStop keeps true while in the background.
        if (translating.get()) {
            ((ActivityChatBinding) binding).imgChatstart.setImageResource(R.mipmap.rtvt_stop);
            utils.runInBackground(() -> RTCEnginertvt.setVoiceStat(true));
        }
    }

    @Override
    public final void onAppBackground() {
        inBackground = true;
        if (translating.get()) {
            ((ActivityChatBinding) binding).imgChatstart.setImageResource(R.mipmap.rtvt_start);
            // Only capture is paused; the session id and the translating flag are kept so
            // foregrounding can resume.
            utils.runInBackground(() -> RTCEnginertvt.setVoiceStat(false));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The event listener and the voice callback are registered on every start.
        rtvtClient.r(rtcEventListener);
        RTCEnginertvt.setVoiceCallbackHandle(new JniVoiceCallback() {
            @Override public final void voiceCallback(byte[] vad, int length) {
                long sid = translateSessionId.get();
                // No session, nothing is sent; this also drops buffers after stopVoiceSession has
                // reset the id.
                if (sid <= 0) return;
                byte[] silk = vad;
                // Pre-increment, so three buffers in a row are sent as 1, 2 and 3.
                long seq = ++voiceSeq;
                // Each buffer carries the session id, its sequence number and the current time in
                // milliseconds; errors go to IgnoreErrorCallback.
                rtvtClient.q(
                        sid, seq, silk,
                        System.currentTimeMillis(), new IgnoreErrorCallback());
            }
        });
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (translating.get()) {
            ((ActivityChatBinding) binding).imgChatstart.setImageResource(R.mipmap.rtvt_start);
            utils.runInBackground(() -> RTCEnginertvt.setVoiceStat(false));
        }
        // When the app went to the background, translating is kept true so that onAppForeground
        // can switch voice capture back on. Otherwise the session flag is cleared and the session
        // stopped here.
        if (!inBackground) {
            translating.set(false);
            utils.executor.execute(this::stopVoiceSession);
        }
        // Any playing audio is stopped and the button is reset to its start icon, whatever the
        // translating state.
        utils.stopAudio();
        runOnUiThread(() -> ((ActivityChatBinding) binding).imgChatstart.setImageResource(R.mipmap.rtvt_start));
        // The loading dialog is dismissed and its static instance field cleared.
        LoadingDialog.getInstance(hostActivity).dismiss();
        LoadingDialog.instance = null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Non-empty codes go both to utils, which initLanguages checks first, and to the saved
        // settings, which it falls back to.
        String src = sourceLanguage.languageCode;
        String dst = targetLanguage.languageCode;
        if (!src.isEmpty()) {
            utils.chatSrcLanguage = src;
            utils.editor.putString("chat_src", src);
        }
        if (!dst.isEmpty()) {
            utils.chatDstLanguage = dst;
            utils.editor.putString("chat_dst", dst);
        }
        // commit writes synchronously, so the choice is stored before the activity can be killed.
        utils.editor.commit();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the back button, with the same slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ── Voice data from SDK ──────────────────────────────────────────────

    public final RtcEventListener rtcEventListener = new RtcEventListener();

    /**
     * Tracks mic grant state across permission callbacks
     */
    public static final class MicPermissionListener implements h4.f_2 {

        public final ChatActivity hostActivity;
        public MicPermissionListener(ChatActivity activity) {
            hostActivity = activity;
        }

        @Override
        public final void a(Activity a, ArrayList<String> all, ArrayList<String> granted, boolean allGranted, h4.e_2 callback) {
            // The interface's default handling runs first, then the result is stored.
            h4.f_2.super.a(a, all, granted, allGranted, callback);
            hostActivity.micPermissionGranted = allGranted;
        }

        @Override
        public final void d(Activity a, ArrayList<String> all, ArrayList<String> shouldShowRequest, boolean allShouldShowRequest, h4.e_2 callback) {
            // The flag is reset before the default handling runs.
            hostActivity.micPermissionGranted = false;
            h4.f_2.super.d(a, all, shouldShowRequest, allShouldShowRequest, callback);
        }

        @Override
        public final void b() {
            // Restores full opacity and removes the dim only when the tip is actually showing,
            // undoing what c applies.
            if (hostActivity.micTipPopup != null && hostActivity.micTipPopup.isShowing()) {
                WindowManager.LayoutParams params = hostActivity.getWindow().getAttributes();
                params.alpha = 1f;
                hostActivity.getWindow().setAttributes(params);
                hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                if (hostActivity.micTipPopup != null) {
                    hostActivity.micTipPopup.dismiss();
                }
            }
        }

        @Override
        public final void c(Activity activity, ArrayList<String> deniedList, h4.e_2 callback) {
            h4.v_2.a(activity, deniedList, this, callback);

            Activity context = hostActivity.hostActivity;
            for (String permission : h4.x_2.b(new String[]{Manifest.permission.RECORD_AUDIO})) {
                if (h4.h_2.a.j(context, permission)) {
                    break;
                }
            }
            // The tip is shown only while the permission is not granted.
            if (!hostActivity.micPermissionGranted) {
                String tip = hostActivity.getString(R.string.micphone_permission_remind);

                // Dim the activity while the tip is shown
                WindowManager.LayoutParams params = hostActivity.getWindow().getAttributes();
                // Dims the activity to 30 percent opacity behind the tip; b restores it to 1.
                params.alpha = 0.3f;
                hostActivity.getWindow().setAttributes(params);
                hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                GradientDrawable rectShape = RTVTUtils.createGradientDrawable(40, hostActivity.getColor(R.color.white),
                        hostActivity.getColor(R.color.white), 2);

                PopupTipBinding popupBinding = PopupTipBinding.inflate(LayoutInflater.from(hostActivity.dialogContext));
                popupBinding.tvTip.setText(tip);
                popupBinding.tvTip.setBackground(rectShape);
                ConstraintLayout popupRoot = (ConstraintLayout) popupBinding.root;
                hostActivity.micTipPopup = new PopupWindow(popupRoot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                hostActivity.micTipPopup.setOutsideTouchable(true);
                hostActivity.micTipPopup.setOutsideTouchable(true);
                hostActivity.micTipPopup.setTouchable(true);
                // Centered at the top, 200 pixels down.
                hostActivity.micTipPopup.showAtLocation(popupRoot, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
            }
        }
    }

    /**
     * Starts translating once the mic permission is granted
     */
    public static final class PermissionResultListener implements h4.e_2 {

        public final ChatActivity hostActivity;
        public PermissionResultListener(ChatActivity activity) {
            hostActivity = activity;
        }

        @Override
        public final void a(boolean allGranted) {
            // The toggle runs whatever allGranted holds.
            hostActivity.toggleTranslation();
        }

        @Override
        public final void b(ArrayList<String> deniedList, boolean alwaysDenied) {
            // When the denial is not permanent, nothing happens here.
            if (alwaysDenied) {
                ChatActivity a = hostActivity;
                CommonDialog manualPermissionDialog = new CommonDialog(a.dialogContext);
                manualPermissionDialog.create();
                manualPermissionDialog.setMessage(a.getString(R.string.micphone_permission_manual));
                manualPermissionDialog.setConfirmButton(a.getString(R.string.confirm), view -> {
                    // Opens this app's details page in system settings, where the permission can
                    // be turned on by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", a.getPackageName(), null));
                    a.startActivity(intent);
                });
                // Cancel only closes the dialog.
                manualPermissionDialog.setCancelButton(a.getString(R.string.cancel), view -> {
                });
                manualPermissionDialog.showDialog();
            }
        }
    }

    // Plays the downloaded audio of one chat item
    public static final class Mp3PlaybackCallback implements Mp3Callback {
        /**
         * index is the chat item to mark as playing.
         */
        public final ChatActivity hostActivity;
        public final int index;

        public Mp3PlaybackCallback(ChatActivity hostActivity, int index) {
            this.hostActivity = hostActivity;
            this.index = index;
        }

        @Override
        public final void onMp3Data(byte[] mp3Data) {
            ChatActivity activity = hostActivity;
            RTVTUtils.showLoading(activity.hostActivity, false);
            // Any earlier audio is stopped first, so only one item plays at a time.
            activity.utils.stopAudio();
            // The runnable passed to playMp3 resets the playing index to -1; the item is marked as
            // playing right after playback starts.
            activity.utils.playMp3(mp3Data,
                    () -> activity.runOnUiThread(() -> activity.chatAdapter.setPlayingIndex(-1)));
            activity.runOnUiThread(() -> activity.chatAdapter.setPlayingIndex(index));
        }

        @Override
        public final void onError(String message) {
            RTVTUtils.showLoading(hostActivity.hostActivity, false);
            androidx.activity.x_2.e0("request mp3data error:" + message);
        }
    }

    /**
     * Maps each server event to a chat subtitle with a subType: t0 gives 0 and s0 gives 1, both
     * matched against the source language; P0 gives 2 and O0 gives 3, both matched against the
     * target language.
     */
    public final class RtcEventListener extends androidx.activity.x_2 {
        @Override
        public final void O0(long sessionId, long timestamp, String language, String subtitle) {
            postSubtitle(timestamp, subtitle, 3, language.equals(targetLanguage.languageCode), language, sessionId);
        }

        @Override
        public final void P0(long sessionId, long timestamp, String language, String subtitle) {
            // Empty subtitles from this event are dropped.
            if (subtitle.isEmpty()) {
                return;
            }
            postSubtitle(timestamp, subtitle, 2, language.equals(targetLanguage.languageCode), language, sessionId);
        }

        @Override
        public final void Q0(byte[] speechVad) {
            // Audio is played only during a session, in the foreground, and when text-to-speech is
            // on.
            if (translating.get() && !inBackground && utils.ttsEnabled) {
                utils.playAudio(speechVad);
            }
        }

        public final void postSubtitle(long voiceId, String subtitle, int subType, boolean languageMatches,
                                       String language, long sessionId) {
            // Late events after stopping or after the activity ends are dropped; the event
            // timestamp is passed on as the voice id.
            if (hostActivity.isDestroyed() || hostActivity.isFinishing() || !translating.get()) return;
            hostActivity.runOnUiThread(() ->
                    chatAdapter.addSubtitle(voiceId, subtitle, subType, languageMatches, language, sessionId));
        }

        @Override
        public final void s0(long sessionId, long timestamp, String language, String subtitle) {
            postSubtitle(timestamp, subtitle, 1, language.equals(sourceLanguage.languageCode), language, sessionId);
        }

        @Override
        public final void t0(long sessionId, long timestamp, String language, String subtitle) {
            postSubtitle(timestamp, subtitle, 0, language.equals(sourceLanguage.languageCode), language, sessionId);
        }

        @Override
        public final void u0(r.e_2 error) {
            // When the error's field a is 0 and a session was started, a running session is
            // resumed by logging in again; ensureLoggedIn then calls startTranslate, which stores
            // a new session id.
            if (error.a == 0) {
                // No session was started, nothing to resume
                if (translateSessionId.get() == 0) return;
                if (translating.get()) {  // Log in again, then restart translating
                    ensureLoggedIn(new LoginCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(int errorCode, String error) {
                            utils.showToast(hostActivity, "错误信息:" + error + " code:" + errorCode);
                        }
                    });
                }
            } else {
                // Any other code ends the session the same way as the stop button.
                utils.showToast(hostActivity, "与服务器断开链接,请检查网络");
                error.a();
                // Like the stop button, this path clears translating and resets the button icon.
                translating.set(false);
                hostActivity.runOnUiThread(() -> ((ActivityChatBinding) binding).imgChatstart.setImageResource(R.mipmap.rtvt_start));
                stopVoiceSession();
            }
        }

        @Override
        public final void w0() {}
    }

    /**
     * Passed with every voice buffer; it calls the error's a method and otherwise does nothing.
     */
    public static final class IgnoreErrorCallback implements com.dorrono.rtvtsdk.k_2 {
        @Override
        public final void a(r.e_2 error) {
            error.a();
        }

        @Override
        public final void b() {
        }
    }

    /**
     * A named string list, used for the supported language codes.
     */
    public static final class LanguageList extends ArrayList<String> {
    }

    /**
     * A two-element list in source, target order.
     */
    public static final class LanguagePair extends ArrayList<String> {

        public LanguagePair(String source, String target) {
            super();
            add(source);
            add(target);
        }
    }
}
