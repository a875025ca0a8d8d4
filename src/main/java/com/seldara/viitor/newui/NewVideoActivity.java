/*
 * Runs the camera translation screen: it picks source and target languages, starts and stops live
 * video OCR through the RTCEnginertvt engine, and translates a single picture picked from the
 * album. A translate tap goes through startVideoTranslate, and ocrStarted becomes true only when
 * the engine reports a successful "startVideoOCR" back through rtcEventHandle. The engine calls
 * back by type string into recieveJsonFromJni, and calls getBitmap to get rendered text patches as
 * native Mat handles. initViews must run first, because it registers the handler, the image picker
 * and the chosen languages that the other paths read. onStop saves the language pair, and
 * onDestroy shuts the engine task down and clears ActivityState.current.
 */
package com.seldara.viitor.newui;

import actions.EngineTask;

import adapters.GuidePagerAdapter;
import adapters.LanguageAdapter;
import adapters.ViewClickListener;

import androidx.viewbinding.ViewBinding;

import callbacks.ResultHandler;

import codec.ByteReader;

import comparators.LanguageComparator;

import contracts.PickImageContract;

import databinding.ActivityBinding;
import databinding.GuideBinding;

import dialogs.LanguageDialogBinding;

import graphics.VectorIcon;

import log.Logger;

import state.ActivityState;

import tasks.BitmapResultTask;
import tasks.JsonResultTask;

import text.StringFormatter;

