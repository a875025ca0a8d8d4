/*
 * Runs the camera translation screen: it binds its layout, may show a one-time guide dialog, gives
 * the preview surface to RTCEnginertvt and registers rtcEventHandle so the engine can call back
 * into Java. toggleTranslate is the start/stop switch: it checks connectivity, then either
 * requests a login token or sends startVideoOCR with the chosen languages. The engine's reply in
 * recieveJsonFromJni sets translating and drives the UI. While translating, the engine calls
 * getBitmap to have each recognized text box rendered as an OpenCV Mat, and gets back their native
 * addresses. onPause and surfaceDestroyed share the closing flag, and onStop and onDestroy save
 * the destination language and log how long the page was open.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.seldara.viitor.R;
import com.seldara.viitor.ZoomImageView;
import com.seldara.viitor.adapter.GuideImagePagerAdapter;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.SubtitleOverlay;
import com.seldara.viitor.utils.Analytics;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.RTVTUtils;
import com.evtator.rtc.RTCEnginertvt;
import com.evtator.rtc.RTCEventHandle;

import app.callbacks.TaskRunnable;
import app.codec.MessageDecoder;
import app.dispatch3.ActionClickListener3;
import app.dispatch3.ClickDispatcher2;
import app.dispatch3.DispatchRunnable3;
import app.dispatch3.LayoutTrimRunnable;
import app.dispatch3.MiscRunnable;
import app.dispatch3.TaskRunnableDispatcher;
import app.ui.result.ActivityResultHandler;
import app.sheets.LoadingDialog;
import app.tasks.UiCallbackTask;
import app.ui.binding.ConstraintGridBinding;
import app.ui.binding.VideoBinding;
import app.ui.binding.SwitchRowBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.msgpack.core.MessagePack;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class VideoActivity extends BaseActivity {

    /**
     * Written from toggleTranslate and from the engine callbacks in recieveJsonFromJni, which pass
     * their UI work to runOnUiThread, so volatile makes each write visible across those threads;
     * true while a frozen "coverview" frame is on screen.
     */
    public volatile boolean coverflag = false;
    /**
     * Three guide pages per set; initViews picks guideA when rtvtUtils.primaryGuide is true and
     * guideB otherwise.
     */
    public final int[] guideA = {R.mipmap.video_guide_a_1, R.mipmap.video_guide_a_2, R.mipmap.video_guide_a_3};
    public final int[] guideB = {R.mipmap.video_guide_b_1, R.mipmap.video_guide_b_2, R.mipmap.video_guide_b_3};
    /**
     * Cleared at the start of every getBitmap call.
     */
    public final ArrayList<BaseStruct.BitmapTextPixel> textPixels = new ArrayList<>();
    /**
     * Set true only when startVideoOCR answers with errcode 0; cleared by onPause and by the stop
     * branch of toggleTranslate.
     */
    public boolean translating = false;
    /**
     * Shared by onPause and surfaceDestroyed: compareAndSet lets only the first of the two queue
     * TaskRunnable(6); the later one finds true and skips it.
     */
    public final AtomicBoolean closing = new AtomicBoolean(false);
    /**
     * Replaced in initViews by an "auto" entry whose display text is a string resource.
     */
    public BaseStruct.LanguageNameShow srcLanguage = new BaseStruct.LanguageNameShow();
    public BaseStruct.LanguageNameShow dstLanguage = new BaseStruct.LanguageNameShow();
    /**
     * Filled by LanguageUtils.fillLanguageLists in initViews, and passed to joinLanguageCodes
     * together with the current source value.
     */
    public final ArrayList srcLanguages = new ArrayList();
    public final ArrayList dstLanguages = new ArrayList();
    public Bitmap pendingBitmap;
    /**
     * Registered in initViews with the GetContent contract, and its result goes to
     * ActivityResultHandler.
     */
    public ActivityResultLauncher<String> pickImageLauncher;
    /**
     * Set in onCreate; onDestroy subtracts it from the current time to report the page duration.
     */
    public long startTimeMillis;
    /**
     * Page name passed with the generic "httplog" events in recieveJsonFromJni.
     */
    public String pageName;
    /**
     * Created in onReady around the layout's logo binding.
     */
    public SubtitleOverlay frameHelper;

    @Override
    public final void onPause() {
        super.onPause();
        // The start button gets its camera icon back together with the flag, so a paused screen
        // never shows a translation as still running.
        translating = false;
        ((VideoBinding) binding).videoStart.setImageResource(R.mipmap.ic_camera_mode);
        // Only the first caller to change closing from false to true queues the background task,
        // so onPause followed by surfaceDestroyed runs it once.
        if (this.closing.compareAndSet(false, true)) {
            this.rtvtUtils.runInBackground(new TaskRunnable(6, this));
        }
    }

    /**
     * Sends a "changeLang" event with a JSON object holding "srcLang" (an array), "dstLang" (a
     * single code), or both, depending on the flags.
     */
    public final void changeLanguage(boolean changesrclang, boolean changedstlang) {
        JSONObject changelang = new JSONObject();
        try {
            if (changesrclang) {
                JSONArray srclangarr = new JSONArray();
                String srcvalue = LanguageUtils.joinLanguageCodes(this.srcLanguage.getValue(), this.srcLanguages);
                // Splits the joined codes on commas and skips empty pieces: a result of "en,,fr"
                // becomes ["en","fr"]; String.split already drops trailing empty pieces.
                String[] langarr = srcvalue.split(",");
                for (String lang : langarr) {
                    if (!TextUtils.isEmpty(lang)) {
                        srclangarr.put(lang);
                    }
                }
                changelang.put("srcLang", srclangarr);
            }
            if (changedstlang) {
                changelang.put("dstLang", dstLanguage.getValue());
            }
            // With both flags false nothing is added, so the method returns before clearing the
            // picture or sending anything to the engine.
            if (changelang.length() == 0) {
                return;
            }
            ((VideoBinding) binding).bg.setImageBitmap(null);

            // The shown picture is cleared first so that no frame rendered for the old languages
            // stays visible after the switch.
            RTCEnginertvt.dealJavaEvent("changeLang", changelang.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始翻译/停止翻译
     */
    public final void toggleTranslate() {
        // Counts as connected only when ConnectivityManager is present and the active network is
        // both available and connected; any other case shows the message for error code -1 and
        // returns.
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) this.rtvtUtils.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                isConnected = true;
            }
        }
        if (!isConnected) {
            this.rtvtUtils.showToast(this.activity, this.rtvtUtils.getErrorMessage(-1), true);
            return;
        }
        BaseStruct.AudioFrom from = BaseStruct.AudioFrom.VoiceTranslate;

        if (!this.translating) {
            // 开始翻译
            final JSONObject[] startocrparm = new JSONObject[1];
            // A one-element array holds the parameter object so it can be passed along while the
            // local variable stays final.
            startocrparm[0] = new JSONObject();
            // Without a login token, the still-empty parameter object goes to VideoOcrCallback
            // through requestLoginToken, and no startVideoOCR is sent here.
            if (this.rtvtUtils.userInfo.loginToken.isEmpty()) {
                this.rtvtUtils.requestLoginToken(new VideoOcrCallback(this, startocrparm[0]));
            } else {
                logWithTag("camera_start_translate", ApiConfig.CAMERA_TRANS);
                // The loading indicator shown here is hidden again in recieveJsonFromJni when the
                // "startVideoOCR" reply arrives.
                this.rtvtUtils.showLoading(this.activity, true);

                JSONArray srclangarr = new JSONArray();
                String srcvalue = LanguageUtils.joinLanguageCodes(this.srcLanguage.getValue(), this.srcLanguages);
                // Same splitting as in changeLanguage: empty pieces are dropped before each code
                // is put into the "srcLang" array.
                String[] langarr = srcvalue.split(",");
                for (String lang : langarr) {
                    if (!TextUtils.isEmpty(lang)) {
                        srclangarr.put(lang);
                    }
                }
                try {
                    startocrparm[0].put("srcLang", srclangarr);
                    startocrparm[0].put("dstLang", this.dstLanguage.getValue());
                } catch (JSONException e) {
                    // If a put fails, only the loading indicator is hidden; the code below still
                    // runs.
                    this.rtvtUtils.showLoading(this.activity, false);

                    e.printStackTrace();
                }
                ((VideoBinding) binding).triangleLayout.setVisibility(View.GONE);
                ((VideoBinding) binding).bg.setImageBitmap(null);
                // Before starting, the overlay layout is hidden, the last picture is cleared and
                // coverflag is reset, so no frozen frame from an earlier run stays on screen.
                coverflag = false;
                // translating stays false here; it becomes true only when the engine answers
                // startVideoOCR with errcode 0.
                RTCEnginertvt.dealJavaEvent("startVideoOCR", startocrparm[0].toString());
            }
        } else {
            // Stopping clears the flag at once, runs MiscRunnable(5) on the UI thread and runs
            // DispatchRunnable3 with an empty JSON object on a new thread, so the UI thread is not
            // blocked.
            this.translating = false;
            runOnUiThread(new MiscRunnable(5, this));
            new Thread(new DispatchRunnable3(10, new JSONObject())).start();
        }
    }

    public final void setPreviewFullWidth(boolean useFullWidth) {
        ViewGroup.LayoutParams layoutParams = ((VideoBinding) binding).triangleLayout.getLayoutParams();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) layoutParams;
        // -1 is LayoutParams.MATCH_PARENT; 0 is ConstraintLayout's match-constraint width, so the
        // layout then spans whatever its constraints allow.
        if (useFullWidth) {
            lp.width = -1;
        } else {
            lp.width = 0;
        }
        ((VideoBinding) binding).triangleLayout.setLayoutParams(lp);
    }

    /**
     * INITIAL_INDEX is 0, so videoStart's ClickHandler gets 9 and the guide pager opens on its
     * first page.
     */
    public static final int INITIAL_INDEX = 0;
    public static final int DEFAULT_INDEX = 0;
    public String audioFromName = BaseStruct.AudioFrom.CameraTrans.name();

    @Override
    public final void initViews() {
        // Back presses go through VideoBackPressedCallback, which is tied to this activity's
        // lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new VideoBackPressedCallback( this));
        this.currentActivity = this;
        this.activity = this;
        this.rtvtUtils.applyWindowStyle(this, false);
        final int backGroundColor = Color.parseColor("#F5ECFF");
        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, so this registration must stay in setup code.
        this.pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultHandler(2, this));
        ((VideoBinding) binding).languageSelection.setOnClickListener(new ActionClickListener3(5, this));
        ((VideoBinding) binding).bg.movePicEvent = new EmptyMovePicListener();
        // Both language chips get the same fill and border colour with a 13dp radius; the right
        // chip shows the source language and the left chip the destination.
        GradientDrawable srcLangBig = this.rtvtUtils.createRoundedBackground(backGroundColor, this.rtvtUtils.dpToPx(13.0f), backGroundColor, 1);
        GradientDrawable dstLangBig = this.rtvtUtils.createRoundedBackground(backGroundColor, this.rtvtUtils.dpToPx(13.0f), backGroundColor, 1);
        ((VideoBinding) binding).videoStartRight.setBackground(srcLangBig);
        ((VideoBinding) binding).videoStartLeft.setBackground(dstLangBig);
        ((VideoBinding) binding).banner.setOnClickListener(new ClickDispatcher2(7, this));
        VectorDrawableCompat res = VectorDrawableCompat.create(getResources(), R.drawable.live_exchange, this.activity.getTheme());
        // As a colour int, -1 is 0xFFFFFFFF, opaque white.
        res.setTint(-1);
        ((VideoBinding) binding).close.setImageDrawable(res);
        ((VideoBinding) binding).bannerLayout.setOnClickListener(new ClickDispatcher2(7, this));
        // From here on the engine delivers its events to rtcEventHandle, including the getBitmap
        // and recieveJsonFromJni callbacks.
        RTCEnginertvt.setRTCEventHandle(this.rtcEventHandle);
        // The lists are filled before the languages are resolved, since changeLanguage and
        // toggleTranslate pass srcLanguages to joinLanguageCodes.
        LanguageUtils.fillLanguageLists(this, this.rtvtUtils, this.srcLanguages, this.dstLanguages);
        String showName = getString(R.string.LanguageControllerView_031);
        // The source always starts as "auto" on entering the page; only the destination comes from
        // the saved setting that onStop writes.
        this.srcLanguage = new BaseStruct.LanguageNameShow(showName, "auto");
        this.dstLanguage = LanguageUtils.resolveLanguageDisplay(this, this.rtvtUtils, this.rtvtUtils.savedDstLanguage, "en");
        ((VideoBinding) binding).videoStartRight.setText(this.srcLanguage.showName);
        ((VideoBinding) binding).videoStartLeft.setText(this.dstLanguage.showName);
        // The close view's enabled state follows the source language, which at this point is
        // "auto".
        LanguageUtils.applyEnabledState(((VideoBinding) binding).close, this.srcLanguage);
        ((VideoBinding) binding).close.setOnClickListener(new VideoLanguageClickListener(this, 2));
        ((VideoBinding) binding).videoPreview.setZOrderOnTop(true);
        ((VideoBinding) binding).videoPreview.setZOrderMediaOverlay(true);
        ((VideoBinding) binding).videoPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The engine draws the camera preview onto this surface as soon as it exists.
                RTCEnginertvt.setPreview(((VideoBinding) binding).videoPreview.getHolder().getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Losing the surface queues the same background task as onPause, guarded by the
                // same flag, so it runs once whichever comes first.
                if (closing.compareAndSet(false, true)) {
                    rtvtUtils.runInBackground(new TaskRunnable(6, VideoActivity.this));
                }
            }
        });
        ((VideoBinding) binding).videoStartRight.setOnClickListener(new VideoLanguageClickListener(this, 0));
        ((VideoBinding) binding).videoStartLeft.setOnClickListener(new VideoLanguageClickListener(this, 1));
        ((VideoBinding) binding).videoStart.setOnClickListener(new ClickHandler(INITIAL_INDEX + 9, this));
        rtvtUtils.runInBackground(new LayoutTrimRunnable(5, this));
        final RTVTUtils rTVTUtils = this.rtvtUtils;
        // The guide dialog is built only when "VideoGuide" is not marked as shown; otherwise
        // initViews ends here.
        if (!rTVTUtils.isGuideShown("VideoGuide")) {
            int resClickPassthrough = R.layout.video_translate_guide;
            // Each required child is looked up in turn, and id is updated before each lookup, so
            // if one is null the exception below names exactly that view.
            View v = getLayoutInflater().inflate(resClickPassthrough, null, false);
            int id = R.id.banner;
            ImageView resOneImg = (ImageView) ViewBindings.findChildViewById(v, id);
            if (resOneImg != null) {
                id = R.id.close;
                if (((ImageView) ViewBindings.findChildViewById(v, id)) != null) {
                    id = R.id.image_close;
                    AppCompatImageView imageClose = (AppCompatImageView) ViewBindings.findChildViewById(v, id);
                    if (imageClose != null) {
                        id = R.id.layout_button;
                        LinearLayout layoutLayoutButton = (LinearLayout) ViewBindings.findChildViewById(v, id);
                        if (layoutLayoutButton != null) {
                            id = R.id.layout_guide;
                            ConstraintLayout layoutLayoutGuide = (ConstraintLayout) ViewBindings.findChildViewById(v, id);
                            if (layoutLayoutGuide != null) {
                                id = R.id.video_start_left;
                                TextView dstLangTxt = (TextView) ViewBindings.findChildViewById(v, id);
                                if (dstLangTxt != null) {
                                    id = R.id.video_start_right;
                                    TextView srcLangTxt = (TextView) ViewBindings.findChildViewById(v, id);
                                    if (srcLangTxt != null) {
                                        id = R.id.viewpage;
                                        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(v, id);
                                        if (viewPager != null) {
                                            SwitchRowBinding viewSetBinding = new SwitchRowBinding((ConstraintLayout) v, resOneImg, imageClose, layoutLayoutButton, layoutLayoutGuide, dstLangTxt, srcLangTxt, viewPager);
                                            srcLangTxt.setText(this.srcLanguage.showName);
                                            dstLangTxt.setText(this.dstLanguage.showName);
                                            int GuideColor = Color.parseColor("#F5ECFF");
                                            GradientDrawable GuideGradient = this.rtvtUtils.createRoundedBackground(GuideColor, this.rtvtUtils.dpToPx(13.0f), GuideColor, 1);
                                            srcLangTxt.setBackground(GuideGradient);
                                            dstLangTxt.setBackground(GuideGradient);
                                            // The dialog wraps the whole guide view, and
                                            // DialogClickListener receives the dialog so the
                                            // button row can act on it.
                                            Dialog transVideoGuidencDailog = DialogUtils.createDialog(this.currentActivity, v, -1, -1);
                                            View.OnClickListener onClickListener = new DialogClickListener(this, transVideoGuidencDailog, 1);
                                            layoutLayoutButton.setOnClickListener(onClickListener);
                                            BaseActivity guideDialogBase = this.currentActivity;
                                            // Picks one of the two three-page sets; the boxed list
                                            // from the stream replaces the empty list assigned
                                            // just before it.
                                            int[] guideTargetRes = this.rtvtUtils.primaryGuide ? this.guideA : this.guideB;
                                            GuideImagePagerAdapter guideAdapter = new GuideImagePagerAdapter();
                                            guideAdapter.imageIds = new ArrayList<>();
                                            guideAdapter.activity = guideDialogBase;
                                            guideAdapter.imageIds = Arrays.stream(guideTargetRes).boxed().collect(Collectors.toList());
                                            viewPager.setAdapter(guideAdapter);
                                            viewPager.setCurrentItem(INITIAL_INDEX);
                                            // PageIndicatorListener gets the whole guide binding,
                                            // so page changes can update views other than the
                                            // pager.
                                            PageIndicatorListener overlayPageIndicatorListener = new PageIndicatorListener(viewSetBinding);
                                            viewPager.addOnPageChangeListener(overlayPageIndicatorListener);
                                            transVideoGuidencDailog.show();
                                            // Returning here skips the throw below; the throw is
                                            // reached only when one of the guide's views is
                                            // missing.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName turns the id of the first missing view into its full resource name
            // for the message.
            String missId = v.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missId));
        }
    }

    @Override
    public final ViewBinding inflateBinding() {
        View v = LayoutInflater.from(this).inflate(R.layout.activity_video, null, false);
        // Same lookup order as in the guide: id always holds the view currently being looked up,
        // so the exception names the first child that is missing.
        int id = R.id.bg;
        ZoomImageView bg = (ZoomImageView) ViewBindings.findChildViewById(v, id);
        if (bg != null) {
            id = R.id.banner;
            ImageView binner = (ImageView) ViewBindings.findChildViewById(v, id);
            if (binner != null) {
                id = R.id.banner_layout;
                LinearLayout binner_layout = (LinearLayout) ViewBindings.findChildViewById(v, id);
                if (binner_layout != null) {
                    id = R.id.close;
                    ImageView close = (ImageView) ViewBindings.findChildViewById(v, id);
                    if (close != null) {
                        id = R.id.logo;
                        View logoView = ViewBindings.findChildViewById(v, id);
                        if (logoView != null) {
                            // The logo is an included layout, so it gets its own
                            // ConstraintGridBinding rather than a plain view.
                            ConstraintGridBinding logo = ConstraintGridBinding.bind(logoView);
                            id = R.id.language_selection;
                            LinearLayout language_selection = (LinearLayout) ViewBindings.findChildViewById(v, id);
                            if (language_selection != null) {
                                id = R.id.title_layout;
                                ConstraintLayout title_layout = (ConstraintLayout) ViewBindings.findChildViewById(v, id);
                                if (title_layout != null) {
                                    id = R.id.top_layout;
                                    ConstraintLayout top_layout = (ConstraintLayout) ViewBindings.findChildViewById(v, id);
                                    if (top_layout != null) {
                                        id = R.id.triangle_layout;
                                        LinearLayout triangle_layout = (LinearLayout) ViewBindings.findChildViewById(v, id);
                                        if (triangle_layout != null) {
                                            id = R.id.video_preview;
                                            SurfaceView video_preview = (SurfaceView) ViewBindings.findChildViewById(v, id);
                                            if (video_preview != null) {
                                                id = R.id.video_start;
                                                AppCompatImageView video_start = (AppCompatImageView) ViewBindings.findChildViewById(v, id);
                                                if (video_start != null) {
                                                    id = R.id.video_start_left;
                                                    AppCompatTextView video_start_left = (AppCompatTextView) ViewBindings.findChildViewById(v, id);
                                                    if (video_start_left != null) {
                                                        id = R.id.video_start_right;
                                                        AppCompatTextView video_start_right = (AppCompatTextView) ViewBindings.findChildViewById(v, id);
                                                        if (video_start_right != null) {
                                                            id = R.id.zoom_view;
                                                            ZoomImageView zoom_view = (ZoomImageView) ViewBindings.findChildViewById(v, id);
                                                            if (zoom_view != null) {
                                                                // The root view is cast to ConstraintLayout; all
                                                                // fourteen children must be present to reach this
                                                                // return.
                                                                return new VideoBinding((ConstraintLayout) v, bg, binner, binner_layout, close, logo, language_selection, title_layout, top_layout, triangle_layout, video_preview, video_start, video_start_left, video_start_right, zoom_view);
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
        // Reached only when a lookup above returned null.
        String noIdString = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(noIdString));
    }


    @Override
    public final void onResume() {
        super.onResume();
        // onPause clears translating, so video is switched back on here only if a successful
        // startVideoOCR reply set the flag again after the pause.
        if (this.translating) {
            RTCEnginertvt.setVideoStat(true);
        }
    }

    @Keep
    RTCEventHandle rtcEventHandle = new VideoActivityHolder(this) {
        @Override
        public long[] getBitmap(final  String str) {
            // Takes one OCR result as JSON and returns one native Mat address for each text box
            // that could be rendered.
            VideoActivity.this.textPixels.clear();
            JSONArray linesss = null;
            JSONArray ocrresultss = null;
            JSONArray ocrpointsxss = null;
            JSONArray ocrpointsyss = null;
            try {
                JSONObject jSONObject = new JSONObject(str);
                // The colour arrays are read only so that a missing key throws; any missing array
                // logs error 995 and returns an empty array.
                jSONObject.getJSONArray("backcolor");
                jSONObject.getJSONArray("textcolor");
                ocrresultss = jSONObject.getJSONArray("ocrresult");
                ocrpointsxss = jSONObject.getJSONArray("pointsx");
                ocrpointsyss = jSONObject.getJSONArray("pointsy");
                linesss = jSONObject.getJSONArray("lines");
            } catch (JSONException e) {
                e.printStackTrace();
                VideoActivity.this.sendLog("getBitmap", ApiConfig.CAMERA_TRANS, 995, e.getMessage());
                return new long[0];
            }
            // The loop runs over "ocrresult"; if "pointsx", "pointsy" or "lines" is shorter, the
            // exception for that entry is caught below and the loop goes on.
            int count = ocrresultss.length();
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < count; i++) {
                try {
                    JSONArray ocrpointsxIndex = ocrpointsxss.getJSONArray(i);
                    JSONArray ocrpointsyIndex = ocrpointsyss.getJSONArray(i);
                    int lines = 0;
                    ArrayList list = new ArrayList();
                    BaseStruct.BitmapTextPixel textpixelinfo = new BaseStruct.BitmapTextPixel();
                    textpixelinfo.text = ocrresultss.getString(i);
                    // Reads exactly four corners, taking the x values from pointsx[i] and the y
                    // values from pointsy[i]; fewer than four values throws for this entry.
                    while (lines < 4) {
                        Pair pair = new Pair(Double.valueOf(ocrpointsxIndex.getDouble(lines)), Double.valueOf(ocrpointsyIndex.getDouble(lines)));
                        list.add(pair);
                        textpixelinfo.pairsPixel[lines] = pair;
                        lines++;
                    }
                    // distance0 is the longer of edges 0-1 and 2-3, and distance1 the longer of
                    // 0-3 and 1-2; with corners (0,0),(20,0),(20,60),(0,60), distance0 is 20 and
                    // distance1 is 60.
                    double distance0 = Math.max(distance((Pair) list.get(0), (Pair) list.get(1)), distance((Pair) list.get(2), (Pair) list.get(3)));
                    double distance1 = Math.max(distance((Pair) list.get(0), (Pair) list.get(3)), distance((Pair) list.get(1), (Pair) list.get(2)));
                    int linesflag = linesss.getInt(i);
                    boolean isnarrowstr = false;
                    // A box counts as narrow when distance1 is at least 1.5 times distance0 and it
                    // holds one line: the 20 by 60 box gives 3.0, which is narrow if lines is 1.
                    if (distance1 / distance0 >= 1.5d && linesflag == 1) {
                        isnarrowstr = true;
                    }
                    // The int cast truncates, so an edge of 0.7 becomes 0. A zero distance0 makes
                    // the ratio above infinite or NaN, but such boxes are skipped below anyway.
                    int textboundingbox_height = (int) distance0;
                    int textboundingbox_width = (int) distance1;
                    String sourceText = textpixelinfo.text;
                    if (textboundingbox_height <= 0 || textboundingbox_width <= 0) {
                        VideoActivity.this.sendLog("getBitmap", ApiConfig.CAMERA_TRANS, 995, "text_box_width or text_box_height <=0");
                    } else {
                        Bitmap gdi_bitmap;
                        // The OCR text is normalized for the destination code before rendering;
                        // every box is drawn in black on white.
                        String targetText = VideoActivity.this.rtvtUtils.normalizeText(sourceText, VideoActivity.this.dstLanguage.codeValue);
                        // Narrow boxes are rendered vertically, using a separate renderer when the
                        // destination is "zh"; all others go through the horizontal renderer with
                        // the line count.
                        if (isnarrowstr) {
                            if (VideoActivity.this.dstLanguage.getValue().equals("zh")) {
                                gdi_bitmap = VideoActivity.this.rtvtUtils.renderVerticalZhBitmap(targetText, Color.parseColor("#000000"), Color.parseColor("#FFFFFF"), textboundingbox_height, textboundingbox_width, 0, 0.0f);
                            } else {
                                gdi_bitmap = VideoActivity.this.rtvtUtils.renderVerticalBitmap(targetText, linesflag, Color.parseColor("#000000"), Color.parseColor("#FFFFFF"), textboundingbox_height, textboundingbox_width, 0, 0.0f);
                            }
                        } else {
                            gdi_bitmap = VideoActivity.this.rtvtUtils.renderHorizontalBitmap(targetText, linesflag, Color.parseColor("#000000"), Color.parseColor("#FFFFFF"), textboundingbox_height, textboundingbox_width, 0, 0.0f);
                        }
                        // The rendered bitmap becomes a Mat and is converted into targetMat; the
                        // source Mat and the bitmap are freed right away.
                        Mat srcMat = new Mat();
                        Mat targetMat = new Mat();
                        Utils.bitmapToMat(gdi_bitmap, srcMat);
                        // 去掉透明通道
                        Imgproc.cvtColor(srcMat, targetMat, 3);
                        // Unlike srcMat, targetMat is not released here, because its native
                        // address is what this method returns.
                        srcMat.release();
                        gdi_bitmap.recycle();
                        // The Mat's handle is added only when empty() is false. The returned array
                        // therefore has one entry per rendered box and may be shorter than
                        // "ocrresult", so its positions do not follow the OCR indices.
                        if (targetMat.empty()) {
                            VideoActivity.this.sendLog("getBitmap", ApiConfig.CAMERA_TRANS, 995, "convertMat error");
                        } else {
                            arrayList.add(Long.valueOf(targetMat.nativeObj));
                        }
                    }
                } catch (Exception e5) {
                    // A failure in one box is logged with code 995 and skips only that box.
                    e5.printStackTrace();
                    VideoActivity.this.sendLog("getBitmap", ApiConfig.CAMERA_TRANS, 995, e5.getMessage());
                }
            }
            // toArray never returns null, so the check below fires only when no box was rendered,
            // which includes an empty "ocrresult".
            long[] fd_array = arrayList.stream().mapToLong(new LongUnboxFunction()).toArray();
            if (fd_array == null || fd_array.length == 0) {
                VideoActivity.this.sendLog("getBitmap", ApiConfig.CAMERA_TRANS, 995, "create_bitmap is empty");
            }
            return fd_array;
        }

        /**
         * 计算两点之间的距离
         *
         * @return 距离
         */
        private static double distance(Pair<Double, Double> point1, Pair<Double, Double> point2) {
            // Plain Euclidean distance: (0,0) and (3,4) give 5.
            double d_1 = point1.first - point2.first;
            double d_2 = point1.second - point2.second;
            return Math.sqrt((d_1 * d_1) + (d_2 * d_2));
        }

        @Override
        public void receiveBytesFromJNI(byte[] bytes, int size) {
            // The bytes are decoded as a MessagePack map and copied into a HashMap whose size is
            // not used; a decoding failure only prints a stack trace.
            MessageDecoder decoder = new MessageDecoder();
            decoder.unpacker = MessagePack.newDefaultUnpacker(bytes);
            try {
                new HashMap<>(decoder.readMap()).size();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void recieveJsonFromJni(String evt, String msg) {
            try {
                // Each branch handles one engine event; any JSONException from parsing msg ends up
                // in the shared catch at the bottom.
                if (evt.equals("startVideoOCR")) {
                    JSONObject resultData = new JSONObject(msg);
                    // Hides the loading indicator that toggleTranslate showed, whether the start
                    // succeeded or not.
                    VideoActivity.this.rtvtUtils.showLoading(VideoActivity.this.activity, false);
                    int code = resultData.getInt("errcode");
                    // A missing or non-integer "errcode" makes getInt throw, so such a reply is
                    // only printed.
                    if (code == 0) {
                        VideoActivity.this.rtvtUtils.runInBackground(new MultiActionRunnable(this, resultData, code, 0));
                        // The flag is set here in the callback, not in toggleTranslate, so a
                        // failed start leaves translating false.
                        VideoActivity.this.translating = true;
                        VideoActivity.this.activity.runOnUiThread(new TaskRunnableDispatcher(9, this));
                        return;
                    }
                    // On failure the toast shows the mapped message for the code, while the raw
                    // code and "errmsg" go to VideoOcrLogRunnable in the background.
                    String errMsg = "startVideoOCR error:" + code + " " + resultData.getString("errmsg");
                    RTVTUtils rTVTUtils = VideoActivity.this.rtvtUtils;
                    BaseActivity vActivity = VideoActivity.this.activity;
                    rTVTUtils.showToast(vActivity, rTVTUtils.getErrorMessage(code), true);
                    VideoActivity.this.rtvtUtils.runInBackground(new VideoOcrLogRunnable(this, code, errMsg));
                    return;
                } else if (evt.equals("loginRTVTVideo")) {
                    VideoActivity.this.runOnUiSafe();
                    JSONObject loginData = new JSONObject(msg);
                    // optInt falls back to 0, so a reply without "errcode" is treated as a
                    // successful login.
                    int code2 = loginData.optInt("errcode");
                    String errMsg2 = loginData.optString("errmsg");
                    if (code2 == 0) {
                        return;
                    }
                    RTVTUtils rTVTUtils2 = VideoActivity.this.rtvtUtils;
                    BaseActivity vActivity2 = VideoActivity.this.activity;
                    rTVTUtils2.showToast(vActivity2, rTVTUtils2.getErrorMessage(code2), true);
                    VideoActivity.this.rtvtUtils.runInBackground(new VideoOcrLoginTask(this, code2, errMsg2));
                    return;
                } else if (evt.equals("albumPicTrans")) {
                    VideoActivity.this.runOnUiSafe();

                    // The bitmap is sized to frameMat's columns and rows, as matToBitmap needs
                    // matching sizes.
                    Bitmap lockBmp = Bitmap.createBitmap(VideoActivity.this.rtvtUtils.frameMat.cols(), VideoActivity.this.rtvtUtils.frameMat.rows(), Bitmap.Config.ARGB_8888);
                    // The picture was decoded by imdecode in BGR order; the bitmap takes RGB.
                    Imgproc.cvtColor(VideoActivity.this.rtvtUtils.frameMat, VideoActivity.this.rtvtUtils.frameMat, Imgproc.COLOR_BGR2RGB);
                    Utils.matToBitmap(VideoActivity.this.rtvtUtils.frameMat, lockBmp);
                    // The compressed copy goes to the UI, while the full-size bitmap and the raw
                    // msg go to VideoHistorySaveTask.
                    Bitmap compressBitmap = VideoActivity.this.rtvtUtils.compressBitmap(lockBmp);
                    VideoActivity.this.runOnUiThread(new UiCallbackTask(this, 2, compressBitmap));

                    VideoActivity.this.rtvtUtils.runInBackground(new VideoHistorySaveTask(this, lockBmp, msg));
                    return;
                } else if (evt.equals("hideloading")) {
                    VideoActivity.this.runOnUiSafe();
                    return;
                } else if (evt.equals("coverview")) {
                    VideoActivity.this.runOnUiSafe();
                    // msg must hold at least three comma-separated fields; fewer raise
                    // ArrayIndexOutOfBoundsException, which is not a JSONException and so leaves
                    // this method. For "1,2,0", the first field is "1", which sets coverflag, and
                    // "2" and "0" go to VideoCameraTransTask as strings.
                    String[] vw = msg.split(",");
                    String hideSelect_str = vw[0];
                    String selectScale_str = vw[1];
                    String hideSelect_str2 = vw[2];
                    if (hideSelect_str.equals("1")) {

                        VideoActivity.this.coverflag = true;
                        VideoActivity videoActivity = VideoActivity.this;
                        // Unlike albumPicTrans, the frame is copied into the bitmap without a
                        // channel swap.
                        Bitmap lockBmp2 = Bitmap.createBitmap(videoActivity.rtvtUtils.frameMat.cols(), VideoActivity.this.rtvtUtils.frameMat.rows(), Bitmap.Config.ARGB_8888);
                        Utils.matToBitmap(VideoActivity.this.rtvtUtils.frameMat, lockBmp2);

                        Bitmap compressBitmap2 = VideoActivity.this.rtvtUtils.compressBitmap(lockBmp2);
                        VideoActivity.this.activity.runOnUiThread(new VideoCameraTransTask(this, compressBitmap2, selectScale_str, lockBmp2,hideSelect_str2));
                        // The frozen frame is kept in the picture history as well.
                        VideoActivity.this.rtvtUtils.runInBackground(new VideoHistorySaveTask(this, lockBmp2, msg));
                    } else {
                        // Any first field other than "1" clears the frozen-frame state and runs
                        // TaskRunnable(7) on the UI thread.
                        VideoActivity.this.coverflag = false;
                        VideoActivity.this.activity.runOnUiThread(new TaskRunnable(7, this));
                    }
                    return;
                } else if (evt.equals("addlog")) {
                    // "addlog" events are accepted and ignored.
                    return;
                } else if (evt.equals("shaked_remind")) {
                    VideoActivity.this.runOnUiThread(new ActivityTaskRunnable(3, this));
                    return;
                } else if ("ocr_request_count".equals(evt)) {
                    Analytics.instance.trackOcrRequestCount(msg);
                    return;
                } else if ("ocr_translate_error".equals(evt)) {
                    Analytics.instance.trackOcrTranslateError(msg);
                    return;
                } else if (evt.equals("httplog")) {
                    JSONObject logData = new JSONObject(msg);
                    String eventName = logData.optString("event_name");
                    Analytics analytics = Analytics.instance;
                    // "stopOCRAndSendImage_start", "stopOCRAndSendImage_end",
                    // "sendVideoOcr_start", "sendVideoOcr_end" and "sendVideoImageSync" all reach
                    // analytics.trackHttpLog with the whole msg; the repeated checks further in
                    // can no longer match.
                    if (!"stopOCRAndSendImage_start".equals(eventName)) {
                        if (!"stopOCRAndSendImage_end".equals(eventName)) {
                            if (!"sendVideoOcr_start".equals(eventName)) {
                                if (!"sendVideoOcr_end".equals(eventName)) {
                                    if (!"sendVideoImageSync".equals(eventName)) {
                                        if (!"stopOCRAndSendImage_start".equals(eventName)) {
                                            if (!"stopOCRAndSendImage_end".equals(eventName)) {
                                                // "screen_translate_cost" is dropped without any
                                                // logging.
                                                if (!"screen_translate_cost".equals(eventName)) {
                                                    if (!"sendVideoOcr_start".equals(eventName)) {
                                                        if (!"sendVideoOcr_end".equals(eventName)) {
                                                            if (!"sendVideoImageSync".equals(eventName)) {
                                                                String errorMessage2 = logData.optString("result");
                                                                // Any other event is logged under pageName: with its
                                                                // integer "code" and "result" text when "code" is
                                                                // present, otherwise by name only.
                                                                if (logData.has("code")) {
                                                                    VideoActivity.this.sendLog(eventName, VideoActivity.this.pageName, logData.getInt("code"), errorMessage2);
                                                                    return;
                                                                } else {
                                                                    VideoActivity.this.logWithTag(eventName, VideoActivity.this.pageName);
                                                                    return;
                                                                }
                                                            } else {
                                                                return;
                                                            }
                                                        } else {
                                                            return;
                                                        }
                                                    } else {
                                                        return;
                                                    }
                                                } else {
                                                    return;
                                                }
                                            } else {
                                                return;
                                            }
                                        } else {
                                            return;
                                        }
                                    } else {
                                        analytics.trackHttpLog(msg);
                                        return;
                                    }
                                }
                            }
                            analytics.trackHttpLog(msg);
                            return;
                        }
                    }
                    analytics.trackHttpLog(msg);
                    return;
                } else if (!evt.equals("showStopImage")) {
                    return;
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
                return;
            }
            // showStopImage 只校验数据格式
            try {
                // A malformed "showStopImage" payload is ignored without a log.
                new JSONObject(msg).toString();
            } catch (JSONException ignored) {
            }
        }
    };


    @Override
    public final void onReady() {
        // The overlay helper is built on the logo binding that inflateBinding created.
        this.frameHelper = new SubtitleOverlay(this, ((VideoBinding) binding).logo);
    }



    @Override
    public final void onDestroy() {
        // The analytics session ends before super.onDestroy runs, and the engine stop is queued in
        // the background after it.
        Analytics.INSTANCE.endSession(this.logAgentUtils, Analytics.TrackType.VIDEO);
        super.onDestroy();
        this.rtvtUtils.runInBackground(new VideoStopRunnable());
        long now = System.currentTimeMillis();
        long durationSec = 0L;
        // If startTimeMillis was never set, the reported duration stays 0.
        if (this.startTimeMillis > 0) {
            // in milliseconds
            long diff = now - this.startTimeMillis;
            // Integer division truncates: 12,345 ms becomes 12 seconds.
            durationSec = diff / 1000;  // 转成秒并截断
        }


        HashMap confParams = BaseActivity.createMap("duration_time",durationSec);
        sendLogWithMap("camera_page_exit", ApiConfig.CAMERA_TRANS, confParams);
        // Clears the static loading-dialog reference, so it no longer points at a dialog from this
        // screen.
        LoadingDialog.current = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (this.dstLanguage != null) {
            // Only the destination code is saved, with an empty source, since initViews always
            // starts the source as "auto".
            this.rtvtUtils.saveLanguages(BaseStruct.AudioFrom.CameraTrans, "", this.dstLanguage.codeValue);
        }
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The start time is recorded here so that onDestroy can log how long the page was open.
        this.startTimeMillis = System.currentTimeMillis();
        logWithTag("camera_page_view", ApiConfig.CAMERA_TRANS);
    }

    public static final int REQUEST_CODE = 0;

    /** false while the picture being translated comes from the album rather than the camera. */
    public boolean fromCamera = true;

    /** Shows a message from the album picker's result. */
    public final void text(String message) {
        showToast(message);
    }

    /** After translation stopped: the start button shows start again. */
    public final void runDelayedTask() {
        ((VideoBinding) binding).videoStart.setImageResource(R.mipmap.ic_camera_mode);
    }
}
