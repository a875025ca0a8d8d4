/*
 * Runs a live speech-translation screen. It binds the layout, seeds two greeting messages into a
 * sorted map shown through a MessageAdapter, reads a project id and key from an app asset, listens
 * for headset changes, and starts the native RTC engine with a voice callback. startRecognition
 * signs a token from the pid, the current time in seconds and the key. It creates the client on
 * first use and runs an a_2 task on a new thread behind the loading dialog, or it calls
 * sendRecognition directly when the client's q() check passes. Audio frames reach voiceCallback
 * and go to the client only while sessionId is positive; stopRecognition resets it to zero.
 */
package com.seldara.viitor.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.BackgroundTask;
import com.seldara.viitor.ClientListener;
import com.seldara.viitor.ModelProvider;
import com.seldara.viitor.R;
import com.seldara.viitor.utils.RTVTUtils;
import com.evtator.rtc.RTCEnginertvt;

import adapter.MessageAdapter;
import auth.TokenUtils;
import databinding.FragmentVoiceBinding;
import dialog.LoadingDialog;
import model.Language;
import model.ProjectConfig;
import model.TranslationMessage;
import model.VoiceListener;
import com.seldara.viitor.receiver.HeadsetReceiver;

import i.f2_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class VoiceFragment extends BaseFragment<FragmentVoiceBinding> {
    /**
     * TreeMap keeps its entries in ascending key order; initView seeds keys 1 and 2 and hands this
     * same map to the adapter.
     */
    public TreeMap<Long, TranslationMessage> messages;
    public ListView listView;
    public MessageAdapter adapter;
    public final AtomicInteger counter = new AtomicInteger(0);
    public com.dorrono.rtvtsdk.b_2 rtvtClient;
    public VoiceViewModel viewModel;
    public HeadsetReceiver CustomBroad;
    public boolean stopped = false;
    public final LinkedList<String> languages = new LinkedList<>();
    public ImageView micImage;
    public Language srcLang, dstLang;
    public static final int NONE = 0;
    /**
     * This is only a default; sendRecognition overwrites it before every send.
     */
    public String deviceTag = "12345678";
    /**
     * Zero means there is no session: voiceCallback drops frames while it is zero, and
     * stopRecognition sets it back to zero.
     */
    public final AtomicLong sessionId = new AtomicLong(0);
    /**
     * Counts the frames forwarded by voiceCallback; stopRecognition does not reset it.
     */
    public long sequence = 0;
    /**
     * Read by i to switch the engine's voice state back on after e has switched it off.
     */
    public final AtomicBoolean recording = new AtomicBoolean(false);
    public boolean pendingStart = false;
    /**
     * Built in initView from the asset. startRecognition reads its pid and key, so it is null
     * until initView has run.
     */
    public ProjectConfig rtvtConfig;

    public VoiceFragment() {
        messages = new TreeMap<>();

    }

    @Override
    public FragmentVoiceBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_voice, container, false);
        // i tracks the ID being looked up, so the exception names the first view that is missing.
        // constraintlayout, logoshow and textView2 must exist even though the binding does not
        // take them.
        int i = R.id.constraintlayout;
        ConstraintLayout constraintlayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintlayout);
        if (constraintlayout != null) {
            i = R.id.img_exchage;
            ImageView img_exchage = (ImageView) ViewBindings.findChildViewById(view, i);
            if (img_exchage != null) {
                i = R.id.img_rtvtstart;
                ImageView img_rtvtstart = (ImageView) ViewBindings.findChildViewById(view, i);
                if (img_rtvtstart != null) {
                    i = R.id.img_tts;
                    ImageView img_tts = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (img_tts != null) {
                        i = R.id.logoshow;
                        ImageView logoshow = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (logoshow != null) {
                            i = R.id.showlistview;
                            ListView showlistview = (ListView) ViewBindings.findChildViewById(view, i);
                            if (showlistview != null) {
                                i = R.id.textView2;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView2 != null) {
                                    i = R.id.tv_dstlang;
                                    TextView tv_dstlang = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (tv_dstlang != null) {
                                        i = R.id.tv_srclang;
                                        TextView tv_srclang = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (tv_srclang != null) {
                                            return new FragmentVoiceBinding((ConstraintLayout) view, img_exchage, img_rtvtstart, img_tts, showlistview,tv_dstlang,tv_srclang);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Observer indices 1, 2 and 3 cover the source language, the target language and the
        // language list; index 0 goes to the headset receiver in initView.
        viewModel = (VoiceViewModel) new ModelProvider(this).get(VoiceViewModel.class);
        viewModel.sourceLanguage.d(q(), new VoiceObserver(this, 1));
        viewModel.targetLanguage.d(q(), new VoiceObserver(this, 2));
        viewModel.languageList.d(q(), new VoiceObserver(this, 3));

        return super.A(inflater, container, savedInstanceState);
    }

    @Override
    public void B() {
        // The receiver is unregistered only when it is registered, and the field is then cleared,
        // because unregistering a receiver that is not registered throws IllegalArgumentException.
        // The application context matches the one used for registration.
        if (CustomBroad != null) {
            context.getApplicationContext().unregisterReceiver(CustomBroad);
            CustomBroad = null;
        }
        super.B();
    }

    @Override
    public void initView() {

        // One GradientDrawable instance is set on both labels, so any later change to it shows on
        // both.
        int colorCode = Color.parseColor("#EDE8FF");
        GradientDrawable dd = RTVTUtils.createRoundedBackground(colorCode, 40.0F, colorCode, 1);
        binding.tvSrclang.setBackground(dd);
        binding.tvDstlang.setBackground(dd);

        // Each clickable view gets a VoiceClickListener with its own index: 0 here, 1 and 2 for
        // the language labels, 3 for the start button and 4 for the swap icon.
        binding.imgTts.setOnClickListener(new VoiceClickListener(this, 0));
        //打招呼信息
        messages.put(1L, new TranslationMessage(1L, "欢迎使用Viitor实时语音翻译。\uD83D\uDC46点击上方按钮可切换语言。"
                , "Welcome to ViiTor Translator. \uD83D\uDC46Click the button above to switch language."));
        messages.put(2L, new TranslationMessage(2L, "\uD83D\uDC47点击下方按钮▶\uFE0F开始说话，ViiTor会对所选语言进行识别和翻译。",
                "\uD83D\uDC47Click the button below ▶\uFE0F to start speaking, and ViiTor will recognize the language selected above for translation."));
        binding.tvSrclang.setOnClickListener(new VoiceClickListener(this, 1));

        binding.tvDstlang.setOnClickListener(new VoiceClickListener(this, 2));

        // These fallbacks stay when the asset is missing or unreadable or lacks an entry: PID 0
        // and empty strings.
        long PID = 0;
        String endpoint = "";
        String KEY = "";
        // try-with-resources closes the asset stream. The loop copies it in 1024-byte chunks until
        // read returns -1, so an asset of any size is read whole.
        try (InputStream ins = S().getResources().getAssets().open("address")) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = ins.read(buffer)) != -1) baos.write(buffer, 0, len);
            byte[] data = baos.toByteArray();
            baos.close();
            y1.q_2 map = new y1.q_2(data);
            // Each of pid, endpoint and key is taken only when its entry is present; otherwise the
            // fallback stays.
            HashMap<String, Object> config = new HashMap<>(map.n());
            if (config.containsKey("pid")) {
                PID = RTVTUtils.toLong(config.get("pid"));
            }
            if (config.containsKey("endpoint")) {
                endpoint = (String) config.get("endpoint");
            }
            if (config.containsKey("key")) {
                KEY = (String) config.get("key");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        rtvtConfig = new ProjectConfig(PID, KEY);
        // Guards a repeated initView: the earlier receiver is unregistered before a new one
        // replaces it.
        if (CustomBroad != null) {
            context.getApplicationContext().unregisterReceiver(CustomBroad);
        }
        CustomBroad = new HeadsetReceiver();
        // Headset changes are reported to VoiceObserver index 0.
        CustomBroad.callback = new VoiceObserver(this, 0);
        binding.showlistview.setOnTouchListener(new f2_2(2, this));

        listView = binding.showlistview;
        adapter = new MessageAdapter(context, messages);

        micImage = binding.imgRtvtstart;

        // The filter matches Bluetooth headset connection-state changes and wired headset plug
        // events.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");

        binding.imgRtvtstart.setOnClickListener(new VoiceClickListener(this, 3));

        binding.imgExchage.setOnClickListener(new VoiceClickListener(this, 2 * 2));

        listView.setAdapter(adapter);
        // The receiver is registered on the application context, which is why B unregisters it
        // from that same context.
        context.getApplicationContext().registerReceiver(CustomBroad, intentFilter);
        // The engine is created before its voice callback handler is set; the handler uses index
        // NONE, which is 0.
        RTCEnginertvt.create(context, activity, false);
        RTCEnginertvt.setVoiceCallbackHandle(new VoiceHandler(this, NONE));
    }
    @Keep
    public void voiceCallback(byte[] obj, int length) {
        long sid = sessionId.get();
        if (sid <= 0) return;
        sequence++;

        rtvtClient.r(sid, sequence, obj, System.currentTimeMillis(), new VoiceHandler(this, 2));
    }
    public void showLanguageDialog(boolean isSrc) {
        Context ctx = context;

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ctx);
        LayoutInflater inflater = LayoutInflater.from(context);

        // The layout is inflated without a parent; list_view must exist, or a NullPointerException
        // naming its ID is thrown.
        View rootView = inflater.inflate(R.layout.bottom_select, null, false);

        int id = R.id.list_view;
        ListView listView = (ListView) ViewBindings.findChildViewById(rootView, id);

        if (listView == null) {
            // 获取布局中 ListView 的 ID 名称（用于报错信息）
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // 将布局设置给 Dialog
        bottomSheetDialog.setContentView((LinearLayout) rootView);
        // The root must be a LinearLayout, or the cast above throws. The adapter shows the shared
        // languages list as it stands when the dialog opens.
        ArrayAdapter<String> adapterr = new ArrayAdapter<String>(m(), R.layout.item_for_custom_spinner, languages);
        listView.setAdapter(adapterr);
        // The item listener receives isSrc and the dialog, so one dialog layout serves both the
        // source and the target choice.
        listView.setOnItemClickListener(new LanguageItemClickListener(this, isSrc, bottomSheetDialog));

        bottomSheetDialog.show();
    }
    public void startRecognition(VoiceHandler handle) {
        // The token time is in whole seconds; for example, 12345 ms since the epoch gives 12.
        long creationTs = System.currentTimeMillis() / 1000;
        String token = TokenUtils.createToken(rtvtConfig.pid, creationTs, rtvtConfig.key);
        // A new attempt is made when there is no client yet or its q() check fails; the client is
        // created only once and then reused. Otherwise the request goes straight to
        // sendRecognition.
        if (rtvtClient == null || !rtvtClient.q()) {
            if (rtvtClient == null) {
                rtvtClient = com.dorrono.rtvtsdk.b_2.o(rtvtConfig.pid, new ClientListener(1, this), activity);
            }
            // The loading dialog shows while the a_2 task runs on its own thread, so the UI thread
            // is not blocked; its RecognitionCallback carries index 1 and the caller's handler.
            LoadingDialog.getInstance(context).show();
            new Thread(new com.dorrono.rtvtsdk.a_2(rtvtClient, new RecognitionCallback(this, handle, 1), token, creationTs)).start();
        } else sendRecognition(handle);
    }
    public void stopRecognition() {
        // Local audio stops first; then the client is told to end the current session id before
        // that id is zeroed. With no client, only the local state is reset.
        rtvtUtils.stopAudio();
        if (rtvtClient != null) rtvtClient.t(sessionId.get());
        sessionId.set(0);
        RTCEnginertvt.setVoiceStat(false);
    }
    public final VoiceHandler listener = new VoiceHandler(this,3);

    public void sendRecognition(VoiceListener handle) {
        // srcLang, dstLang and rtvtClient must be set before this call, or a NullPointerException
        // follows.
        String from = srcLang.code, to = dstLang.code;
        boolean one2N = binding.imgTts.isSelected();
        // deviceTag is recomputed on every send: a fixed value when isGoogleVersion is true,
        // otherwise BRAND_BOARD_MODEL from the build info, so brand X, board Y and model Z give
        // X_Y_Z.
        deviceTag =rtvtUtils.isGoogleVersion()?"7788521":android.os.Build.BRAND+"_"+android.os.Build.BOARD+"_"+android.os.Build.MODEL;
        // The reply callback uses index NONE, unlike the index 1 used on startRecognition's
        // connect path.
        rtvtClient.s(from, to, true,
                "xiaomi", deviceTag, new RecognitionCallback(this, handle, NONE));
    }

    @Override
    public void e() {
        // Marks the screen stopped, stops local audio and switches the engine's voice state off. i
        // reverses the flag and turns voice back on only while recording is set.
        stopped = true;
        rtvtUtils.stopAudio();
        RTCEnginertvt.setVoiceStat(false);
    }

    @Override
    public void F(boolean hidden) {
        if (hidden) {
            // When hidden, task code 9 is queued and the start icon is reset; becoming visible
            // does nothing here.
            rtvtUtils.executor.execute(new BackgroundTask(9));
            binding.imgRtvtstart.setImageResource(R.mipmap.video_start);
        }
    }

    @Override
    public void i() {
        super.i();
        stopped = false;
        if (recording.get()) RTCEnginertvt.setVoiceStat(true);
    }

    @Override
    public void M() {
        super.M();
        // Audio is stopped before task code 8 is queued.
        rtvtUtils.stopAudio();
        rtvtUtils.executor.execute(new BackgroundTask(8));
    }

    @Override
    public void z(@Nullable Bundle savedInstanceState) {
        super.z(savedInstanceState);
        // 保留实例（含严格模式检查）
        setRetainInstance(true);
    }
    @Override
    public void H() {
        super.H();
    }
    @Override
    public void J() {
        super.J();
    }
}
