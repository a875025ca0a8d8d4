/*
 * Runs live video OCR translation through the RTCEnginertvt engine. setupViews binds the layout,
 * registers rtcEventHandle as the engine callback, passes the shared cover Mat and the preview
 * surface to the engine, fills and sorts the source and destination language lists, and restores
 * the languages saved in onPause. toggleOcr sends a startVideoOCR event built from the chosen
 * languages; recieveJsonFromJni handles the reply by setting isOcrRunning and the button image.
 * getBitmap turns JSON OCR results into native Mats, and the coverview action shows the shared
 * cover Mat as a bitmap. isOcrRunning is the shared state that toggleOcr and resumeVideoStat read
 * and that stopping and onDestroy clear.
 */
package com.seldara.viitor;

import androidx.viewbinding.ViewBindings;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.utils.RTVTUtils;
import com.evtator.rtc.RTCEnginertvt;
import com.evtator.rtc.RTCEventHandle;

import androidx.viewbinding.ViewBinding;
import chatui.LanguageAdapter;
import codec.ByteMapReader;
import dialogbinding.DialogLanguageBinding;
import drawable.SvgDrawable;
import helper.CustomThreadPool;
import sorting.OrderComparator;
import viewbinding.VideoActivityBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class VideoActivity extends BaseActivity {
    /**
     * Both are set to this activity in setupViews and stay null until then; the callbacks and
     * dialogs reach the UI thread and the dialog context through them.
     */
    public VideoActivity mainActivity, dialogActivity;
    /**
     * Becomes true only when a startVideoOCR reply with errcode 0 is handled; toggleOcr uses it to
     * decide between starting and stopping.
     */
    public boolean isOcrRunning = false;
    public static final int INITIAL_STATE = 0;
    /**
     * The current selections; setupViews may replace them with items from the lists, or with empty
     * items when a saved code or default name isn't found.
     */
    public RTVTUtils.LanguageItem srcLang = new RTVTUtils.LanguageItem();
    public RTVTUtils.LanguageItem dstLang = new RTVTUtils.LanguageItem();
    /**
     * Filled from rtvtUtils.languageMap during setupViews and then sorted; when the source is
     * auto, toggleOcr sends every code in the source list.
     */
    public final ArrayList<RTVTUtils.LanguageItem> srcLanguageList = new ArrayList<>();
    public final ArrayList<RTVTUtils.LanguageItem> dstLanguageList = new ArrayList<>();

    @Keep
    RTCEventHandle rtcEventHandle = new RTCEventHandle() {
        @Override
        public long[] getBitmap(String str) {
            JSONArray results = null;
            JSONArray pointsX = null;
            JSONArray pointsY = null;
            JSONArray textcolor = null;
            JSONArray backColor = null;
            JSONArray lines = null;
            try {
                JSONObject jsonObject = new JSONObject(str);
                backColor = jsonObject.getJSONArray("backcolor");
                textcolor = jsonObject.getJSONArray("textcolor");
                results = jsonObject.getJSONArray("ocrresult");
                pointsX = jsonObject.getJSONArray("pointsx");
                pointsY = jsonObject.getJSONArray("pointsy");
                lines = jsonObject.getJSONArray("lines");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int resultsSize = results.length();
            List<Long> returnData = new ArrayList<>();
            for (int i = 0; i < resultsSize; i++) {
                try {
                    JSONArray x = pointsX.getJSONArray(i);
                    JSONArray y = pointsY.getJSONArray(i);
                    JSONArray txtColor = textcolor.getJSONArray(i);
                    JSONArray bagColor = backColor.getJSONArray(i);

                    Bitmap bitmap = null;
                    List<Pair<Double, Double>> corners = new ArrayList<>();
                    // Each region has exactly four corners, read as indices 0 to 3 from its own x
                    // and y arrays.
                    for (int j = 0; j < 4; j++) {
                        double _x = x.getDouble(j);
                        double _y = y.getDouble(j);
                        corners.add(new Pair<>(_x, _y));
                    }
                    // 计算每条边的长度
                    // Calculate the length of each side of the rectangle
                    double edgeLength01 = distance(corners.get(0), corners.get(1));  // Top edge
                    double edgeLength23 = distance(corners.get(2), corners.get(3));  // Bottom edge
                    double edgeLength03 = distance(corners.get(0), corners.get(3));  // Left edge
                    double edgeLength12 = distance(corners.get(1), corners.get(2));  // Right edge

                    // Determine width and height based on edge lengths
                    double w = Math.max(edgeLength01, edgeLength23);
                    // The longer of each pair of opposite edges is taken, so skewed regions still
                    // fit: corners (0,0), (100,0), (98,30), (0,30) give w = max(100, 98) = 100 and
                    // h = max(30, sqrt(4+900)) ≈ 30.07.
                    double h = Math.max(edgeLength03, edgeLength12);
                    String mresult = results.getString(i);
                    int mline = lines.getInt(i);
                    // The color channels are stored in reverse order, so index 2 is red, 1 is
                    // green and 0 is blue.
                    int backcolor = Color.rgb(bagColor.getInt(2), bagColor.getInt(1), bagColor.getInt(0));
                    int fontColor = Color.rgb(txtColor.getInt(2), txtColor.getInt(1), txtColor.getInt(0));
                    fontColor = Color.parseColor("#000000");
                    // A region is vertical only with a single line and a height at least 1.5 times
                    // its width, e.g. w 40 and h 120 give 3.0 and count as vertical, while a
                    // region with two lines never does.
                    boolean isVertical = (h / w >= 1.5 && mline == 1);

                    // The casts truncate, so a region under one pixel in either direction gets no
                    // bitmap.
                    if ((int) w > 0 && (int) h > 0) {
                        if (isVertical) {
                            // Vertical text for a zh destination uses its own renderer, which
                            // takes no line count.
                            if (dstLang.code.equals("zh")) {
                                bitmap = rtvtUtils.createVerticalZhTextBitmap(mresult, fontColor, backcolor, (int) w, (int) h);
                            } else {
                                bitmap = rtvtUtils.createVerticalTextBitmap(mresult, mline, fontColor, backcolor, (int) w, (int) h);
                            }
                        } else {
                            bitmap = rtvtUtils.createTextBitmap(mresult, mline, fontColor, backcolor, (int) w, (int) h);
                        }

                        // The bitmap is copied into src and color-converted into dst; only src is
                        // released, because dst's native address is what this method returns.
                        Mat src = new Mat();
                        Mat dst = new Mat();
                        Utils.bitmapToMat(bitmap, src);
                        Imgproc.cvtColor(src, dst, 3);
                        src.release();

                        // An empty result adds nothing, which is another way a region drops out of
                        // the returned array.
                        if (!dst.empty()) {
                            returnData.add(dst.nativeObj);
                        } else {
                            androidx.activity.x_2.e0("convertMat error");
                        }
                    }
                } catch (Exception e) {
                    // A failure in one region, such as a short array or a bad number, is printed
                    // and skips only that region.
                    e.printStackTrace();
                }
            }

            // Unboxes the collected addresses into the long array the callback returns.
            return returnData.stream().mapToLong((x) -> x).toArray();
        }

        // Euclidean distance between two points, e.g. (0,0) and (3,4) give 5.
        public static double distance(Pair<Double, Double> p1, Pair<Double, Double> p2) {
            return Math.sqrt(Math.pow(p1.first - p2.first, 2) + Math.pow(p1.second - p2.second, 2));
        }

        @Override
        public void recieveJsonFromJni(String action, String data) {
            try {
                if (action.equals("startVideoOCR")) {
                    JSONObject object = new JSONObject(data);
                    // The loading indicator shown by toggleOcr is hidden whether the start
                    // succeeded or not.
                    rtvtUtils.showLoading(mainActivity, false);
                    int errcode = object.getInt("errcode");
                    if (errcode != 0) {
                        androidx.activity.x_2.e0("startVideoOCR error:" + errcode + " " + object.getString("errmsg"));
                        // Known error codes show their mapped message; any other code shows the
                        // generic network error string.
                        if (rtvtUtils.errorMessages.get(errcode) != null) {
                            rtvtUtils.showMessage(dialogActivity, "startVideoOCR error:" + rtvtUtils.errorMessages.get(errcode));
                        } else {
                            rtvtUtils.showMessage(mainActivity, getString(R.string.network_error));
                        }
                    } else {
                        // The flag is set on the calling thread, and only the button image change
                        // is posted to the UI thread.
                        isOcrRunning = true;
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((VideoActivityBinding) binding).startvideo.setImageResource(R.mipmap.video_stop);
                            }
                        });
                    }
                } else if (action.equals("coverview")) {
                    // At least three comma-separated fields are read; any fields after the third
                    // are ignored.
                    String[] items = data.split(",");
                    String type = items[0];
                    String resultText = items[1];
                    String textcolor = items[2];
                    // Type 1 copies the shared cover Mat into a new bitmap of the same size and
                    // shows it with the text and color; any other type clears the cover image.
                    if (type.equals("1")) {
                        int mw = rtvtUtils.coverMat.cols(), mh = rtvtUtils.coverMat.rows();
                        Bitmap bitmapResult = Bitmap.createBitmap(mw, mh, Bitmap.Config.ARGB_8888);
                        Utils.matToBitmap(rtvtUtils.coverMat, bitmapResult);
                        // The bitmap copy happens on the calling thread; only the view update runs
                        // on the UI thread.
                        mainActivity.runOnUiThread(new CoverViewRunnable(bitmapResult, this, resultText, textcolor));

                    } else {
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((VideoActivityBinding) binding).coverImageView.setImageBitmap(null);
                            }
                        });
                    }

                } else if (action.equals("addlog")) {

                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void receiveBytesFromJNI(byte[] bytes, int len) {
            ByteMapReader reader = new ByteMapReader(bytes);
            try {
                Map<?, ?> map = new HashMap<>(reader.readMap());
                int size = map.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void cleanupAsync() {
        // Engine cleanup is queued on the rtvtUtils executor instead of running on the calling
        // thread.
        rtvtUtils.executor.execute(new EngineTask(2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // INSTANCE is static, so clearing it here affects every user of CustomThreadPool.
        CustomThreadPool.INSTANCE = null;
        isOcrRunning = false;
        rtvtUtils.runTask(new EngineTask(3));
        ((VideoActivityBinding) binding).startvideo.setImageResource(R.mipmap.video_start);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only non-empty codes are written, so an empty selection never overwrites a stored one;
        // commit writes synchronously, and setupViews reads the same keys back.
        String srcLangCode = srcLang.code;
        String dstLangCode = dstLang.code;
        if (!srcLangCode.isEmpty()) {
            rtvtUtils.editor.putString("video_src", srcLangCode);
        }
        if (!dstLangCode.isEmpty()) {
            rtvtUtils.editor.putString("video_dst", dstLangCode);
        }
        rtvtUtils.editor.commit();
    }

    @Override
    public final void resumeVideoStat() {
        // Only a session that was running turns the engine's video state back on.
        if (isOcrRunning) {
            RTCEnginertvt.setVideoStat(true);
        }
    }

    @Override
    public final ViewBinding inflateBinding() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_video, null, false);
        // id always holds the view currently being checked, so the exception names the first
        // required view that is missing.
        int id = R.id.coverImageView;
        AppCompatImageView coverImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.coverImageView);
        if (coverImageView != null) {
            id = R.id.img_back_voice;
            AppCompatImageView imgBackVoice = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.img_back_voice);
            if (imgBackVoice != null) {
                id = R.id.img_exchage;
                ImageView imgExchage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_exchage);
                if (imgExchage != null) {
                    id = R.id.preview_surface;
                    SurfaceView previewSurface = (SurfaceView) ViewBindings.findChildViewById(rootView, R.id.preview_surface);
                    if (previewSurface != null) {
                        id = R.id.startvideo;
                        AppCompatImageView startvideo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.startvideo);
                        if (startvideo != null) {
                            id = R.id.tv_dstlang;
                            TextView tvDstlang = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_dstlang);
                            if (tvDstlang != null) {
                                id = R.id.tv_srclang;
                                TextView tvSrclang = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_srclang);
                                if (tvSrclang != null) {
                                    return new VideoActivityBinding((ConstraintLayout) rootView, coverImageView, imgBackVoice,
                                            imgExchage, previewSurface, startvideo, tvDstlang, tvSrclang);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupViews() {
        // Both fields point at this activity; rtcEventHandle and showLanguageDialog go through
        // them.
        dialogActivity = this;
        mainActivity = this;
        rtvtUtils.setupWindow(this, false);
        // A single drawable instance backs both language labels, so both show any change made to
        // it.
        int strokeColor = Color.parseColor("#80FFFFFF");
        int cornerRadius = rtvtUtils.dp2px(this, 13);
        GradientDrawable langBackground = RTVTUtils.createGradientDrawable(cornerRadius, strokeColor, strokeColor, 1);
        ((VideoActivityBinding) binding).tvSrclang.setBackground(langBackground);
        ((VideoActivityBinding) binding).tvDstlang.setBackground(langBackground);
        SvgDrawable drawableIconLangExchange = SvgDrawable.create(getResources(), R.drawable.ic_lang_exchange, mainActivity.getTheme());
        drawableIconLangExchange.setTint(Color.WHITE);
        ((VideoActivityBinding) binding).imgExchage.setImageDrawable(drawableIconLangExchange);
        ((VideoActivityBinding) binding).imgBackVoice.setOnClickListener(new VideoActionClickListener(this, 0));

        // 设置引擎回调
        RTCEnginertvt.setRTCEventHandle(rtcEventHandle);

        // 设置覆盖层
        RTCEnginertvt.setCoverView(rtvtUtils.coverMat.nativeObj);

        // 设置语言选项面板
        rtvtUtils.languageMap.forEach(new LanguageCollector(0, this));
        // The two lists are sorted with different comparators, so they can order the same
        // languages differently.
        Collections.sort(srcLanguageList, new OrderComparator(2));

        Collections.sort(dstLanguageList, new LanguageComparator(0));

        // 获取之前选择的语言
        String srcLangFromSharePref = rtvtUtils.savedSettings.getOrDefault("video_src", "");
        // These keys match the ones onPause writes; an empty default means nothing was saved.
        String dstLangFromSharePref = rtvtUtils.savedSettings.getOrDefault("video_dst", "");

        // Defaults apply unless both codes were saved: the source becomes the auto entry, and the
        // destination is looked up by name in the source list, English or 中文 depending on
        // isPrimaryLocale.
        if (srcLangFromSharePref.isEmpty() || dstLangFromSharePref.isEmpty()) {
            // 设置默认语言
            RTVTUtils.LanguageDefaults defaultLang = rtvtUtils.languageMap.get("auto");
            // srcLang keeps its initial item and only gets a new code and name, whereas dstLang is
            // replaced, and becomes an empty item if no entry has that name.
            srcLang.code = defaultLang.code;
            if (rtvtUtils.isPrimaryLocale) {
                srcLang.name = defaultLang.primaryName;
                dstLang = srcLanguageList.stream().filter((p) -> p.name.equals("English")).findAny().orElse(new RTVTUtils.LanguageItem());  // 赋予默认值
            } else {
                srcLang.name = defaultLang.secondaryName;
                dstLang = srcLanguageList.stream().filter((p) -> p.name.equals("中文")).findAny().orElse(new RTVTUtils.LanguageItem());  // 赋予默认值
            }
        } else if (!srcLanguageList.isEmpty()) {
            // 从之前选择获取
            srcLang = srcLanguageList.stream().filter((p) -> p.code.equals(srcLangFromSharePref)).findAny().orElse(new RTVTUtils.LanguageItem());
            // Each saved code is matched in its own list; an unknown code gives an empty
            // LanguageItem, and an empty list keeps the initial items.
            dstLang = dstLanguageList.stream().filter((p) -> p.code.equals(dstLangFromSharePref)).findAny().orElse(new RTVTUtils.LanguageItem());
        }

        ((VideoActivityBinding) binding).tvSrclang.setText(srcLang.name);
        ((VideoActivityBinding) binding).tvDstlang.setText(dstLang.name);

        ((VideoActivityBinding) binding).imgExchage.setOnClickListener(new VideoLangClickListener(this, 1));
        ((VideoActivityBinding) binding).previewSurface.setZOrderOnTop(true);
        ((VideoActivityBinding) binding).previewSurface.setZOrderMediaOverlay(true);
        ((VideoActivityBinding) binding).previewSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The engine receives the preview surface once it exists; nothing happens when the
                // surface changes or is destroyed.
                RTCEnginertvt.setPreview(((VideoActivityBinding) binding).previewSurface.getHolder().getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        ((VideoActivityBinding) binding).tvSrclang.setOnClickListener(new VideoActionClickListener(this, 2));
        ((VideoActivityBinding) binding).tvDstlang.setOnClickListener(new VideoLangClickListener(this, 0));
        ((VideoActivityBinding) binding).startvideo.setOnClickListener(new VideoActionClickListener(this, 1));

        // The posted task runs on the main thread 200 ms after setup finishes.
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.d_2(11, this), 200);
    }

    /**
     * Shows a full-width dialog at the bottom of the screen with the languages in two columns: the
     * source list when isSource is true, else the destination list. The adapter starts from the
     * current selection, and LanguageSelectListener gets the dialog, the side and two empty JSON
     * holders for handling the pick.
     */
    public final void showLanguageDialog(boolean isSource) {
        DialogLanguageBinding dialogBinding = DialogLanguageBinding.inflate(LayoutInflater.from(dialogActivity));
        Dialog dialog = new Dialog(dialogActivity, R.style.CustomDialog);
        dialog.setContentView((LinearLayout) dialogBinding.root);

        // Up to 8 entries, counted in the shown list, the list wraps its
        // content; more keep the layout's height.
        if ((isSource ? srcLanguageList : dstLanguageList).size() <= 8) {
            ViewGroup.LayoutParams params = ((RecyclerView) dialogBinding.recyclerView).getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((RecyclerView) dialogBinding.recyclerView).setLayoutParams(params);
        }

        // Bottom gravity with match-parent width stretches the dialog along the bottom of the
        // screen.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        LanguageAdapter languageAdapter = isSource ? new LanguageAdapter(dialogActivity, srcLanguageList, srcLang) : new LanguageAdapter(dialogActivity, dstLanguageList, dstLang);
        JSONObject langConfJson = new JSONObject();
        JSONArray packageIds = new JSONArray();
        languageAdapter.listener = new LanguageSelectListener(this, dialog, isSource, packageIds, langConfJson);

        ((RecyclerView) dialogBinding.recyclerView).setLayoutManager(new GridLayoutManager(dialogActivity, 2));
        ((RecyclerView) dialogBinding.recyclerView).setAdapter(languageAdapter);
        dialog.show();
    }

    /**
     * Starts OCR when it isn't running, else stops it. Starting only sends the startVideoOCR
     * event, and isOcrRunning turns true once the reply with errcode 0 is handled. Stopping resets
     * the button and the flag at once, then runs a task on a new thread with an empty JSON object.
     */
    public final void toggleOcr() {
        boolean start = !isOcrRunning;
        JSONObject langConfJson = new JSONObject();
        if (start) {
            rtvtUtils.showLoading(mainActivity, true);
            JSONArray jsonArray = new JSONArray();
            // With auto as the source, every code in the source list is sent, e.g. a list holding
            // en and zh sends ["en","zh"]; otherwise only the chosen code is sent.
            if (srcLang.code.equals("auto")) {
                srcLanguageList.forEach(i -> jsonArray.put(i.code));

            } else {
                jsonArray.put(srcLang.code);
            }
            try {
                langConfJson.put("srcLang", jsonArray);
                langConfJson.put("dstLang", dstLang.code);
            } catch (JSONException jsonException) {
                rtvtUtils.showLoading(mainActivity, false);
                jsonException.printStackTrace();
            }
            ((VideoActivityBinding) binding).coverImageView.setImageBitmap(null);
            // Any previous overlay is cleared just before this request; the payload has the form
            // {"srcLang":[codes],"dstLang":code}.
            RTCEnginertvt.dealJavaEvent("startVideoOCR",langConfJson.toString());
        } else {
            ((VideoActivityBinding) binding).startvideo.setImageResource(R.mipmap.video_start);
            isOcrRunning = false;
            Thread thread = new Thread(new androidx.activity.m_2(11, langConfJson));
            thread.start();
        }

    }

}