import util.AppContext;
import util.DialogHelper;
import util.LanguageLoader;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.DialogListener;
import com.seldara.viitor.activity.ParseMapper;
import com.seldara.viitor.activity.ThreadTask;
import com.seldara.viitor.activity.ToastRunnable;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.FrameConstants;
import com.seldara.viitor.frame.FrameHelper;
import com.seldara.viitor.frame.RequestCallback;
import com.evtator.rtc.RTCEnginertvt;
import com.evtator.rtc.RTCEventHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class NewVideoActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Current source and target choices; initViews may replace these objects, the dialogs and
     * translate paths read them, and onStop saves their codeValue fields.
     */
    public BaseStruct.LanguageNameShow sourceLanguage = new BaseStruct.LanguageNameShow();
    public BaseStruct.LanguageNameShow targetLanguage = new BaseStruct.LanguageNameShow();
    /**
     * Last album image decoded in onActivityResult; it stays null when decoding fails, and that
     * path then returns early.
     */
    public Bitmap selectedBitmap;

    /**
     * Marked volatile because it is written both from engine callbacks, which post their UI work
     * through runOnUiThread, and from the translate-start path.
     */
    public volatile boolean coverShown = false;

    /**
     * Dismissed in onRequestPermissionsResult for request 100010, if one is set.
     */
    public PopupWindow popupWindow;

    /**
     * Drawable ids for the first-run guide pager; initViews picks this array or the secondary one
     * from appContext.useFirstGuide.
     */
    public final int[] guideImagesPrimary = {2131624022, 2131624023, 2131624024};

    public final int[] guideImagesSecondary = {2131624025, 2131624026, 2131624027};

    /**
     * Cleared at the start of each getBitmap call.
     */
    public final ArrayList<BaseStruct.BitmapTextPixel> textPixels = new ArrayList<>();

    /**
     * Raw lists of BaseStruct.LanguageNameShow, filled and sorted in initViews; when the source is
     * "auto", every entry of sourceLanguages is sent to the engine.
     */
    public final ArrayList sourceLanguages = new ArrayList<>();
    public final ArrayList targetLanguages = new ArrayList<>();

    public FrameHelper frameHelper;

    /**
     * Shows a bottom-anchored, full-width dialog listing either the source or the target languages
     * in a two-column grid, with the current choice passed to the adapter.
     */
    public final void showLanguageDialog(boolean forSource) {
        LanguageDialogBinding dialogBinding = LanguageDialogBinding.inflate(LayoutInflater.from(context));

        Dialog dialog = new Dialog(context, 2131951908);
        dialog.setContentView((LinearLayout) dialogBinding.root);

        // With eight or fewer items (four rows of two), the list wraps its content; larger lists
        // keep the height from the layout.
        ArrayList dataset = forSource ? this.sourceLanguages : this.targetLanguages;
        RecyclerView recyclerView = (RecyclerView) dialogBinding.recyclerView;
        if (dataset.size() <= 8) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(layoutParams);
        }

        // Changing the window attributes pins the dialog to the bottom edge and stretches it
        // across the screen width.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        LanguageAdapter languageAdapter = forSource
                ? new LanguageAdapter(context, sourceLanguages, sourceLanguage)
                : new LanguageAdapter(context, targetLanguages, targetLanguage);
        JSONObject configPayload = new JSONObject();
        JSONArray languageArray = new JSONArray();
        // DialogListener receives the dialog, the side being edited, and a fresh empty JSON array
        // and object for the selection.
        languageAdapter.listener = new DialogListener(this, dialog, forSource, languageArray, configPayload, 1);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(languageAdapter);
        dialog.show();
    }

    /**
     * Toggles live translation: if OCR is already running it stops it, otherwise it builds an OCR
     * config and asks the engine to start. With no network, only an error dialog is shown.
     */
    public final void startVideoTranslate() {
        if (!appContext.isNetworkAvailable()) {
            appContext.showErrorDialog(activity, appContext.errorMessageFor(-1), true);
            return;
        }
        // ocrStarted is the toggle state; it turns true only in the "startVideoOCR" engine reply,
        // not here.
        boolean shouldStart = !this.ocrStarted;
        JSONObject ocrConfig = new JSONObject();
        JSONArray languageArray = null;
        if (shouldStart) {
            // An empty login token means the token has to be checked first; the start then happens
            // asynchronously in onSuccess, and this method returns before the engine is asked.
            if (this.appContext.loginInfo.loginToken.isEmpty()) {
                this.appContext.checkRtvtToken(new RequestCallback() {

                    // Same start sequence as the direct branch below: log the event, show loading,
                    // build srcLang/dstLang, hide the cover and clear its image, then send
                    // "startVideoOCR".
                    @Override
                    public final void onSuccess(JSONObject response) {
                        NewVideoActivity.this.logEvent("camera_start_translate", FrameConstants.DEFAULT_SCENE);
                        AppContext.setLoading(NewVideoActivity.this.activity, true);
                        JSONArray srcLangArray = new JSONArray();
                        // With "auto", srcLang lists every known source code, e.g. three languages
                        // x, y, z give ["x","y","z"]; otherwise it holds the one chosen code.
                        if (NewVideoActivity.this.sourceLanguage.getValue().equals("auto")) {
                            for (BaseStruct.LanguageNameShow lang : (ArrayList<BaseStruct.LanguageNameShow>) NewVideoActivity.this.sourceLanguages) {
                                srcLangArray.put(lang.getValue());
                            }
                        } else {
                            srcLangArray.put(NewVideoActivity.this.sourceLanguage.getValue());
                        }

                        try {
                            ocrConfig.put("srcLang", srcLangArray);
                            ocrConfig.put("dstLang", NewVideoActivity.this.targetLanguage.getValue());
                        } catch (JSONException ex) {
                            AppContext.setLoading(NewVideoActivity.this.activity, false);
                            ex.printStackTrace();
                        }

                        ((ActivityBinding) NewVideoActivity.this.binding).coverLayout.setVisibility(8);
                        ((ActivityBinding) NewVideoActivity.this.binding).imageView.setImageBitmap(null);
                        NewVideoActivity.this.coverShown = false;
                        // The engine answers asynchronously through recieveJsonFromJni with type
                        // "startVideoOCR", which hides the loading state.
                        RTCEnginertvt.dealJavaEvent("startVideoOCR", ocrConfig.toString());
                    }

                    // A failed token check logs the error and shows the mapped error message;
                    // loading was never turned on on this path.
                    @Override
                    public final void onFailure(int code, String message) {
                        Logger.logError("realStartVideo checkRTVTToken error:" + code + "-" + message);
                        AppContext context = NewVideoActivity.this.appContext;
                        context.showErrorDialog(NewVideoActivity.this.activity, context.errorMessageFor(code), true);
                    }
                });
            } else {
                // Direct start while a login token is present; languageArray is created only on
                // this branch.
                this.logEvent("camera_start_translate", FrameConstants.DEFAULT_SCENE);
                AppContext.setLoading(this.activity, true);
                languageArray = new JSONArray();
                if (this.sourceLanguage.getValue().equals("auto")) {
                    for (BaseStruct.LanguageNameShow lang : (ArrayList<BaseStruct.LanguageNameShow>) this.sourceLanguages) {
                        languageArray.put(lang.getValue());
                    }
                } else {
                    languageArray.put(this.sourceLanguage.getValue());
                }

                try {
                    ocrConfig.put("srcLang", languageArray);
                    ocrConfig.put("dstLang", this.targetLanguage.getValue());
                } catch (JSONException ex) {
                    AppContext.setLoading(this.activity, false);
                    ex.printStackTrace();
                }

                ((ActivityBinding) this.binding).coverLayout.setVisibility(8);
                ((ActivityBinding) this.binding).imageView.setImageBitmap(null);
                this.coverShown = false;
                RTCEnginertvt.dealJavaEvent("startVideoOCR", ocrConfig.toString());
            }
        } else {
            // Stopping resets the flag and icon at once, then runs a ThreadTask with an empty
            // config on a new thread.
            this.ocrStarted = false;
            ((ActivityBinding) this.binding).statusIcon.setImageResource(2131624241);
            new Thread(new ThreadTask(1, ocrConfig)).start();
        }

    }

    /**
     * Live OCR state; it is set true by the engine's successful "startVideoOCR" reply and false by
     * every stop path and by picking an album image.
     */
    public boolean ocrStarted = false;

    /**
     * Switches the cover layout's width between MATCH_PARENT (-1) and 0, which in a
     * ConstraintLayout means the width comes from its constraints.
     */
    public final void setPanelFullWidth(boolean fullWidth) {
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((ActivityBinding) this.binding).coverLayout.getLayoutParams();
        layoutParams.width = fullWidth ? -1 : 0;
        ((ActivityBinding) this.binding).coverLayout.setLayoutParams(layoutParams);
    }

    /**
     * Ends live OCR: clears the flag, resets the status icon and runs engine task 22 off the UI
     * thread.
     */
    @Override
    public final void stopVideoOcr() {
        this.ocrStarted = false;
        ((ActivityBinding) this.binding).statusIcon.setImageResource(2131624241);
        this.appContext.runOnBackground(new EngineTask(22));
    }

    @Override
    public final void resumeVideoStat() {
        // Video stats are switched back on only while OCR is running, so a resume after a stop
        // leaves them untouched.
        if (this.ocrStarted) {
            RTCEnginertvt.setVideoStat(true);
        }

    }

    /**
     * Handles the album pick (request 10005): it decodes the picked file, stops live OCR, turns
     * the image into an OpenCV Mat, shows the preview and starts the album translation in the
     * background.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10005 && data != null) {
            Uri uri = data.getData();
            String imagePath = AppContext.getPathFromUri(this.context, uri);
            // A path that BitmapFactory cannot decode yields null, and the method returns before
            // touching any state.
            if ((this.selectedBitmap = BitmapFactory.decodeFile(imagePath)) == null) {
                return;
            }

            this.ocrStarted = false;
            this.setPanelFullWidth(true);
            ((ActivityBinding) this.binding).statusIcon.setImageResource(2131624241);
            this.appContext.runOnBackground(new EngineTask(19));
            Objects.toString(uri);
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            File file = new File(imagePath);
            // Size in whole KB, truncated: a 2,048,000-byte file gives 2000 KB and quality 40,
            // while 1,024,000 bytes gives exactly 1000 KB and quality 50.
            int fileLength = (int) (file.length() / 1024L);
            // Compress large images harder before handing them to OpenCV
            int quality = fileLength > 1000 ? 40 : 50;
            // The same JPEG bytes feed both the Mat decode below and AlbumTranslateTask, so
            // byteStream must stay intact until that task runs.
            this.selectedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteStream);
            MatOfByte jpegBuf = new MatOfByte(byteStream.toByteArray());
            // The bytes are decoded as a three-channel color Mat; the buffer is released right
            // after, since only the Mat is needed.
            Mat mat = Imgcodecs.imdecode(jpegBuf, Imgcodecs.IMREAD_COLOR);
            jpegBuf.release();
            // An empty Mat means the bytes did not decode; the method returns before any panel or
            // task is shown.
            if (mat.empty()) {
                Logger.logError("转换后的 Mat 是空的！可能是字节数组不是有效的图像数据。");
                return;
            }
            String sourceLanguageText;
            // With "auto", every source code is joined with commas; for x, y, z the loop builds
            // "x,", then "x,y,", and finally appends z with no trailing comma to give "x,y,z". An
            // empty list leaves "".
            if (this.sourceLanguage.getValue().equals("auto")) {
                sourceLanguageText = "";

                for (int i = 0; i < this.sourceLanguages.size(); ++i) {
                    StringBuilder builder;
                    String value;
                    if (i == this.sourceLanguages.size() - 1) {
                        builder = StringFormatter.newBuilder(sourceLanguageText);
                        value = ((BaseStruct.LanguageNameShow) this.sourceLanguages.get(i)).getValue();
                    } else {
                        builder = StringFormatter.newBuilder(sourceLanguageText);
                        builder.append(((BaseStruct.LanguageNameShow) this.sourceLanguages.get(i)).getValue());
                        value = ",";
                    }
                    sourceLanguageText = builder.append(value).toString();
                }
            } else {
                sourceLanguageText = this.sourceLanguage.getValue();
            }

            ((ActivityBinding) this.binding).resultPanel.setVisibility(View.VISIBLE);
            ((ActivityBinding) this.binding).startPanel.setVisibility(View.GONE);
            // Shows the result panel in place of the start panel and loads the picked bitmap into
            // the preview.
            Glide.with(this.activity).load(this.selectedBitmap).into(((ActivityBinding) this.binding).previewImage);
            String translatingText = getString(2131886763);
            this.runOnUiThread(new ToastRunnable(this, translatingText, 0));
            // Translation runs off the UI thread; the engine answers with the "albumPicTrans"
            // callback.
            this.appContext.runOnBackground(new AlbumTranslateTask(this, byteStream, mat, sourceLanguageText, 0));
        }

    }

    public ActivityResultLauncher<String> pickImageLauncher;

    @Override
    public final ViewBinding createBinding() {
        return ActivityBinding.inflate(LayoutInflater.from(this));
    }

    @Keep
    RTCEventHandle rtcEventHandle = new RTCEventHandle() {

        // Euclidean distance between two points, e.g. (0,0) and (3,4) give 5.
        public final double distance(Pair<Double, Double> p1, Pair<Double, Double> p2) {
            double dx = p1.first - p2.first;
            double dy = p1.second - p2.second;
            return Math.sqrt(dy * dy + dx * dx);
        }

        // Routes engine messages by type; JSON parse errors in any branch are caught and printed
        // at the end.
        @Override
        public final void recieveJsonFromJni(String type, String jsonStr) {
            try {
                if (type.equals("startVideoOCR")) {
                    JSONObject resData = new JSONObject(jsonStr);
                    AppContext.setLoading(NewVideoActivity.this.activity, false);
                    // getInt throws when "errcode" is absent, and that lands in the JSONException
                    // handler after loading has already been hidden.
                    int errCode = resData.getInt("errcode");
                    if (errCode != 0) {
                        String error = "startVideoOCR error:" + errCode + " " + resData.getString("errmsg");
                        Logger.logError(error);
                        AppContext context = NewVideoActivity.this.appContext;
                        context.showErrorDialog(NewVideoActivity.this.activity, context.errorMessageFor(errCode), true);
                        NewVideoActivity.this.appContext.runOnBackground(new ErrorReportTask(this, errCode, error, 0));
                        return;
                    }

                    // Only a zero errcode reaches here: the result is handled in the background,
                    // OCR is marked running, and UI task 0 is posted.
                    NewVideoActivity.this.appContext.runOnBackground(new JsonResultTask(errCode, 5, this, resData));
                    NewVideoActivity.this.ocrStarted = true;
                    NewVideoActivity.this.activity.runOnUiThread(new UiTask(this, 0));
                } else if (type.equals("loginRTVTVideo")) {
                    NewVideoActivity.this.hideLoading();
                    JSONObject json = new JSONObject(jsonStr);
                    // optInt gives 0 when "errcode" is missing, so a reply without it counts as
                    // success and returns quietly.
                    int errorcode = json.optInt("errcode");
                    String msg = json.optString("errmsg");
                    if (errorcode == 0) {
                        return;
                    }
                    AppContext context = NewVideoActivity.this.appContext;
                    context.showErrorDialog(NewVideoActivity.this.activity, context.errorMessageFor(errorcode), true);
                    NewVideoActivity.this.appContext.runOnBackground(new ErrorReportTask(this, errorcode, msg, 1));
                } else if (type.equals("albumPicTrans")) {
                    NewVideoActivity.this.hideLoading();
                    // Builds an ARGB_8888 bitmap the same size as appContext.frameBuffer and
                    // copies that Mat into it; the bitmap is then both displayed and handed to a
                    // background result task.
                    Bitmap image = Bitmap.createBitmap(NewVideoActivity.this.appContext.frameBuffer.cols(), NewVideoActivity.this.appContext.frameBuffer.rows(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(NewVideoActivity.this.appContext.frameBuffer, image);
                    NewVideoActivity.this.runOnUiThread(new ShowBitmapTask(this, 1, image));
                    NewVideoActivity.this.appContext.runOnBackground(new BitmapResultTask(this, image, jsonStr, 12));
                } else if (type.equals("coverview")) {
                    NewVideoActivity.this.hideLoading();
                    // Expects at least three comma-separated fields: cover flag, autoRtn and
                    // paraType, e.g. "1,a,b".
                    String[] data = jsonStr.split(",");
                    String coverViewStr = data[0];
                    String autoRtn = data[1];
                    String paraType = data[2];
                    // Flag "1" shows the frame buffer as a cover bitmap and sets coverShown; any
                    // other value clears coverShown and posts UI task 1.
                    if (coverViewStr.equals("1")) {
                        NewVideoActivity.this.coverShown = true;
                        Bitmap coverViewBitmap = Bitmap.createBitmap(NewVideoActivity.this.appContext.frameBuffer.cols(), NewVideoActivity.this.appContext.frameBuffer.rows(), Bitmap.Config.ARGB_8888);
                        Utils.matToBitmap(NewVideoActivity.this.appContext.frameBuffer, coverViewBitmap);
                        NewVideoActivity.this.activity.runOnUiThread(new CoverViewTask(this, coverViewBitmap, autoRtn, paraType));
                    } else {
                        NewVideoActivity.this.coverShown = false;
                        NewVideoActivity.this.activity.runOnUiThread(new UiTask(this, 1));
                    }
                } else if (type.equals("addlog")) {
                    // "addlog" messages are ignored.
                    return;
                } else {
                    if (type.equals("shaked_remind")) {
                        NewVideoActivity.this.runOnUiThread(new UiTask(this, 2));
                        return;
                    } else if (type.equals("httplog")) {
                        // optString returns "" for missing keys; an empty scene becomes
                        // FrameConstants.DEFAULT_SCENE.
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String event = jsonObject.optString("event_name");
                        String scene = jsonObject.optString("event_scene");
                        String result = jsonObject.optString("result");
                        if (scene.isEmpty()) {
                            scene = FrameConstants.DEFAULT_SCENE;
                        }

                        // A "code" key turns the message into an error report; without it, it is
                        // logged as a plain event.
                        if (jsonObject.has("code")) {
                            NewVideoActivity.this.reportError(event, scene, jsonObject.getInt("code"), result);
                        } else {
                            NewVideoActivity.this.logEvent(event, scene);
                        }
                        return;
                    }

                    // All remaining types except "showStopImage" are dropped; that type is only
                    // parsed.
                    if (!type.equals("showStopImage")) {
                        return;
                    }

                    try {
                        new JSONObject(jsonStr).toString();
                    } catch (JSONException ignored) {
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Renders every OCR text region into a Mat and returns the native Mat handles
        @Override
        public final long[] getBitmap(String jsonStr) {
            // Builds one rendered text patch per OCR entry and returns the native Mat handles to
            // the engine. It reads six parallel arrays indexed by entry: backcolor, textcolor,
            // ocrresult, pointsx, pointsy and lines.
            NewVideoActivity.this.textPixels.clear();

            JSONArray pointsX = null;
            JSONArray pointsY = null;
            JSONArray texts = null;
            JSONArray typeArray = null;
            JSONArray colors = null;
            JSONArray colorArray = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                colorArray = jsonObject.getJSONArray("backcolor");
                colors = jsonObject.getJSONArray("textcolor");
                texts = jsonObject.getJSONArray("ocrresult");
                pointsX = jsonObject.getJSONArray("pointsx");
                pointsY = jsonObject.getJSONArray("pointsy");
                typeArray = jsonObject.getJSONArray("lines");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The entry count comes from ocrresult; the other arrays are read at the same index.
            int ocrCount = texts.length();

            ArrayList bitmaps = new ArrayList();

            // Each entry has its own try, so a bad entry is skipped and the rest are still
            // rendered.
            for (int index = 0; index < ocrCount; ++index) {
                try {
                    JSONArray pointXArray = pointsX.getJSONArray(index);
                    JSONArray pointYArray = pointsY.getJSONArray(index);
                    JSONArray colorArrays = colors.getJSONArray(index);
                    JSONArray bgArray = colorArray.getJSONArray(index);
                    ArrayList group = new ArrayList();
                    BaseStruct.BitmapTextPixel bitmapPixel = new BaseStruct.BitmapTextPixel();
                    bitmapPixel.text = texts.getString(index);
                    int type = 0;

                    // Exactly four corner points are read per entry, kept in order 0 to 3 both in
                    // group and in pairsPixel.
                    for (int pointId = 0; pointId < 4; ++pointId) {
                        double pointX = pointXArray.getDouble(pointId);
                        double pointY = pointYArray.getDouble(pointId);
                        Pair<Double, Double> point = new Pair<>(pointX, pointY);
                        group.add(point);
                        bitmapPixel.pairsPixel[pointId] = point;
                        pointXArray.getDouble(pointId);
                        pointYArray.getDouble(pointId);
                    }

                    // height is the longer of edges 0-1 and 2-3, width the longer of edges 0-3 and
                    // 1-2; with edges 0-1 = 40 and 0-3 = 120, height is 40 and width is 120.
                    double left = distance((Pair) group.get(0), (Pair) group.get(1));
                    double right = distance((Pair) group.get(2), (Pair) group.get(3));
                    double height = Math.max(left, right);
                    left = distance((Pair) group.get(0), (Pair) group.get(3));
                    right = distance((Pair) group.get(1), (Pair) group.get(2));
                    double width = Math.max(left, right);
                    type = typeArray.getInt(index);
                    // Color entries are read in reverse, index 2 as red and index 0 as blue.
                    int baseColor = Color.rgb(bgArray.getInt(2), bgArray.getInt(1), bgArray.getInt(0));
                    int textColor = Color.rgb(colorArrays.getInt(2), colorArrays.getInt(1), colorArrays.getInt(0));
                    textColor = Color.parseColor("#000000");
                    // The vertical path is taken only for line type 1 with width/height at least
                    // 1.5; in the 40 by 120 example the ratio is 3, so type 1 goes vertical.
                    boolean verticalText = width / height >= 1.5 && type == 1;
                    // The bitmap width is taken from height and its height from width, so the 40
                    // by 120 example renders a bitmap 40 wide and 120 tall.
                    int expectedWidth = (int) height;
                    int expectedHeight = (int) width;
                    Bitmap textBitmap;
                    // A side that truncates to 0, such as 0.7 px, skips rendering, and that entry
                    // adds no handle.
                    if (expectedWidth > 0 && expectedHeight > 0) {
                        // Vertical text with target "zh" uses the Chinese renderer; other vertical
                        // text uses the language-aware renderer; everything else uses the default
                        // renderer.
                        if (verticalText) {
                            if (NewVideoActivity.this.targetLanguage.getValue().equals("zh")) {
                                textBitmap = NewVideoActivity.this.appContext.renderChineseBitmap(bitmapPixel.text, textColor, baseColor, expectedWidth, expectedHeight);
                            } else {
                                textBitmap = NewVideoActivity.this.appContext.renderBitmapWithLanguage(bitmapPixel.text, type, textColor, baseColor, expectedWidth, expectedHeight);
                            }
                        } else {
                            textBitmap = NewVideoActivity.this.appContext.renderDefaultBitmap(bitmapPixel.text, type, textColor, baseColor, expectedWidth, expectedHeight);
                        }

                        // The bitmap is copied into a Mat and color-converted into overlayMat; the
                        // temporary Mat is freed, but overlayMat is not, so its native memory
                        // stays alive behind the returned handle.
                        Mat targetMat = new Mat();
                        Mat overlayMat = new Mat();
                        Utils.bitmapToMat(textBitmap, targetMat);
                        Imgproc.cvtColor(targetMat, overlayMat, 3);
                        targetMat.release();
                        if (overlayMat.empty()) {
                            Logger.logError("convertMat error");
                        } else {
                            bitmaps.add(overlayMat.nativeObj);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Converts the collected handles to a long array; an empty result is reported as an
            // error but is still returned.
            long[] handles = bitmaps.stream().mapToLong(new ParseMapper(1)).toArray();
            if (handles == null || handles.length == 0) {
                NewVideoActivity.this.reportError("getBitmap", FrameConstants.DEFAULT_SCENE, -1, "create_bitmap is empty");
            }

            return handles;
        }

        @Override
        public final void receiveBytesFromJNI(byte[] bytes, int length) {
            // Decodes the bytes as a map and copies it; decoding errors are printed, not thrown.
            ByteReader reader = new ByteReader(bytes);

            try {
                new HashMap<>(reader.readMap()).size();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Binds the frame helper to the layout's frameView, so the binding must already exist.
     */
    @Override
    public final void initFrameHelper() {
        this.frameHelper = new FrameHelper(this, ((ActivityBinding) this.binding).frameView);
    }

    /**
     * Wires the screen: views and listeners, the image picker, the engine handler, the language
     * lists and the initial choices, the preview surface, and the one-time guide dialog.
     */
    @Override
    public final void initViews() {
        // context and activity are set before any later step uses them.
        this.context = this;
        this.activity = this;
        AppContext.initStatusBar(this, false);
        int lightPurple = Color.parseColor("#F5ECFF");
        // AndroidX requires activity-result registration before the activity reaches STARTED,
        // which is why it happens during view setup.
        this.pickImageLauncher = this.registerForActivityResult(new PickImageContract(), new ResultHandler(15, this));
        ((ActivityBinding) this.binding).backButton.setOnClickListener(new ClickHandler(this, 6));
        ((ActivityBinding) this.binding).imageView.imageListener = new ImageZoomListener();
        // Both language labels get the same rounded light-purple background, 13 dp radius
        // converted to px.
        GradientDrawable sourceBackground = AppContext.createRoundDrawable(AppContext.dp2px(13.0F), lightPurple, lightPurple, 1);
        GradientDrawable targetBackground = AppContext.createRoundDrawable(AppContext.dp2px(13.0F), lightPurple, lightPurple, 1);
        ((ActivityBinding) this.binding).sourceLanguageText.setBackground(sourceBackground);
        ((ActivityBinding) this.binding).targetLanguageText.setBackground(targetBackground);
        ((ActivityBinding) this.binding).button.setOnClickListener(new ClickHandler(this, 0));
        // setTint(-1) is opaque white, since -1 is 0xFFFFFFFF as an ARGB int.
        VectorIcon startIcon = VectorIcon.create(this.getResources(), 2131231022, this.activity.getTheme());
        startIcon.setTint(-1);
        ((ActivityBinding) this.binding).iconView.setImageDrawable(startIcon);
        ((ActivityBinding) this.binding).translateButton.setOnClickListener(new ClickHandler(this, 1));
        // From here on, engine callbacks reach rtcEventHandle.
        RTCEnginertvt.setRTCEventHandle(this.rtcEventHandle);
        // Each entry of appContext.callbacks goes through a LanguageLoader bound to this activity;
        // both lists are then sorted with their own comparator.
        this.appContext.callbacks.forEach(new LanguageLoader(2, this));
        ArrayList sourceLanguages = this.sourceLanguages;
        Collections.sort(sourceLanguages, new LanguageComparator(13));
        Collections.sort(this.targetLanguages, new LanguageComparator(14));
        // With both cached lists non-empty, the choices are picked from the local lists through
        // LanguageFilter, falling back to a new empty object. If the local source list is empty,
        // the initial empty choices stay.
        if (!this.appContext.cachedSourceLanguages.isEmpty() && !this.appContext.cachedTargetLanguages.isEmpty()) {
            if (!sourceLanguages.isEmpty()) {
                this.sourceLanguage = (BaseStruct.LanguageNameShow) sourceLanguages.stream().filter(new LanguageFilter(this, 0)).findAny().orElse(new BaseStruct.LanguageNameShow());
                this.targetLanguage = (BaseStruct.LanguageNameShow) this.targetLanguages.stream().filter(new LanguageFilter(this, 1)).findAny().orElse(new BaseStruct.LanguageNameShow());
            }
        } else {
            // With no cache, the source becomes "auto" and the target "en".
            this.sourceLanguage.showName = this.getString(2131886155);
            this.sourceLanguage.codeValue = "auto";
            String name = "English";

            // The localized name for "en" is looked up under the current locale; any failure, such
            // as a missing map entry, keeps "English".
            try {
                AppContext context = this.appContext;
                name = context.languageMap.get(context.currentLocale).get("en").Name;
            } catch (Exception ignored) {
            }

            BaseStruct.NameValue target = this.targetLanguage;
            target.showName = name;
            target.codeValue = "en";
        }

        ((ActivityBinding) this.binding).sourceLanguageText.setText(this.sourceLanguage.showName);
        ((ActivityBinding) this.binding).targetLanguageText.setText(this.targetLanguage.showName);
        ((ActivityBinding) this.binding).iconView.setOnClickListener(new ClickHandler(this, 2));
        ((ActivityBinding) this.binding).previewSurface.setZOrderOnTop(true);
        ((ActivityBinding) this.binding).previewSurface.setZOrderMediaOverlay(true);
        ((ActivityBinding) this.binding).previewSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            // The engine gets the preview surface as soon as it exists; the surface is kept on top
            // so it draws above the window content.
            @Override
            public final void surfaceCreated(SurfaceHolder holder) {
                RTCEnginertvt.setPreview(((ActivityBinding) NewVideoActivity.this.binding).previewSurface.getHolder().getSurface());
            }

            @Override
            public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public final void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        ((ActivityBinding) this.binding).sourceLanguageText.setOnClickListener(new ClickHandler(this, 3));
        ((ActivityBinding) this.binding).targetLanguageText.setOnClickListener(new ClickHandler(this, 4));
        ((ActivityBinding) this.binding).statusIcon.setOnClickListener(new ClickHandler(this, 5));
        // Background activity task 3 starts after all listeners are in place.
        this.appContext.runOnBackground(new ActivityTask(this, 3));
        AppContext context = this.appContext;
        // The guide is shown only while hasShownGuide("VideoGuide") is false; it shows the chosen
        // language names on the same rounded backgrounds.
        if (!context.hasShownGuide("VideoGuide")) {
            GuideBinding guideBinding = GuideBinding.inflate(this.getLayoutInflater());
            String showName = this.sourceLanguage.showName;
            TextView leftView = (TextView) guideBinding.leftLanguageView;
            leftView.setText(showName);
            String targetName = this.targetLanguage.showName;
            TextView rightView = (TextView) guideBinding.rightLanguageView;
            rightView.setText(targetName);
            lightPurple = Color.parseColor("#F5ECFF");

            GradientDrawable guideBackground = AppContext.createRoundDrawable(AppContext.dp2px(13.0F), lightPurple, lightPurple, 1);
            leftView.setBackground(guideBackground);
            rightView.setBackground(guideBackground);
            // Full-screen dialog: both -1 sizes are MATCH_PARENT; the next button's listener gets
            // this dialog so it can act on it.
            Dialog dialog = DialogHelper.createDialog(this.context, (ConstraintLayout) guideBinding.root, -1, -1);
            ViewClickListener nextListener = new ViewClickListener(this, 18, dialog);

            ((LinearLayout) guideBinding.nextButton).setOnClickListener(nextListener);
            // useFirstGuide picks which of the two three-image sets the pager shows, starting at
            // page 0.
            GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this.context, this.appContext.useFirstGuide ? this.guideImagesPrimary : this.guideImagesSecondary);

            ViewPager guidePager = (ViewPager) guideBinding.guidePager;
            guidePager.setAdapter(pagerAdapter);
            guidePager.setCurrentItem(0);
            guidePager.b(new GuidePageListener(guideBinding));
            dialog.show();
        }

    }

    /**
     * Logs the screen view after the base class has set the screen up.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.logEvent("camera_view", FrameConstants.DEFAULT_SCENE);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key: it first closes the result panel and returns to the start
        // panel, and only finishes the activity when no result is showing. Returning true consumes
        // the event.
        if (keyCode == 4) {
            if (((ActivityBinding) this.binding).resultPanel.isShown()) {
                ((ActivityBinding) this.binding).resultPanel.setVisibility(View.GONE);
                ((ActivityBinding) this.binding).startPanel.setVisibility(View.VISIBLE);
            } else {
                this.finish();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Saves the current pair each time the screen stops, so the saved pair follows the latest
     * choice.
     */
    @Override
    public final void onStop() {
        super.onStop();
        this.appContext.saveLanguagePair(this.sourceLanguage.codeValue, this.targetLanguage.codeValue);
    }

    /**
     * For request 100010, it restores full background alpha and dismisses any popup, then launches
     * the image picker only if the first permission was granted. An empty result array, as when
     * the request is cancelled, launches nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100010) {
            AppContext.setBackgroundAlpha(1.0F);
            PopupWindow popupWindow = this.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            if (grantResults.length > 0 && grantResults[0] == 0) {
                this.pickImageLauncher.launch("image/*");
            }
        }

    }

    /**
     * Runs engine task 21 in the background, logs the end of the view and clears the global
     * current-activity reference.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.appContext.runOnBackground(new EngineTask(21));
        this.logEvent("camera_view_end_time", FrameConstants.DEFAULT_SCENE);
        ActivityState.current = null;
    }
}
