/*
 * Runs as a foreground service that keeps screen-translate windows over other apps: a draggable
 * ball, a full-screen zoomable picture, a region selector, a result panel with a tip, a hint
 * bubble and a switch menu. onStartCommand promotes the service to the foreground, reads the
 * projection grant, languages and mode from the intent, checks overlay permission, then runs a
 * MediaProjectionStarter. The engine calls back through OverlayServiceTask. getBitmap parses OCR
 * boxes from JSON, sizes one caption per box, separates captions that overlap on a row, and
 * returns native OpenCV Mat addresses of the rendered images. recieveJsonFromJni turns status
 * messages into busy-flag changes and posted main-thread tasks. The busy flags, mode, ball
 * position, selection rect and cached frame live in public fields that the posted task and
 * listener classes read and write, and shutdown, guarded by the stopping flag, undoes all of it.
 */
package com.seldara.viitor.MyService;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import app.callbacks.WindowInsetsHandler;

import androidx.core.app.NotificationCompat;






import app.dispatch3.ActionClickListener;
import app.dispatch3.ActionTask;
import app.dispatch3.ClickHandler;
import app.dispatch3.ComponentClickListener;
import app.dispatch3.ConsumeInsetsListener;
import app.dispatch3.DialogActionClickListener;
import app.dispatch3.DispatchRunnable2;
import app.dispatch3.DispatchRunnable3;
import app.dispatch3.OverlayStateRunnable;
import app.dispatch3.ScreenTaskRunnable;
import app.dispatch3.FloatingBallTouchListener;
import app.dispatch3.IntentDataHelper;
import app.dispatch3.LayoutTrimRunnable;
import app.dispatch3.MediaProjectionStarter;
import app.dispatch3.MultiTaskRunnable;
import app.dispatch3.SwitchActionRunnable;
import app.dispatch3.TaskRunner;
import app.dispatch3.ViewClickDispatcher;
import app.dispatch3.WindowFitHelper;
import app.dispatch3.WindowInsetsIgnoreHelper;
import app.dispatch3.WindowResizeTouchListener;

import androidx.core.view.ViewCompat;

import app.ui.binding.LinearRootBinding;
import app.ui.binding.OverlayHolder;
import app.ui.binding.OverlayViews;
import app.ui.binding.RegionSelectionView;
import app.ui.binding.RegionTipBinding;
import app.ui.binding.ResultPanelBinding;
import app.ui.binding.ZoomFrameBinding;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.seldara.viitor.ZoomImageView;
import com.seldara.viitor.activity.ScreenTranslateActivity;
import com.seldara.viitor.activity.ScreenTranslateStyleActivity;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.myview.ScreenRegionCropView;
import com.seldara.viitor.utils.Analytics;
import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.NotificationHelper;
import com.seldara.viitor.utils.PreferenceStore;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.ScreenFrameCapture;
import com.evtator.rtc.RTCEnginertvt;
import com.evtator.rtc.RTCEventHandle;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import org.opencv.core.CvType;

/**
 * Foreground service that owns the screen-translate WindowManager overlays
 * (floating ball / zoom image / region selector / result panel) and renders the
 * OCR translation captions requested by {@link com.evtator.rtc.RTCEnginertvt}.
 */
public class ScreenTranslateOverlayService extends Service {

    // ---- Notification / intent constants ----

    private static final int NOTIFICATION_ID = 23674;
    /**
     * Extra key for the projection result code read in onStartCommand; a missing extra reads as 0.
     */
    private static final String EXTRA_RESULT_CODE = "result_code";
    /**
     * Extra key for the projection grant Intent; onStartCommand reads it directly only below API
     * 33 and through IntentDataHelper from API 33 on.
     */
    private static final String EXTRA_DATA = "data";

    /** JSONArray points per OCR text block: four corners, x/y pairs. */
    private static final int OCR_CORNER_COUNT = 4;

    /**
     * Returning null gives binding clients no binder, so the service is driven only by start
     * intents and by stopOverlayService.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    // ---- Screen/system state ----

    public WindowManager windowManager;
    /**
     * Handler for every posted task here, including the delayed hint dismissal and resetTask;
     * shutdown clears all of its messages with removeCallbacksAndMessages(null).
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The running projection. shutdown stops it and also compares it with the shared
     * ScreenFrameCapture session to decide whether that session is released.
     */
    public MediaProjection projection;

    /** Guard for OCR/translate requests. */
    public final AtomicBoolean ocrBusy = new AtomicBoolean(false);

    /** Guard for the rendered-image translate pass. */
    public final AtomicBoolean translateBusy = new AtomicBoolean(false);

    /** Once stopping is set, shutdown has begun and later work is skipped. */
    public final AtomicBoolean stopping = new AtomicBoolean(false);

    /** True after startForeground succeeded. */
    public final AtomicBoolean foregroundStarted = new AtomicBoolean(false);

    // ---- Overlay views ----

    public OverlayHolder ballView;
    /**
     * Each overlay keeps its binding and its LayoutParams as a pair. The remove methods null both
     * together, and the show methods treat a non-null binding as "already added" and return early.
     */
    public WindowManager.LayoutParams ballParams;

    /**
     * The picture window is only hidden with GONE by hideTranslatedImage between results; shutdown
     * is the only code here that removes it from the window manager.
     */
    public ZoomFrameBinding imageHolder;
    /**
     * Built on first use by showTranslatedImage and refreshed through applyFullscreenLayout each
     * time a new picture is shown.
     */
    public WindowManager.LayoutParams imageParams;

    /**
     * Full-screen region selector window; showRegionSelector creates it and removeRegionSelector
     * detaches it.
     */
    public RegionSelectionView regionHolder;
    /**
     * Starts with flags 0, and applyFullscreenLayout sets the real flags before the window is
     * added.
     */
    public WindowManager.LayoutParams regionParams;

    /**
     * Result panel for region mode. showResultPanel builds it at most once while it exists, and
     * removeResultPanel detaches it together with the tip.
     */
    public ResultPanelBinding resultHolder;
    /**
     * Its x and y are also read by positionRegionTip to turn the close button's position into
     * screen coordinates.
     */
    public WindowManager.LayoutParams resultParams;

    /**
     * Switch popup binding; removeSwitchPopup detaches it, and positionSwitchPopup places it next
     * to the ball.
     */
    public OverlayViews menuViews;
    /**
     * Mutated in place by positionSwitchPopup and setTouchable, then pushed to an attached window
     * with updateViewLayout.
     */
    public WindowManager.LayoutParams menuParams;

    /**
     * Tip bubble anchored to the result panel's close button. removeResultPanel removes it first,
     * so it does not stay behind after the panel goes.
     */
    public RegionTipBinding regionTip;
    /**
     * Its flags are toggled by setOverlayTouchable, and its x and y are set by positionRegionTip.
     */
    public WindowManager.LayoutParams regionTipParams;

    // ---- Translate / OCR pipeline refs ----

    public RTVTUtils rtvtUtils;
    /**
     * Both fields are bound to singletons in onCreate; the code below still null-checks logAgent
     * and rtvtUtils before use.
     */
    public LogAgentUtils logAgent;

    // ---- Runtime mode ----

    /** Current translate mode: 0 = full screen, 1 = region. */
    public int translateMode = 0;

    // ---- Region selection state ----

    public final AtomicBoolean captureInProgress = new AtomicBoolean(false);
    /**
     * Region capture state. resetRegionState nulls regionBounds, zeroes the start point, clears
     * captureInProgress and removes resetTask in one step.
     */
    public int[] regionBounds;
    /**
     * Reset to 0 together with regionStartY by resetRegionState.
     */
    public int regionStartX;
    /**
     * Reset to 0 together with regionStartX by resetRegionState.
     */
    public int regionStartY;

    /**
     * Cached full frame owned by this service. captureSourceMat hands out clones of it, so callers
     * release only their copy, and releaseCachedMat frees this original.
     */
    public Mat currentMat;

    /** View-space rect of the selected region, used to position the result panel. */
    public final Rect selectionRect = new Rect();

    // ---- Translated result image ----

    public boolean resultShown;

    // ---- Floating ball position and size ----

    public int ballX;
    /**
     * Ball window origin. showFloatingBall and resetBallPosition set it, and the hint and the
     * switch popup are placed from it.
     */
    public int ballY;
    /**
     * Edge length of the square ball window in pixels. It is 0 until showFloatingBall sets it, and
     * showHint refuses to run while it is 0.
     */
    public int ballSize;

    // ---- Reusable first-use hint popup ----

    public LinearRootBinding hintHolder;
    /**
     * Wrap-content params for the hint window; positionHint writes x and y from the ball
     * coordinates.
     */
    public WindowManager.LayoutParams hintParams;
    /** Hint shown next when the current one is dismissed. */
    public int pendingHint;
    /**
     * DispatchRunnable3 posted on mainHandler. resetRegionState removes it, so a queued copy does
     * not run after the region state was cleared.
     */
    public final DispatchRunnable3 resetTask = new DispatchRunnable3(0, this);
    /**
     * Posted 5 s after a hint is added. showHint and removeHint both remove any earlier copy
     * first, so at most one dismissal is queued.
     */
    public final OverlayStateRunnable hintDismissTask = new OverlayStateRunnable(3, this);

    /**
     * Current spin animation of the loading icon, kept so cancelSpin can stop it; null when
     * nothing spins.
     */
    public ObjectAnimator spinAnimator;

    // ---- JNI round-trip timing ----

    public volatile long lastRequestMs;
    /**
     * Set by getBitmap to how long that call took on both rendering paths. It is volatile because
     * it is written on the callback's thread and may be read on another.
     */
    public volatile long lastCostMs;
    /**
     * The joined OCR text of the latest region-mode request. clearResult sets it back to null.
     */
    public volatile String pendingText;

    /**
     * switchMode records whether a region was selected when region mode is chosen again; a switch
     * into region mode from full screen sets it to false.
     */
    public boolean hasSelection;
    /**
     * Text copied from the result panel by switchMode before the panel is removed; null when there
     * was no panel text or when entering region mode fresh.
     */
    public String panelText;

    // ---- Resolved request + UI languages ----

    public String sourceLang = "en";
    /**
     * Both stay "en" until onStartCommand reads the intent. targetLang decides how OCR text is
     * normalized and whether vertical captions use the "zh" renderer.
     */
    public String targetLang = "en";

    // ---- RTC event hookup ----

    public final OverlayServiceTask eventHandler = new OverlayServiceTask();

    /**
     * Receives the engine's callbacks. getBitmap builds caption images synchronously and returns
     * their native handles; recieveJsonFromJni maps status messages onto the busy flags and onto
     * tasks posted to mainHandler.
     */
    public final class OverlayServiceTask extends RTCEventHandle {
        /** The service, as the posted tasks read it. */
        public final ScreenTranslateOverlayService service = ScreenTranslateOverlayService.this;

        /**
         * Turns one OCR result into native Mat addresses, one per text block in input order. With
         * the adaptive-background preference on, translateWithLines is used and colours are
         * sampled from the frame. Otherwise each caption uses the configured fill colour on white.
         * A block whose parsing or rendering fails still yields a 1x1 placeholder handle, but a
         * payload whose top-level JSON cannot be parsed yields an empty array.
         */
        @Override
        public final long[] getBitmap(String body) {
            // elapsedRealtime is monotonic, so lastCostMs is not affected by wall-clock changes
            // during the call.
            long start = SystemClock.elapsedRealtime();
            ScreenTranslateOverlayService service = ScreenTranslateOverlayService.this;
            // In region mode the joined text is stored before any rendering; in full-screen mode
            // pendingText is left as it was.
            if (service.translateMode == 1) {
                service.pendingText = service.buildOcrText(body);
            }
            RTVTUtils utils = service.rtvtUtils;
            long[] handles;
            // Without a preference store, the check falls back to the fixed-colour path below.
            if (utils != null && utils.preferenceStore != null
                    && utils.preferenceStore.prefs.getBoolean("screen_translate_adaptive_bg_enabled", false)) {
                handles = translateWithLines(service, body, service.targetLang);
            } else {
                String targetDestination = service.targetLang;
                // Default stroke colour; it is only replaced when the stroke preference is enabled
                // and holds a non-empty value.
                String strokeColorValue = "#000000";
                ArrayList<Long> resultValues = new ArrayList<>();
                try {
                    // The payload carries parallel arrays: "ocrresult" texts, "pointsx" and
                    // "pointsy" holding four corner values per block, and "lines" holding each
                    // block's line count. A missing key throws, and the outer catch then leaves
                    // resultValues empty.
                    JSONObject root = new JSONObject(body);
                    JSONArray recognizedTexts = root.getJSONArray("ocrresult");
                    JSONArray textPointsX = root.getJSONArray("pointsx");
                    JSONArray textPointsY = root.getJSONArray("pointsy");
                    JSONArray textLineCounts = root.getJSONArray("lines");
                    int textBlockCount = recognizedTexts.length();
                    // Defaults of black fill, stroke colour 0 and width 0 mean no outline unless
                    // the stroke preference is on.
                    int previewTextColor = Color.parseColor("#000000");
                    int previewTextStrokeColor = 0;
                    float previewTextStrokePx = 0.0f;
                    RTVTUtils prefsOwner = service.rtvtUtils;
                    if (prefsOwner != null && prefsOwner.preferenceStore != null) {
                        // An empty stored colour falls back to "#000000", and a string
                        // Color.parseColor rejects is caught and also becomes black.
                        String fill = prefsOwner.preferenceStore.prefs.getString("screen_translate_text_fill_color", "#000000");
                        if (fill == null || fill.isEmpty()) {
                            fill = "#000000";
                        }
                        try {
                            previewTextColor = Color.parseColor(fill);
                        } catch (Exception ignored) {
                            previewTextColor = Color.BLACK;
                        }
                        // The stroke colour and width are read only when the stroke preference is
                        // enabled.
                        if (service.rtvtUtils.preferenceStore.prefs.getBoolean("screen_translate_text_stroke_enabled", false)) {
                            String stroke = service.rtvtUtils.preferenceStore.prefs.getString("screen_translate_text_stroke_color", "#000000");
                            if (stroke != null && !stroke.isEmpty()) {
                                strokeColorValue = stroke;
                            }
                            try {
                                previewTextStrokeColor = Color.parseColor(strokeColorValue);
                            } catch (Exception ignored) {
                                previewTextStrokeColor = Color.BLACK;
                            }
                            // The dp width is clamped to 0.4..4, converted to pixels by density,
                            // and then kept at 0.5 px or more. For example, 1 dp at density 3
                            // gives 3 px, and a stored 10 dp at density 2 is capped to 4 dp and
                            // gives 8 px.
                            previewTextStrokePx = Math.max(0.5f,
                                    Math.max(0.4f,
                                    Math.min(4.0f,
                                    service.rtvtUtils.preferenceStore.prefs.getFloat("screen_translate_text_stroke_width_dp", 1.0f)))
                                    * service.getResources().getDisplayMetrics().density);
                        }
                    }
                    // Guards a null targetLang so that normalizeText and the "zh" check always get
                    // a language.
                    if (targetDestination == null) {
                        targetDestination = "en";
                    }
                    // The screen width sets the horizontal band that captions must stay inside.
                    int[] previewScreenSize = service.getScreenSize();
                    // 10dp margin on each side of the screen.
                    int preferredHorizontalMarginPx;
                    // dpToPx is used when the utility instance exists. Otherwise density times 10
                    // is rounded by adding 0.5 before truncation, so density 2.75 gives 28 px.
                    if (service.rtvtUtils != null) {
                        preferredHorizontalMarginPx = RTVTUtils.dpToPx(10.0f);
                    } else {
                        preferredHorizontalMarginPx = (int) (service.getResources().getDisplayMetrics().density * 10.0f + 0.5f);
                    }
                    float preferredLeftMarginPx = preferredHorizontalMarginPx;
                    // The right limit is the screen width minus the margin, but at least 1 px past
                    // the left margin, so the band never has zero or negative width.
                    float maxTextFrameRightPx = Math.max(preferredLeftMarginPx + 1.0f,
                            previewScreenSize[0] - preferredHorizontalMarginPx);
                    // On a 1080 px wide screen with a 28 px margin, the band is 28..1052 and this
                    // width is 1024.
                    float maxTextFrameWidthPx = Math.max(1.0f, maxTextFrameRightPx - preferredLeftMarginPx);
                    ArrayList<OcrBlock> blocks = new ArrayList<>(textBlockCount);
                    // Each block is added even if its parsing throws, so blocks keeps the same
                    // indexes as the JSON arrays. A block that fails before its sides are measured
                    // keeps zero sides and is later rendered as a placeholder.
                    for (int i = 0; i < textBlockCount; i++) {
                        OcrBlock block = new OcrBlock();
                        ArrayList<Pair<Double, Double>> points = block.points;
                        try {
                            JSONArray xPoints = textPointsX.getJSONArray(i);
                            JSONArray yPoints = textPointsY.getJSONArray(i);
                            // Only the first four corner values are read; a corner array with
                            // fewer than four entries throws here.
                            for (int pointIndex = 0; pointIndex < 4; pointIndex++) {
                                points.add(new Pair<>(xPoints.getDouble(pointIndex), yPoints.getDouble(pointIndex)));
                            }
                            // Text goes through normalizeText with the target language before it
                            // is measured or drawn.
                            block.text = service.rtvtUtils.normalizeText(recognizedTexts.getString(i), targetDestination);
                            block.lineCount = textLineCounts.getInt(i);
                            // sideA is the longer of edges 0-1 and 2-3, and sideB the longer of
                            // edges 0-3 and 1-2, so a rotated box still gets two side lengths.
                            // Corners (0,0), (100,0), (100,20), (0,20) give sideA 100 and sideB
                            // 20.
                            block.sideA = (float) Math.max(distance(points.get(0), points.get(1)),
                                    distance(points.get(2), points.get(3)));
                            block.sideB = (float) Math.max(distance(points.get(0), points.get(3)),
                                    distance(points.get(1), points.get(2)));
                            // An axis-aligned bounding box is seeded from corner 0 and widened by
                            // the other three corners below.
                            block.minX = block.maxX = points.get(0).first.floatValue();
                            block.minY = block.maxY = points.get(0).second.floatValue();
                            for (int pointIndex = 1; pointIndex < 4; pointIndex++) {
                                float pointX = points.get(pointIndex).first.floatValue();
                                float pointY = points.get(pointIndex).second.floatValue();
                                block.minX = Math.min(block.minX, pointX);
                                block.maxX = Math.max(block.maxX, pointX);
                                block.minY = Math.min(block.minY, pointY);
                                block.maxY = Math.max(block.maxY, pointY);
                            }
                            // Only the horizontal centre is kept; overlap and margin checks work
                            // on x alone.
                            block.centerX = (block.minX + block.maxX) * 0.5f;
                            float sideA = block.sideA;
                            // A single-line block whose sideB is at least 1.5 times sideA is
                            // treated as vertical. For sideA 20 and sideB 100 the ratio is 5, so
                            // it is vertical, while a two-line block of the same shape stays
                            // horizontal.
                            block.vertical = sideA > 0.001f && block.sideB / sideA >= 1.5f && block.lineCount == 1;
                            // Padding is 20% on the width and 12% on the height for horizontal
                            // text, swapped for vertical text. With sideA 100 and sideB 20, a
                            // horizontal block starts at width 120 and height 22.4.
                            float widthFactor = block.vertical ? 1.12f : 1.2f;
                            float heightFactor = block.vertical ? 1.2f : 1.12f;
                            block.minSize = Math.max(1.0f, sideA * widthFactor);
                            block.maxSize = Math.max(1.0f, block.sideB * heightFactor);
                            // fontSize holds the caption's render width in pixels and boxHeight
                            // its render height; both start from the padded sides.
                            block.fontSize = block.minSize;
                            block.boxHeight = block.maxSize;
                            block.renderLines = Math.max(1, block.lineCount);
                        } catch (Exception ignored) {
                        }
                        blocks.add(block);
                    }
                    // Horizontal captions may widen past the source box so the translation fits;
                    // vertical ones are only clamped to the band width.
                    for (OcrBlock block : blocks) {
                        if (block.sideA <= 0.001f || block.sideB <= 0.001f) continue;
                        if (block.vertical) {
                            block.fontSize = Math.min(block.minSize, maxTextFrameWidthPx);
                            block.boxHeight = block.maxSize;
                            continue;
                        }
                        // Half the stroke width, at least 1 px, is reserved on each side while
                        // measuring; with no stroke nothing is reserved.
                        float strokePx = previewTextStrokePx > 0.01f
                                ? Math.max(1f, previewTextStrokePx * 0.5f)
                                : 0f;
                        // The width needed to draw the text on one line at a size taken from the
                        // padded box height.
                        float measuredWidth = measureTextWidth(block.text, block.maxSize, strokePx);
                        // The width grows toward the measured text, is capped by twice the
                        // distance from the centre to the nearer margin and by the band width, and
                        // never drops below minSize. For centre 100, margin 28, measured 300 and
                        // minSize 120, the cap is 144, so the width becomes 144.
                        float candidateFontSize = Math.max(block.minSize, measuredWidth);
                        // Keep the caption centred on the source text inside the screen margins.
                        float coreExpansionLimit = Math.min(block.centerX - preferredLeftMarginPx,
                                maxTextFrameRightPx - block.centerX) * 2f;
                        float limitedFontSize = Math.min(Math.min(candidateFontSize,
                                Math.max(block.minSize, coreExpansionLimit)), maxTextFrameWidthPx);
                        block.fontSize = Math.max(block.minSize, limitedFontSize);
                        block.boxHeight = block.maxSize;
                        block.renderLines = Math.max(1, block.lineCount);
                    }
                    // Captions on the same row are then narrowed so they do not overlap and stay
                    // inside the band.
                    resolveOverlaps(blocks, preferredLeftMarginPx, maxTextFrameRightPx);
                    // After overlap resolution, heights return to the padded box height and blocks
                    // with at most one line render on a single line.
                    for (OcrBlock block : blocks) {
                        if (block.vertical || block.sideA <= 0.001f) continue;
                        block.boxHeight = block.maxSize;
                        if (block.lineCount <= 1) block.renderLines = 1;
                    }

                    for (OcrBlock block : blocks) {
                        try {
                            // Width and height are rounded to whole pixels, at least 1, and the
                            // width is capped at the band width once more.
                            int renderWidth = Math.max(1, Math.round(block.fontSize));
                            int renderHeight = Math.max(1, Math.round(block.boxHeight));
                            renderWidth = Math.min(renderWidth, Math.round(maxTextFrameWidthPx));
                            // A degenerate block still contributes a placeholder handle, keeping
                            // the output aligned with the input blocks.
                            if (block.sideA <= 0.001f || block.sideB <= 0.001f || renderWidth <= 0 || renderHeight <= 0) {
                                resultValues.add(emptyMatHandle());
                                continue;
                            }
                            Bitmap renderedBitmap;
                            if (block.vertical) {
                                // Vertical "zh" text uses the static renderer, which takes no line
                                // count; other languages pass renderLines to the instance
                                // renderer.
                                if ("zh".equals(targetDestination)) {
                                    renderedBitmap = RTVTUtils.renderVerticalZhBitmap(block.text,
                                            previewTextColor, Color.WHITE,
                                            renderWidth, renderHeight,
                                            previewTextStrokeColor, previewTextStrokePx);
                                } else {
                                    renderedBitmap = service.rtvtUtils.renderVerticalBitmap(block.text, block.renderLines,
                                            previewTextColor, Color.WHITE,
                                            renderWidth, renderHeight,
                                            previewTextStrokeColor, previewTextStrokePx);
                                }
                            } else {
                                // The horizontal renderer receives the configured fill colour, a
                                // white background, the size and the stroke settings.
                                renderedBitmap = service.rtvtUtils.renderHorizontalBitmap(block.text, block.renderLines,
                                        previewTextColor, Color.WHITE,
                                        renderWidth, renderHeight,
                                        previewTextStrokeColor, previewTextStrokePx);
                            }
                            // The bitmap is copied into an OpenCV Mat and converted with cvtColor
                            // into a second Mat. The intermediate is released, and only the
                            // converted Mat's native address is returned.
                            Mat rendered = new Mat();
                            Utils.bitmapToMat(renderedBitmap, rendered);
                            Mat converted = new Mat();
                            Imgproc.cvtColor(rendered, converted, 5);
                            rendered.release();
                            // An empty conversion result is swapped for a placeholder so every
                            // block still yields a handle.
                            if (converted.empty()) {
                                resultValues.add(emptyMatHandle());
                            } else {
                                resultValues.add(converted.nativeObj);
                            }
                        } catch (Exception ignored) {
                            resultValues.add(emptyMatHandle());
                        }
                    }
                } catch (Exception ignored) {
                }
                // The handles are unboxed into the long[] that is returned. If an exception stops
                // the loops early, only the handles collected so far are returned.
                handles = resultValues.stream().mapToLong(Long::longValue).toArray();
            }
            // The elapsed time covers both rendering paths.
            ScreenTranslateOverlayService.this.lastCostMs = SystemClock.elapsedRealtime() - start;
            return handles;
        }

        @Override
        public final void recieveJsonFromJni(String type, String bodyData) {
            // Result messages go to a MultiTaskRunnable posted on mainHandler with the type and
            // body; UI work does not run on the callback's thread.
            if ("albumPicTrans".equals(type) || "coverview".equals(type)) {
                mainHandler.post(new MultiTaskRunnable(this, type, bodyData, 0));
            } else if ("ocr_translate_error".equals(type)) {
                Analytics.INSTANCE.reportTranslateError(bodyData);
            } else if ("hideloading".equals(type)) {
                // Both busy flags are cleared right away on the calling thread, so a new request
                // is accepted before the posted ActionTask runs.
                translateBusy.set(false);
                ocrBusy.set(false);
                mainHandler.post(new ActionTask(0, this));
            } else if ("loginRTVTVideo".equals(type)) {
                try {
                    // A null body is parsed as "{}", and its errcode reads as 0, so it is treated
                    // as success and ignored.
                    JSONObject jo = new JSONObject(bodyData == null ? "{}" : bodyData);
                    // Only a non-zero errcode counts as a failed login: the flags are cleared, the
                    // code and message are logged, and TaskRunner is posted.
                    if (jo.optInt("errcode") != 0) {
                        translateBusy.set(false);
                        ocrBusy.set(false);
                        String msg = jo.optString("errmsg", "");
                        int code = jo.optInt("errcode");
                        if (logAgent != null) {
                            logAgent.sendLog("loginRTVTVideo", ApiConfig.SCREEN_TRANSLATE, code, msg != null ? msg : "");
                        }
                        mainHandler.post(new TaskRunner(1, this));
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Handler installed on shutdown so no later JNI callback reaches this service. */
    public static final class DetachedEventHandler extends RTCEventHandle {
        /**
         * Returns no handles, so a late request after shutdown gets nothing rendered.
         */
        @Override
        public long[] getBitmap(String body) {
            return new long[0];
        }

        /**
         * Drops every message, so no flag or window of the stopped service is touched.
         */
        @Override
        public void recieveJsonFromJni(String type, String bodyData) {
        }
    }

    // ---- Static Service lifecycle ----

    public static volatile boolean isRunning;

    /**
     * Stops the service from outside. If isRunning is false, stopService is called directly.
     * Otherwise the STOP action is delivered, so onStartCommand runs shutdown and removes the
     * windows; if delivering it throws, stopService is used instead.
     */
    public static void stopOverlayService(Context context) {
        if (context == null) return;
        if (!isRunning) {
            try {
                context.stopService(new Intent(context, ScreenTranslateOverlayService.class));
            } catch (Exception ignored) {
            }
            return;
        }
        Intent intent = new Intent(context, ScreenTranslateOverlayService.class);
        intent.setAction("com.seldara.viitor.action.STOP_SCREEN_TRANSLATE");
        try {
            context.startService(intent);
        } catch (Exception ignored) {
            try {
                context.stopService(new Intent(context, ScreenTranslateOverlayService.class));
            } catch (Exception ignored2) {
            }
        }
    }

    /**
     * Clears both busy flags and stops the spinner. onTimeout and setTranslating(false) use it.
     */
    public static void resetBusyState(ScreenTranslateOverlayService service) {
        service.ocrBusy.set(false);
        service.translateBusy.set(false);
        service.setLoadingVisible(false);
    }

    /**
     * Binds the singletons and the window manager; no window is added and no foreground state is
     * set here.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        rtvtUtils = RTVTUtils.INSTANCE;
        logAgent = LogAgentUtils.INSTANCE;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Handles, in order: STOP; the notification's open action, which promotes to the foreground
     * and brings the activity forward; a null intent, which shuts down; and the start intent
     * carrying the grant, languages and mode. Every path returns START_NOT_STICKY.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.seldara.viitor.action.STOP_SCREEN_TRANSLATE".equals(intent.getAction())) {
            // Only a service that reached the foreground or is marked running gets the full
            // shutdown; otherwise stopSelf alone ends it.
            if (foregroundStarted.get() || isRunning) {
                shutdown();
            } else {
                stopSelf();
            }
            return START_NOT_STICKY;
        }

        // startForeground runs before any other work in onStartCommand.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION : 0;
        // The media-projection type is requested from API 29 on. If promotion fails in both forms,
        // the app is told by broadcast and the service ends with stopSelf rather than shutdown.
        if (!startForegroundSafely(buildNotification(), type)) {
            broadcastForegroundFailure("start_foreground_failed");
            stopSelf();
            return START_NOT_STICKY;
        }

        // The notification tap is delivered back to this service. It brings the translate activity
        // forward with from_notification set and does not touch capture.
        if (intent != null
                && "com.seldara.viitor.action.NOTIFICATION_OPEN_SCREEN_TRANSLATE".equals(intent.getAction())) {
            Intent back = new Intent(this, ScreenTranslateActivity.class);
            back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            back.putExtra("from_notification", true);
            try {
                startActivity(back);
            } catch (Exception ignored) {
            }
            return START_NOT_STICKY;
        }

        // A null intent has no grant to start from, so the service shuts down.
        if (intent == null) {
            shutdown();
            return START_NOT_STICKY;
        }

        // A missing result code reads as 0 and is passed on to the starter unchanged.
        int resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, 0);
        Intent data = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? (Intent) IntentDataHelper.getParcelableData(intent)
                : (Intent) intent.getParcelableExtra(EXTRA_DATA);
        // The source comes from "src_langs", then "src_lang", then "en", and a missing "dst_lang"
        // becomes "en". Extras holding only src_lang "ja" give source "ja" and target "en".
        sourceLang = intent.getStringExtra("src_langs");
        if (sourceLang == null || sourceLang.isEmpty()) {
            sourceLang = intent.getStringExtra("src_lang");
        }
        String dst = intent.getStringExtra("dst_lang");
        targetLang = dst == null ? "en" : dst;
        if (sourceLang == null || sourceLang.isEmpty()) sourceLang = "en";
        // Any mode other than 1 becomes 0, so an unknown value falls back to full screen.
        translateMode = intent.getIntExtra("translate_mode", 0);
        if (translateMode != 1) {
            translateMode = 0;
        }

        // Without overlay permission the floating overlays cannot attach.
        if (!Settings.canDrawOverlays(this)) {
            // Reports "no_overlay_permission" to the app and then runs the full shutdown.
            broadcastForegroundFailure("no_overlay_permission");
            shutdown();
            return START_NOT_STICKY;
        }

        // The starter is built before the second promotion call. Because foregroundStarted is
        // already true by now, that call only repeats the typed startForeground and returns true.
        MediaProjectionStarter starter = new MediaProjectionStarter(this, resultCode, data);
        // If promotion nevertheless fails here, the error is reported and logged, and the full
        // shutdown runs instead of a plain stopSelf.
        if (!startForegroundSafely(buildNotification(), type)) {
            if (logAgent != null) {
                logAgent.reportError("startForeground_error",
                        ApiConfig.SCREEN_TRANSLATE, "startForeground failed in startAsForeground");
            }
            broadcastForegroundFailure("start_foreground_failed");
            shutdown();
            return START_NOT_STICKY;
        }
        // Projection starts only once the service is in the foreground.
        starter.run();
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Ends the analytics session first. If shutdown already ran, its stopping guard makes the
        // next call do nothing.
        Analytics.INSTANCE.endSession(logAgent, Analytics.TrackType.SCREEN);
        shutdown();
        super.onDestroy();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (stopping.get() || windowManager == null) return;
        // Configuration changes post a SwitchActionRunnable, except while stopping or before the
        // window manager is bound.
        mainHandler.post(new SwitchActionRunnable(1, this));
    }

    // ---- startForeground safety ----

    /**
     * Promotes the service to the foreground, preferring the typed call on API 29+ and
     * falling back to the untyped one; returns false if both fail.
     */
    public final boolean startForegroundSafely(Notification notification, int serviceType) {
        // Already in the foreground: only the typed call is repeated, and any failure is ignored,
        // since the service is still in the foreground from before.
        if (foregroundStarted.get()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && serviceType != 0) {
                    startForeground(NOTIFICATION_ID, notification, serviceType);
                }
                return true;
            } catch (Throwable ignored) {
                return true;
            }
        }
        try {
            // The typed form is tried only from API 29 on with a non-zero type; a throw here moves
            // on to the untyped form below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && serviceType != 0) {
                startForeground(NOTIFICATION_ID, notification, serviceType);
                foregroundStarted.set(true);
                return true;
            }
        } catch (Throwable ignored) {
            // Fall through to the untyped overload.
        }
        try {
            // Untyped fallback; foregroundStarted is set only after a call succeeds.
            startForeground(NOTIFICATION_ID, notification);
            foregroundStarted.set(true);
            return true;
        } catch (Throwable t) {
            // Both forms failed. The throwable's message is reported, and false tells
            // onStartCommand to stop.
            if (logAgent != null) {
                logAgent.reportError("startForeground_error",
                        ApiConfig.SCREEN_TRANSLATE, t.getMessage());
            }
            return false;
        }
    }

    /** Reports a startup failure to the app's own components. */
    public final void broadcastForegroundFailure(String reason) {
        // setPackage limits delivery to this app's own package, and the reason goes in the
        // "foreground_error" extra.
        try {
            Intent intent = new Intent("com.seldara.viitor.action.SCREEN_TRANSLATE_FOREGROUND_FAILED");
            intent.setPackage(getPackageName());
            intent.putExtra("foreground_error", reason);
            sendBroadcast(intent);
        } catch (Exception ignored) {
        }
    }

    public final boolean isBusy() {
        // True while an OCR request or a render pass is in flight.
        return ocrBusy.get() || translateBusy.get();
    }

    /** Clips the floating ball image to a circle. */
    private static final class CircleOutlineProvider extends ViewOutlineProvider {
        /**
         * The oval spans the view's full bounds, so a square view is clipped to a circle.
         */
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    }

    /**
     * Showing restarts the spin from 0 degrees; hiding cancels it and makes the icon INVISIBLE,
     * which keeps its layout space. Does nothing before the ball exists.
     */
    public final void setLoadingVisible(boolean visible) {
        if (ballView == null) return;
        View loading = ballView.loadingIcon;
        if (visible) {
            loading.setVisibility(View.VISIBLE);
            if (ballView != null) {
                // Any running spin is cancelled first, so repeated calls never stack animators.
                cancelSpin();
                ObjectAnimator anim = ObjectAnimator.ofFloat(
                        ballView.loadingIcon, View.ROTATION, 0f, 360f);
                // One full turn every 900 ms at constant speed, repeating until cancelSpin.
                anim.setDuration(900L);
                anim.setRepeatCount(ValueAnimator.INFINITE);
                anim.setInterpolator(new LinearInterpolator());
                spinAnimator = anim;
                anim.start();
            }
        } else {
            cancelSpin();
            loading.setVisibility(View.INVISIBLE);
        }
    }

    public final void cancelSpin() {
        // The field is read into a local and then nulled after cancel, so a second call finds
        // nothing to cancel.
        Animator animator = spinAnimator;
        if (animator != null) {
            animator.cancel();
            spinAnimator = null;
        }
        if (ballView != null) {
            // Rotation is reset so the icon starts upright the next time it spins.
            ballView.loadingIcon.setRotation(0f);
        }
    }

    public final void resetRegionState() {
        // Clears the capture flag and removes the queued reset before dropping the bounds, so a
        // queued reset does not run against cleared state.
        captureInProgress.set(false);
        mainHandler.removeCallbacks(resetTask);
        regionBounds = null;
        regionStartX = 0;
        regionStartY = 0;
    }

    public final void shutdown() {
        // Only the first caller gets past compareAndSet, so onDestroy, STOP intents and the error
        // paths can all call this safely. Flags and queued handler work go first, then capture and
        // projection, the engine callback, the cached frame, every window and finally the
        // foreground.
        if (!stopping.compareAndSet(false, true)) return;
        // With isRunning false, a later stopOverlayService calls stopService directly.
        isRunning = false;
        ocrBusy.set(false);
        translateBusy.set(false);
        foregroundStarted.set(false);
        resetRegionState();
        // Drops every queued task on the handler, including hint dismissal and resetTask.
        mainHandler.removeCallbacksAndMessages(null);

        setLoadingVisible(false);

        // Capture is asked to abort before its session is examined under the shared lock.
        ScreenFrameCapture.requestAbort();
        MediaProjection service = projection;
        synchronized (ScreenFrameCapture.sessionLock) {
            ScreenFrameCapture.Session session = ScreenFrameCapture.currentSession;
            // The shared session is released only when it belongs to this projection, or when none
            // is recorded, so a session bound to another projection survives.
            if (session != null && (service == null || session.projection == service)) {
                ScreenFrameCapture.releaseSession();
            }
        }

        // The projection is stopped after the capture session is handled, and then dropped.
        if (projection != null) {
            try {
                projection.stop();
            } catch (Exception ignored) {
            }
            projection = null;
        }

        try {
            // Later engine callbacks reach the detached handler instead of this stopping service;
            // any Throwable from the swap is ignored.
            RTCEnginertvt.setRTCEventHandle(new DetachedEventHandler());
        } catch (Throwable ignored) {
        }

        // Frees the cached frame's native memory.
        releaseCachedMat();

        // dismissHint shows no follow-up hint here because stopping is already set.
        // removeResultPanel also removes the region tip.
        dismissHint();
        removeSwitchPopup();
        removeRegionSelector();
        removeResultPanel();
        // The picture and the ball windows are removed here directly, and their bindings and
        // params are nulled.
        if (windowManager != null) {
            if (imageHolder != null) {
                try {
                    windowManager.removeView(imageHolder.root);
                } catch (Exception ignored) {
                }
                imageHolder = null;
                imageParams = null;
            }
            if (ballView != null) {
                cancelSpin();
                try {
                    windowManager.removeView(ballView.root);
                } catch (Exception ignored) {
                }
                ballView = null;
                ballParams = null;
            }
        }
        // stopForeground(true) also removes the notification, and stopSelf then ends the service.
        resultShown = false;
        try {
            stopForeground(true);
        } catch (Exception ignored) {
        }
        stopSelf();
    }

    /**
     * Switches between full screen (0) and region (1), and persists the new mode on a real switch.
     * Choosing the current mode does nothing in full screen but restarts selection in region mode.
     * Any value other than 0 that differs from the current mode takes the region branch, so
     * switchMode(2) from full screen ends in mode 1.
     */
    public final void switchMode(int mode) {
        if (stopping.get()) {
            return;
        }
        // The switch popup goes away on every path, including a repeated choice.
        removeSwitchPopup();
        int current = translateMode;
        if (mode == current) {
            if (mode == 1) {
                // Remembers whether a region existed and the panel's text before the panel and
                // selection state are cleared.
                hasSelection = !selectionRect.isEmpty();
                ResultPanelBinding holder = resultHolder;
                if (holder != null) {
                    CharSequence text = holder.resultText.getText();
                    panelText = text != null ? text.toString() : null;
                }
                resetRegionState();
                removeResultPanel();
                hideTranslatedImage();
                showRegionSelector();
            }
            return;
        }
        // To full screen: region windows and any shown picture are cleared, then the ball is shown
        // if it is not already.
        if (mode == 0) {
            resetRegionState();
            removeRegionSelector();
            removeResultPanel();
            hideTranslatedImage();
            translateMode = 0;
            saveTranslateMode(0);
            showFloatingBall();
            if (logAgent != null) {
                logAgent.logDebugScene("screen_switch_mode_fullscreen", ApiConfig.SCREEN_TRANSLATE);
            }
            return;
        }
        // To region mode: earlier selection memory is cleared before the selector appears. The
        // ball window is not removed here.
        hasSelection = false;
        panelText = null;
        resetRegionState();
        removeResultPanel();
        hideTranslatedImage();
        translateMode = 1;
        saveTranslateMode(1);
        showRegionSelector();
        if (logAgent != null) {
            logAgent.logDebugScene("screen_switch_mode_region", ApiConfig.SCREEN_TRANSLATE);
        }
    }

    // ---- helpers ----

    public final void releaseCachedMat() {
        // Frees the cached frame and drops the reference, so captureSourceMat falls back to
        // fallbackFrameMat.
        Mat mat = currentMat;
        if (mat != null) {
            try {
                mat.release();
            } catch (Throwable ignored) {
            }
            currentMat = null;
        }
    }

    /**
     * Returns a clone of the cached frame, else a clone of fallbackFrameMat, else null. The caller
     * owns the clone and must release it, as translateWithLines does in its finally block. Any
     * Throwable also gives null.
     */
    public final Mat captureSourceMat() {
        try {
            if (rtvtUtils == null) return null;
            Mat full = currentMat;
            if (full != null && !full.empty()
                    && full.cols() > 0
                    && full.rows() > 0) {
                return full.clone();
            }
            Mat half = rtvtUtils.fallbackFrameMat;
            if (half != null && !half.empty()
                    && half.cols() > 0
                    && half.rows() > 0) {
                return half.clone();
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** Returns a cleared placeholder Mat handle for a caption that could not be rendered. */
    public static long emptyMatHandle() {
        // A 1x1 four-channel Mat with all channels set to zero; its native address is returned as
        // a placeholder without being released.
        Mat empty = new Mat(1, 1, CvType.CV_8UC4);
        Scalar clear = new Scalar(0.0, 0.0, 0.0, 0.0);
        empty.setTo(clear);
        return empty.nativeObj;
    }

    public static double distance(Pair<Double, Double> a, Pair<Double, Double> b) {
        // Euclidean distance between two corners; (0,0) to (3,4) gives 5.
        double dx = a.first - b.first;
        double dy = a.second - b.second;
        return Math.sqrt(dy * dy + dx * dx);
    }

    public final String buildOcrText(String payload) {
        // Joins normalized OCR texts with single spaces, turns newlines into spaces and skips
        // blank items. Null input, no blocks, nothing left after trimming or malformed JSON all
        // give null. With normalizeText leaving them unchanged, ["Hello\n", "", " world"] gives
        // "Hello world".
        if (payload == null || payload.isEmpty()) return null;
        try {
            JSONArray blocks = new JSONObject(payload).optJSONArray("ocrresult");
            if (blocks == null || blocks.length() == 0) return null;
            StringBuilder text = new StringBuilder();
            String lang = targetLang;
            if (lang == null) lang = "en";
            for (int i = 0; i < blocks.length(); i++) {
                String item = blocks.optString(i, "");
                if (item.isEmpty()) continue;
                RTVTUtils utils = rtvtUtils;
                if (utils != null) {
                    item = utils.normalizeText(item, lang);
                }
                item = item.replace('\n', ' ').trim();
                if (item.isEmpty()) continue;
                if (text.length() > 0) text.append(' ');
                text.append(item);
            }
            return text.length() > 0 ? text.toString() : null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /** Renders the caption Mats using text/background colours sampled from the current frame. */
    public static long[] translateWithLines(ScreenTranslateOverlayService service, String bodyData, String targetLang) {
        // Same sizing pipeline as getBitmap's fixed-colour path, but each caption's text and
        // background colours come from detectTextColors on a clone of the current frame, and the
        // fill-colour preference is not read. The clone is released in finally even when parsing
        // fails.
        String strokeColorValue = "#000000";
        ArrayList<Long> resultValues = new ArrayList<>();
        Mat mat = null;
        try {
            try {
                JSONObject root = new JSONObject(bodyData);
                JSONArray recognizedTexts = root.getJSONArray("ocrresult");
                JSONArray textPointsX = root.getJSONArray("pointsx");
                JSONArray textPointsY = root.getJSONArray("pointsy");
                JSONArray textLineCounts = root.getJSONArray("lines");
                int textBlockCount = recognizedTexts.length();
                int previewTextStrokeColor;
                float previewTextStrokePx;
                RTVTUtils utils = service.rtvtUtils;
                PreferenceStore store;
                // Without a preference store or with the stroke preference off, colour 0 and width
                // 0 turn the outline off.
                if (utils == null || (store = utils.preferenceStore) == null
                        || !store.prefs.getBoolean("screen_translate_text_stroke_enabled", false)) {
                    previewTextStrokeColor = 0;
                    previewTextStrokePx = 0.0f;
                } else {
                    String stroke = service.rtvtUtils.preferenceStore.prefs.getString("screen_translate_text_stroke_color",
                            "#000000");
                    if (stroke != null && !stroke.isEmpty()) {
                        strokeColorValue = stroke;
                    }
                    try {
                        previewTextStrokeColor = Color.parseColor(strokeColorValue);
                    } catch (Exception ignored) {
                        previewTextStrokeColor = Color.BLACK;
                    }
                    // Same clamp as in getBitmap: 0.4..4 dp, times density, at least 0.5 px.
                    previewTextStrokePx = Math.max(0.5f,
                            Math.max(0.4f,
                            Math.min(4.0f,
                            service.rtvtUtils.preferenceStore.prefs.getFloat("screen_translate_text_stroke_width_dp", 1.0f)))
                            * service.getResources().getDisplayMetrics().density);
                }
                // If no frame is cached, mat stays null and every caption gets black text on
                // white.
                mat = service.captureSourceMat();
                String targetDestination = targetLang == null ? "en" : targetLang;
                int[] previewScreenSize = service.getScreenSize();
                // 10dp margin on each side of the screen.
                int preferredHorizontalMarginPx;
                if (service.rtvtUtils != null) {
                    preferredHorizontalMarginPx = RTVTUtils.dpToPx(10.0f);
                } else {
                    preferredHorizontalMarginPx = (int) (service.getResources().getDisplayMetrics().density * 10.0f + 0.5f);
                }
                float preferredLeftMarginPx = preferredHorizontalMarginPx;
                float maxTextFrameRightPx = Math.max(preferredLeftMarginPx + 1.0f,
                        previewScreenSize[0] - preferredHorizontalMarginPx);
                float maxTextFrameWidthPx = Math.max(1.0f, maxTextFrameRightPx - preferredLeftMarginPx);
                ArrayList<OcrBlock> blocks = new ArrayList<>(textBlockCount);
                // As in getBitmap, every block is added, even a failed one, to keep indexes
                // aligned with the engine's arrays.
                for (int i = 0; i < textBlockCount; i++) {
                    OcrBlock block = new OcrBlock();
                    ArrayList<Pair<Double, Double>> points = block.points;
                    try {
                        JSONArray xPoints = textPointsX.getJSONArray(i);
                        JSONArray yPoints = textPointsY.getJSONArray(i);
                        for (int pointIndex = 0; pointIndex < 4; pointIndex++) {
                            points.add(new Pair<>(xPoints.getDouble(pointIndex), yPoints.getDouble(pointIndex)));
                        }
                        block.text = service.rtvtUtils.normalizeText(recognizedTexts.getString(i), targetDestination);
                        block.lineCount = textLineCounts.getInt(i);
                        block.sideA = (float) Math.max(distance(points.get(0), points.get(1)),
                                distance(points.get(2), points.get(3)));
                        block.sideB = (float) Math.max(distance(points.get(0), points.get(3)),
                                distance(points.get(1), points.get(2)));
                        block.minX = block.maxX = points.get(0).first.floatValue();
                        block.minY = block.maxY = points.get(0).second.floatValue();
                        for (int pointIndex = 1; pointIndex < 4; pointIndex++) {
                            float pointX = points.get(pointIndex).first.floatValue();
                            float pointY = points.get(pointIndex).second.floatValue();
                            block.minX = Math.min(block.minX, pointX);
                            block.maxX = Math.max(block.maxX, pointX);
                            block.minY = Math.min(block.minY, pointY);
                            block.maxY = Math.max(block.maxY, pointY);
                        }
                        block.centerX = (block.minX + block.maxX) * 0.5f;
                        float sideA = block.sideA;
                        block.vertical = sideA > 0.001f && block.sideB / sideA >= 1.5f && block.lineCount == 1;
                        float widthFactor = block.vertical ? 1.12f : 1.2f;
                        float heightFactor = block.vertical ? 1.2f : 1.12f;
                        block.minSize = Math.max(1.0f, sideA * widthFactor);
                        block.maxSize = Math.max(1.0f, block.sideB * heightFactor);
                        block.fontSize = block.minSize;
                        block.boxHeight = block.maxSize;
                        block.renderLines = Math.max(1, block.lineCount);
                    } catch (Exception ignored) {
                    }
                    blocks.add(block);
                }
                // Widening pass identical to getBitmap's: measured width capped by the
                // centre-to-margin distance and by the band.
                for (OcrBlock block : blocks) {
                    if (block.sideA <= 0.001f || block.sideB <= 0.001f) continue;
                    if (block.vertical) {
                        block.fontSize = Math.min(block.minSize, maxTextFrameWidthPx);
                        block.boxHeight = block.maxSize;
                        continue;
                    }
                    float strokePx = previewTextStrokePx > 0.01f
                            ? Math.max(1f, previewTextStrokePx * 0.5f)
                            : 0f;
                    float measuredWidth = measureTextWidth(block.text, block.maxSize, strokePx);
                    float candidateFontSize = Math.max(block.minSize, measuredWidth);
                    // Keep the caption centred on the source text inside the screen margins.
                    float coreExpansionLimit = Math.min(block.centerX - preferredLeftMarginPx,
                            maxTextFrameRightPx - block.centerX) * 2f;
                    float limitedFontSize = Math.min(Math.min(candidateFontSize,
                            Math.max(block.minSize, coreExpansionLimit)), maxTextFrameWidthPx);
                    block.fontSize = Math.max(block.minSize, limitedFontSize);
                    block.boxHeight = block.maxSize;
                    block.renderLines = Math.max(1, block.lineCount);
                }
                // Captions on a shared row are narrowed before the final render sizes are taken.
                resolveOverlaps(blocks, preferredLeftMarginPx, maxTextFrameRightPx);
                for (OcrBlock block : blocks) {
                    if (block.vertical || block.sideA <= 0.001f) continue;
                    block.boxHeight = block.maxSize;
                    if (block.lineCount <= 1) block.renderLines = 1;
                }

                for (OcrBlock block : blocks) {
                    try {
                        int renderWidth = Math.max(1, Math.round(block.fontSize));
                        int renderHeight = Math.max(1, Math.round(block.boxHeight));
                        renderWidth = Math.min(renderWidth, Math.round(maxTextFrameWidthPx));
                        if (block.sideA <= 0.001f || block.sideB <= 0.001f || renderWidth <= 0 || renderHeight <= 0) {
                            resultValues.add(emptyMatHandle());
                            continue;
                        }
                        // Sampled inside the block's bounding box: index 0 is used as the text
                        // colour and index 1 as the background.
                        int[] textColors = detectTextColors(mat, block.minX, block.maxX, block.minY, block.maxY);
                        Bitmap renderedBitmap;
                        if (block.vertical) {
                            if ("zh".equals(targetDestination)) {
                                renderedBitmap = RTVTUtils.renderVerticalZhBitmap(block.text,
                                        textColors[0], textColors[1],
                                        renderWidth, renderHeight,
                                        previewTextStrokeColor, previewTextStrokePx);
                            } else {
                                renderedBitmap = service.rtvtUtils.renderVerticalBitmap(block.text, block.renderLines,
                                        textColors[0], textColors[1],
                                        renderWidth, renderHeight,
                                        previewTextStrokeColor, previewTextStrokePx);
                            }
                        } else {
                            renderedBitmap = service.rtvtUtils.renderHorizontalBitmap(block.text, block.renderLines,
                                    textColors[0], textColors[1],
                                    renderWidth, renderHeight,
                                    previewTextStrokeColor, previewTextStrokePx);
                        }
                        Mat rendered = new Mat();
                        Utils.bitmapToMat(renderedBitmap, rendered);
                        Mat converted = new Mat();
                        Imgproc.cvtColor(rendered, converted, 5);
                        rendered.release();
                        if (converted.empty()) {
                            resultValues.add(emptyMatHandle());
                            continue;
                        }
                        resultValues.add(converted.nativeObj);
                    } catch (Exception ignored) {
                        resultValues.add(emptyMatHandle());
                    }
                }
            } catch (Exception ignored) {
            }
        } finally {
            // The frame clone is released in every case, including early failures.
            if (mat != null) {
                try {
                    mat.release();
                } catch (Throwable ignored) {
                }
            }
        }
        return resultValues.stream().mapToLong(Long::longValue).toArray();
    }

    /** Returns {text colour, background colour} sampled from the given frame region. */
    public static int[] detectTextColors(Mat base, float left, float right, float top, float bottom) {
        // Without a usable frame, black text on white is returned.
        if (base == null || base.empty() || base.cols() <= 0 || base.rows() <= 0) {
            return new int[]{Color.BLACK, Color.WHITE};
        }
        // The float bounds are widened outward to whole pixels.
        int startX = (int) Math.floor(Math.min(left, right));
        int endX = (int) Math.ceil(Math.max(left, right));
        int startY = (int) Math.floor(Math.min(top, bottom));
        int endY = (int) Math.ceil(Math.max(top, bottom));

        // A fifth of the box, at least 2 px, is trimmed from each side so the sample is the box
        // interior. A 100x30 box keeps its inner 60x18.
        int paddingX = Math.max(2, (endX - startX) / 5);
        int paddingY = Math.max(2, (endY - startY) / 5);
        startX = Math.max(0, startX + paddingX);
        startY = Math.max(0, startY + paddingY);
        endX = Math.min(base.cols(), endX - paddingX);
        endY = Math.min(base.rows(), endY - paddingY);

        // If trimming leaves under 2 px either way, the untrimmed box clamped to the frame is
        // used. A 6 px tall box trims to 2 px and passes; a 5 px one leaves 1 px and falls back.
        if (endX - startX < 2 || endY - startY < 2) {
            startX = Math.max(0, (int) Math.floor(Math.min(left, right)));
            startY = Math.max(0, (int) Math.floor(Math.min(top, bottom)));
            endX = Math.min(base.cols(), (int) Math.ceil(Math.max(left, right)));
            endY = Math.min(base.rows(), (int) Math.ceil(Math.max(top, bottom)));
        }

        int length = endX - startX;
        int height = endY - startY;
        // A box entirely outside the frame leaves no pixels and gets the defaults.
        if (length < 1 || height < 1) {
            return new int[]{Color.BLACK, Color.WHITE};
        }

        Mat region = null;
        Bitmap crop = null;
        try {
            // The sub-Mat shares the frame's data; it is copied into an ARGB bitmap so packed
            // pixels can be read.
            org.opencv.core.Rect rect = new org.opencv.core.Rect(startX, startY, length, height);
            region = new Mat(base, rect);
            crop = Bitmap.createBitmap(length, height, Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(region, crop);

            int cropWidth = crop.getWidth();
            int cropHeight = crop.getHeight();
            int[] pixels = new int[cropWidth * cropHeight];
            crop.getPixels(pixels, 0, cropWidth, 0, 0, cropWidth, cropHeight);

            // 4096-bucket colour histogram (4 bits per channel).
            int[] histogram = new int[4096];
            // Per-bucket channel sums let each bucket report its mean colour instead of the
            // bucket's corner value.
            long[] redSum = new long[4096];
            long[] greenSum = new long[4096];
            long[] blueSum = new long[4096];
            for (int pixel : pixels) {
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                // The top four bits of red, green and blue form a 12-bit index. rgb(200,100,50)
                // lands in bucket (12<<8)|(6<<4)|3 = 3171.
                int bucket = ((red >> 4) << 8) | ((green >> 4) << 4) | (blue >> 4);
                histogram[bucket]++;
                redSum[bucket] += red;
                greenSum[bucket] += green;
                blueSum[bucket] += blue;
            }

            // The most populated bucket is taken as the background; on a tie, the lower index wins
            // because the test is strictly greater.
            int background = -1;
            int backgroundCount = 0;
            for (int i = 0; i < histogram.length; i++) {
                if (histogram[i] > backgroundCount) {
                    backgroundCount = histogram[i];
                    background = i;
                }
            }
            if (background < 0 || backgroundCount <= 0) {
                return new int[]{Color.BLACK, Color.WHITE};
            }

            // The background colour is that bucket's mean, not its corner value.
            int background255 = Color.rgb((int) (redSum[background] / backgroundCount),
                    (int) (greenSum[background] / backgroundCount),
                    (int) (blueSum[background] / backgroundCount));
            float backgroundLuma = luminance(background255);

            // The text colour is the most populated other bucket whose mean luminance differs from
            // the background by at least 48.
            int text = -1;
            int textCount = 0;
            for (int i = 0; i < histogram.length; i++) {
                if (i == background || histogram[i] <= 0) continue;
                int count = histogram[i];
                // Buckets no larger than the best so far are skipped before their luminance is
                // computed.
                if (count <= textCount) continue;
                int candidate = Color.rgb((int) (redSum[i] / count), (int) (greenSum[i] / count), (int) (blueSum[i] / count));
                if (Math.abs(luminance(candidate) - backgroundLuma) < 48f) continue;
                text = i;
                textCount = count;
            }

            int textColor;
            if (text >= 0 && textCount > 0) {
                textColor = Color.rgb((int) (redSum[text] / textCount),
                        (int) (greenSum[text] / textCount),
                        (int) (blueSum[text] / textCount));
            } else {
                // With no contrasting bucket, black is used on backgrounds brighter than 140 and
                // white otherwise.
                textColor = backgroundLuma > 140f ? Color.BLACK : Color.WHITE;
            }

            // A found colour is still replaced when its contrast is under 72, so a pick between 48
            // and 72 never survives. Background 200 and text 140 differ by 60, so the text becomes
            // black.
            if (Math.abs(luminance(textColor) - backgroundLuma) < 72f) {
                textColor = backgroundLuma > 140f ? Color.BLACK : Color.WHITE;
            }
            // The background is returned fully opaque, rebuilt from its channels.
            return new int[]{textColor, Color.rgb(Color.red(background255), Color.green(background255), Color.blue(background255))};
        } catch (Throwable ignored) {
            return new int[]{Color.BLACK, Color.WHITE};
        } finally {
            // The crop bitmap and the sub-Mat header are freed on every exit, including the early
            // returns inside the try.
            if (crop != null && !crop.isRecycled()) crop.recycle();
            if (region != null) {
                try {
                    region.release();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static float luminance(int color) {
        // Weighted channel sum in the range 0..255; pure green gives about 182.4 and pure blue
        // about 18.4.
        return 0.2126f * Color.red(color)
                + 0.7152f * Color.green(color)
                + 0.0722f * Color.blue(color);
    }

    public static float measureTextWidth(String text, float maxLineHeight, float strokeWidth) {
        // Estimates a one-line caption's width. The text size is 90% of the height left after the
        // stroke on both sides, at least 10, and the result adds both strokes plus 8 px. Height
        // 22.4 with stroke 1 gives size 18.36; null or empty text gives 0.
        if (text == null || text.isEmpty()) return 0f;
        Paint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(Math.max(10f, Math.max(1f, maxLineHeight - (strokeWidth * 2f)) * 0.9f));
        return paint.measureText(text) + strokeWidth * 2f + 8f;
    }

    /** Shrinks horizontally neighbouring captions so they do not overlap and stay on screen. */
    public static void resolveOverlaps(ArrayList<OcrBlock> blocks, float leftMinimum, float rightMaximum) {
        // With fewer than two blocks there is nothing to separate.
        if (blocks.size() < 2) return;
        // Up to eight passes. Each pass fixes the overlapping pairs and then clamps widths to the
        // band, stopping early when nothing changed.
        for (int pass = 0; pass < 8; pass++) {
            boolean changed = false;
            for (int i = 0; i < blocks.size(); i++) {
                OcrBlock a = blocks.get(i);
                // Vertical and degenerate blocks are neither compared nor resized.
                if (a.vertical || a.sideA <= 0.001f) continue;
                for (int j = i + 1; j < blocks.size(); j++) {
                    OcrBlock b = blocks.get(j);
                    if (b.vertical || b.sideA <= 0.001f) continue;
                    // Only pairs whose vertical ranges overlap, allowing 4 px of slack, count as
                    // one row. A block at y 0..20 and one at y 23..40 share a row; one starting at
                    // y 25 does not.
                    if (!(a.minY - 4.0f < b.maxY && b.minY - 4.0f < a.maxY)) continue;

                    // Captions are centred on their blocks, so they fit side by side when half
                    // their widths sum to no more than the centre distance minus a 4 px gap.
                    OcrBlock leftBlock = a.centerX <= b.centerX ? a : b;
                    OcrBlock rightBlock = a.centerX <= b.centerX ? b : a;
                    float overlapBoundary = rightBlock.centerX - leftBlock.centerX - 4.0f;
                    // Centres almost coincide, so no width can separate them; both fall back to
                    // their minimum width.
                    if (overlapBoundary <= 1f) {
                        if (leftBlock.fontSize > leftBlock.minSize + 0.5f) {
                            leftBlock.fontSize = leftBlock.minSize;
                            changed = true;
                        }
                        if (rightBlock.fontSize > rightBlock.minSize + 0.5f) {
                            rightBlock.fontSize = rightBlock.minSize;
                            changed = true;
                        }
                        continue;
                    }

                    // Overflow is shared in proportion to how far each block can still shrink, and
                    // widths change by twice the share. With centres 200 apart the limit is 196;
                    // widths 300 and 200, both with minSize 120, overflow by 54. The left share is
                    // 37.4, so the widths become about 225.2 and 166.8.
                    float currentTotalWidth = rightBlock.fontSize * 0.5f + leftBlock.fontSize * 0.5f;
                    if (currentTotalWidth <= overlapBoundary + 0.5f) continue;
                    float overflow = currentTotalWidth - overlapBoundary;
                    float leftReducible = Math.max(0f, leftBlock.fontSize - leftBlock.minSize);
                    float reducible = Math.max(0f, rightBlock.fontSize - rightBlock.minSize) + leftReducible;
                    if (reducible > 0.5f) {
                        float reduction = leftReducible / reducible * overflow;
                        leftBlock.fontSize = Math.max(leftBlock.minSize, leftBlock.fontSize - reduction * 2f);
                        rightBlock.fontSize = Math.max(rightBlock.minSize, rightBlock.fontSize - (overflow - reduction) * 2f);
                    } else {
                        // When neither can shrink further, both are scaled by one factor, which
                        // may take them below minSize but never below 1 px.
                        float scale = overlapBoundary / currentTotalWidth;
                        leftBlock.fontSize = Math.max(1f, leftBlock.fontSize * scale);
                        rightBlock.fontSize = Math.max(1f, rightBlock.fontSize * scale);
                    }
                    changed = true;
                }
            }

            // Clamps each width so a centred caption stays within the margins and the band; a
            // width already under the limits is left alone.
            for (OcrBlock block : blocks) {
                if (block.vertical || block.sideA <= 0.001f) continue;
                float coreExpansionLimit = Math.min(block.centerX - leftMinimum, rightMaximum - block.centerX) * 2f;
                float safeFontSize = Math.min(Math.min(block.fontSize, Math.max(block.minSize, coreExpansionLimit)),
                        rightMaximum - leftMinimum);
                if (safeFontSize + 0.5f < block.fontSize) {
                    block.fontSize = Math.max(1f, safeFontSize);
                    changed = true;
                }
            }
            // A pass without changes means every row is stable.
            if (!changed) break;
        }
    }

    /** Heuristic check whether a bitmap contains text-like content; true when unsure. */
    public static boolean looksLikeText(Bitmap bitmap) {
        // A null or recycled bitmap gives true, as does any failure below.
        if (bitmap == null || bitmap.isRecycled()) {
            return true;
        }
        Mat rgba = new Mat();
        Mat gray = new Mat();
        Mat scaled = new Mat();
        Mat blurred = new Mat();
        Mat edges = new Mat();
        Mat binary = new Mat();
        Mat labels = new Mat();
        Mat stats = new Mat();
        Mat centroids = new Mat();
        try {
            Utils.bitmapToMat(bitmap, rgba);
            if (rgba.empty()) {
                return true;
            }
            if (rgba.channels() >= 3) {
                // Colour input is converted to one channel with cvtColor; single-channel input is
                // used as is, and the finally block then avoids releasing it twice.
                Imgproc.cvtColor(rgba, gray, 11);
            } else {
                gray = rgba;
            }
            int cols = gray.cols();
            int rows = gray.rows();
            int longest = Math.max(cols, rows);
            Mat work;
            if (longest <= 320) {
                work = gray;
            } else {
                // Downscale so the longest side is 320 px.
                float scale = 320.0f / longest;
                // A 1080x2400 input scales by 0.1333 to 144x320.
                double scaledWidth = Math.max(1, Math.round(cols * scale));
                double scaledHeight = Math.max(1, Math.round(rows * scale));
                Imgproc.resize(gray, scaled, new Size(scaledWidth, scaledHeight));
                work = scaled;
            }
            int workCols = work.cols();
            int workRows = work.rows();
            int pixelCount = Math.max(1, workCols * workRows);
            // A 3x3 box blur feeds Canny with thresholds 50 and 150; the share of edge pixels is
            // kept as a fallback test.
            Imgproc.blur(work, blurred, new Size(3.0, 3.0));
            Imgproc.Canny(blurred, edges, 50.0, 150.0);
            float edgeDensity = (float) Core.countNonZero(edges) / pixelCount;
            // Otsu picks the threshold, and the inverted output makes dark strokes the foreground
            // components.
            Imgproc.threshold(blurred, binary, 0.0, 255.0, Imgproc.THRESH_BINARY_INV | Imgproc.THRESH_OTSU);
            int componentCount = Imgproc.connectedComponentsWithStats(binary, labels, stats, centroids);
            // Glyph-like areas run from 12 px or 1/2500 of the image up to 1/6 of it. On a 144x320
            // image that is 18 to 7680 px.
            int minArea = Math.max(12, pixelCount / 2500);
            int maxArea = Math.max(minArea + 1, pixelCount / 6);
            // Label 0 is the background, so scanning starts at 1. Stats columns 2, 3 and 4 hold
            // width, height and area.
            for (int i = 1; i < componentCount; i++) {
                int area = (int) stats.get(i, 4)[0];
                int width = (int) stats.get(i, 2)[0];
                int height = (int) stats.get(i, 3)[0];
                if (area < minArea || area > maxArea || width <= 1 || height <= 1) {
                    continue;
                }
                float aspect = (float) width / height;
                // Components with aspect ratios outside 0.12..10 are skipped.
                if (aspect < 0.12f || aspect > 10.0f) {
                    continue;
                }
                // Skip large, nearly solid blocks.
                if ((float) area / Math.max(1, width * height) > 0.92f
                        && Math.max(width, height) > Math.max(workCols, workRows) * 0.35f) {
                    continue;
                }
                // One component passing every filter is enough to return true.
                return true;
            }
            // With no such component, an edge density of at least 1.2% still counts as text.
            return edgeDensity >= 0.012f;
        } catch (Throwable ignored) {
            return true;
        } finally {
            rgba.release();
            if (gray != rgba) {
                gray.release();
            }
            scaled.release();
            blurred.release();
            edges.release();
            binary.release();
            labels.release();
            stats.release();
            centroids.release();
        }
    }

    /** Returns the grey values of the bitmap scaled to at most 96 px; the size goes into outSize. */
    public static int[] toGrayPixels(Bitmap bitmap, int[] outSize) {
        // Returns null when the bitmap is unusable or outSize cannot hold a width and a height.
        if (bitmap == null || bitmap.isRecycled() || outSize.length < 2) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        int longest = Math.max(width, height);
        // A 400x200 bitmap scales by 0.24 to 96x48; bitmaps already within 96 px keep their size
        // and no copy is made.
        float scale = longest > 96 ? 96.0f / longest : 1.0f;
        int scaledWidth = Math.max(1, Math.round(width * scale));
        int scaledHeight = Math.max(1, Math.round(height * scale));
        Bitmap source = bitmap;
        boolean scaledCopy = false;
        try {
            if (scaledWidth != width || scaledHeight != height) {
                source = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                // createScaledBitmap may hand back the same object, so only a distinct copy is
                // recycled in finally.
                scaledCopy = source != bitmap;
            }
            int count = scaledWidth * scaledHeight;
            int[] pixels = new int[count];
            source.getPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
            for (int i = 0; i < count; i++) {
                int pixel = pixels[i];
                // Integer grey is 30% red, 59% green and 11% blue of the packed pixel; pure red
                // 0xFFFF0000 gives 76.
                pixels[i] = ((pixel & 0xff) * 11 + ((pixel >> 8 & 0xff) * 59 + (pixel >> 16 & 0xff) * 30)) / 100;
            }
            // outSize is written only when pixels are returned.
            outSize[0] = scaledWidth;
            outSize[1] = scaledHeight;
            return pixels;
        } catch (Throwable ignored) {
            return null;
        } finally {
            if (scaledCopy && source != null && !source.isRecycled()) {
                source.recycle();
            }
        }
    }

    public static int overlayType() {
        // TYPE_APPLICATION_OVERLAY from API 26; older versions use TYPE_PHONE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * Pins a window to the top-left at the given size, non-focusable and not touch-modal, laid out
     * over the whole screen and into short-edge cutouts. From API 30 it also clears the fit-insets
     * settings through the helpers. Only flag bits are added or removed; other flags survive.
     */
    public static void applyFullscreenLayout(WindowManager.LayoutParams lp, int w, int h) {
        lp.width = w;
        lp.height = h;
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.flags = (lp.flags & ~WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowFitHelper.clearFitInsetsTypes(lp);
            WindowInsetsIgnoreHelper.ignoreFitInsetsVisibility(lp);
        }
    }

    // ---- overlay removal ----

    public final void refreshRegionTipPosition() {
        // Repositions the tip only while both its binding and its params exist.
        if (regionTip != null && regionTipParams != null) {
            positionRegionTip(true);
        }
    }

    public final void removeHint() {
        // The queued auto-dismiss is removed first, so it cannot run against a removed hint. The
        // fields are nulled even when removeView throws.
        mainHandler.removeCallbacks(hintDismissTask);
        if (windowManager != null && hintHolder != null) {
            try {
                windowManager.removeView(hintHolder.root);
            } catch (Exception ignored) {
            }
        }
        hintHolder = null;
        hintParams = null;
    }

    /** Removes the hint and, after the first-use hint, shows the long-press hint if still needed. */
    public final void dismissHint() {
        // pendingHint is read before removeHint. Value 1 means the first-use hint was showing,
        // which leads to the long-press hint unless that was already marked shown or the service
        // is stopping.
        int next = pendingHint;
        removeHint();
        pendingHint = 0;
        if (next == 1 && !stopping.get()) {
            RTVTUtils utils = rtvtUtils;
            if (utils != null) {
                PreferenceStore store = utils.preferenceStore;
                if (store != null && !store.prefs.getBoolean("screen_translate_ball_long_press_menu_shown", false)) {
                    showHint(R.string.screen_translate_hint_long_press, 2);
                }
            }
        }
    }

    public final void removeRegionTip() {
        // The binding and params are nulled even when removeView throws, so the next show starts
        // clean.
        if (windowManager != null && regionTip != null) {
            try {
                windowManager.removeView(regionTip.root);
            } catch (Exception ignored) {
            }
        }
        regionTip = null;
        regionTipParams = null;
    }

    public final void removeSwitchPopup() {
        // Nulling menuViews and menuParams also makes later position and touchable calls return
        // early.
        if (windowManager != null && menuViews != null) {
            try {
                windowManager.removeView(menuViews.root);
            } catch (Exception ignored) {
            }
        }
        menuViews = null;
        menuParams = null;
    }

    public final void removeResultPanel() {
        // The tip goes first because it is positioned against this panel's close button.
        removeRegionTip();
        if (windowManager != null && resultHolder != null) {
            try {
                windowManager.removeView(resultHolder.root);
            } catch (Exception ignored) {
            }
        }
        resultHolder = null;
        resultParams = null;
    }

    public final void removeRegionSelector() {
        // The fields are cleared after removal so showRegionSelector can build a new window.
        if (windowManager != null && regionHolder != null) {
            try {
                windowManager.removeView(regionHolder.root);
            } catch (Exception ignored) {
            }
        }
        regionHolder = null;
        regionParams = null;
    }

    public final void hideTranslatedImage() {
        // Resets zoom, drops the bitmap and hides the window, but keeps it added so
        // showTranslatedImage can reuse it.
        resultShown = false;
        ZoomFrameBinding holder = imageHolder;
        if (holder != null) {
            holder.zoomImage.reSetState();
            imageHolder.zoomImage.setImageBitmap(null);
            imageHolder.root.setVisibility(View.GONE);
        }
    }

    // ---- overlay creation ----

    public final void showHint(int textRes, int nextHint) {
        // The hint is positioned from the ball, so it needs ballParams and a non-zero ballSize;
        // only one hint exists at a time.
        if (windowManager == null || ballParams == null || ballSize <= 0 || rtvtUtils == null) {
            return;
        }
        removeHint();
        View view = LayoutInflater.from(this).inflate(R.layout.window_screen_translate_hint, null, false);
        TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.screen_translate_hint_text_view);
        if (text == null) {
            String resourceName = view.getResources().getResourceName(R.id.screen_translate_hint_text_view);
            // A layout without the text view throws, naming the missing ID.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        hintHolder = new LinearRootBinding((LinearLayout) view, text);
        text.setText(textRes);
        hintParams = new WindowManager.LayoutParams(-2, -2, overlayType(), 792, -3);
        hintParams.gravity = Gravity.START | Gravity.TOP;
        // Positioned before addView with anchorToBall false, so only the params change.
        positionHint(hintHolder.root, false);
        try {
            windowManager.addView(hintHolder.root, hintParams);
        } catch (Exception ignored) {
            hintHolder = null;
            hintParams = null;
            pendingHint = 0;
            return;
        }
        // nextHint decides whether dismissHint chains to the long-press hint; the dismissal runs
        // after 5000 ms.
        pendingHint = nextHint;
        mainHandler.removeCallbacks(hintDismissTask);
        mainHandler.postDelayed(hintDismissTask, 5000L);
    }

    public final void showFloatingBall() {
        // Creates the ball once. With real metrics on 1080x2400 at density 3, it is 156 px, at x
        // 900 and y 1122. A missing child view throws, and a failed addView shuts the service
        // down.
        if (ballView != null || windowManager == null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.window_screen_translate_ball, null, false);
        // missingId tracks which lookup failed, so the thrown message names that view.
        int missingId = R.id.ball_image;
        ImageView ballImage = (ImageView) ViewBindings.findChildViewById(view, R.id.ball_image);
        if (ballImage != null) {
            FrameLayout layout = (FrameLayout) view;
            ImageView loading = (ImageView) ViewBindings.findChildViewById(view, R.id.screen_translate_ball_image_view);
            if (loading != null) {
                ballView = new OverlayHolder(layout, ballImage, loading);
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getRealMetrics(metrics);
                float density = metrics.density;
                // 52dp rounded to pixels, with an 8dp gap from the right edge; both coordinates
                // are clamped at 0.
                ballSize = (int) (52.0f * density + 0.5f);
                ballX = Math.max(0, metrics.widthPixels - ballSize - (int) (density * 8.0f + 0.5f));
                ballY = Math.max(0, (metrics.heightPixels - ballSize) / 2);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(ballSize, ballSize, overlayType(), 776, -3);
                ballParams = params;
                params.gravity = Gravity.START | Gravity.TOP;
                params.x = ballX;
                params.y = ballY;
                CircleOutlineProvider outline = new CircleOutlineProvider();
                View root = ballView.root;
                ballView.ballImage.setOutlineProvider(outline);
                ballView.ballImage.setClipToOutline(true);
                ballView.loadingIcon.setVisibility(View.INVISIBLE);
                int scaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
                int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                // The touch listener receives the long-press timeout and the touch slop for
                // telling taps, drags and long presses apart.
                root.setOnTouchListener(new FloatingBallTouchListener(this, longPressTimeout, scaledTouchSlop));
                try {
                    windowManager.addView(root, ballParams);
                    View image = ballView.ballImage;
                    // After the ball is attached, LayoutTrimRunnable is posted on the image and
                    // first-use hints follow; these need ballParams and ballSize set above.
                    image.post(new LayoutTrimRunnable(0, image));
                    showFirstUseHints();
                } catch (Exception ignored) {
                    shutdown();
                }
                return;
            }
            missingId = R.id.screen_translate_ball_image_view;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setResultText(String text) {
        ResultPanelBinding holder = resultHolder;
        if (holder != null) {
            TextView view = holder.resultText;
            if (view != null) {
                // Null or empty text shows the placeholder string instead of an empty panel.
                view.setText(text == null || text.isEmpty() ? getString(R.string.screen_translate_result_placeholder) : text);
            }
        }
    }

    public final void showResultPanel() {
        // Builds the panel once: 72% of screen width, at least 220dp, by 22% of height, at least
        // 120dp, centred horizontally and placed relative to selectionRect. A missing child throws
        // and a failed addView shuts the service down.
        if (windowManager == null || resultHolder != null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.window_screen_translate_result, null, false);
        int missingId = R.id.screen_translate_result_image_view;
        AppCompatImageView copy = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.screen_translate_result_image_view);
        if (copy != null) {
            missingId = R.id.screen_translate_result_image_view_2;
            AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.screen_translate_result_image_view_2);
            if (close != null) {
                missingId = R.id.screen_translate_result_scroll_view;
                ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(view, R.id.screen_translate_result_scroll_view);
                if (scroll != null) {
                    missingId = R.id.screen_translate_result_text_view;
                    TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.screen_translate_result_text_view);
                    if (text != null) {
                        missingId = R.id.screen_translate_result_view;
                        View resize = ViewBindings.findChildViewById(view, R.id.screen_translate_result_view);
                        if (resize != null) {
                            FrameLayout layout = (FrameLayout) view;
                            resultHolder = new ResultPanelBinding(layout, copy, close, scroll, text, resize);
                            // Clipping to the background outline lets the background's shape trim
                            // the content.
                            layout.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                            layout.setClipToOutline(true);
                            int[] size = getScreenSize();
                            // On a 1080x2400 screen, 72% and 22% give 777x528 unless the dp
                            // minimums are larger.
                            int width = Math.max(RTVTUtils.dpToPx(220.0f), (int) (size[0] * 0.72f));
                            int height = Math.max(RTVTUtils.dpToPx(120.0f), (int) (size[1] * 0.22f));
                            resultParams = new WindowManager.LayoutParams(width, height, overlayType(), 776, -3);
                            resultParams.gravity = Gravity.START | Gravity.TOP;
                            int minTop = RTVTUtils.dpToPx(48.0f);
                            Rect selection = selectionRect;
                            // Prefer above the selection; fall back to below it if there is room.
                            int top = Math.max(minTop, selection.top - height - RTVTUtils.dpToPx(12.0f));
                            // Above is kept unless it would overlap the selection; below is used
                            // only when the panel fits under it. With selection 300..500, height
                            // 528, 48dp as 144 and 12dp as 36, top becomes 144, which overlaps,
                            // and 500+528+36 fits, so top is 536.
                            if (top + height > selection.top
                                    && RTVTUtils.dpToPx(12.0f) + (selection.bottom + height) < size[1]) {
                                top = selection.bottom + RTVTUtils.dpToPx(12.0f);
                            }
                            int spare = size[0] - width;
                            // spare/2 centres the panel, and the clamps keep x within 0..spare; a
                            // panel wider than the screen gets x 0.
                            resultParams.x = Math.max(0, Math.min(spare, spare / 2));
                            // y is clamped so the panel's bottom stays on screen.
                            resultParams.y = Math.max(0, Math.min(size[1] - height, top));
                            resultHolder.closeButton.setOnClickListener(new DialogActionClickListener(0, this));
                            resultHolder.copyButton.setOnClickListener(new ComponentClickListener(this, 0));
                            if (resultHolder != null) {
                                int scaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
                                int minWidth = RTVTUtils.dpToPx(160.0f);
                                int minHeight = RTVTUtils.dpToPx(100.0f);
                                ResultPanelBinding holder = resultHolder;
                                View handle = holder.resizeHandle;
                                ScrollView scrollView = holder.scrollView;
                                // One resize listener serves the frame, scroll view, text and
                                // handle, with a 160x100dp minimum size.
                                WindowResizeTouchListener listener = new WindowResizeTouchListener(this, handle, layout,
                                        scaledTouchSlop, scrollView, minWidth, minHeight);
                                layout.setOnTouchListener(listener);
                                scrollView.setOnTouchListener(listener);
                                holder.resultText.setOnTouchListener(listener);
                                handle.setOnTouchListener(listener);
                            }
                            try {
                                windowManager.addView(layout, resultParams);
                                // DispatchRunnable2 is posted so it runs after the new window has
                                // been laid out.
                                layout.post(new DispatchRunnable2(0, this));
                            } catch (Exception ignored) {
                                shutdown();
                            }
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void showRegionSelector() {
        // Builds a full-screen selector window once, sized to the current screen. A missing child
        // throws and a failed addView shuts the service down.
        if (windowManager == null || regionHolder != null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.window_screen_region_select, null, false);
        int missingId = R.id.screen_region_select_linear_layout;
        LinearLayout bar = (LinearLayout) ViewBindings.findChildViewById(view, R.id.screen_region_select_linear_layout);
        if (bar != null) {
            missingId = R.id.crop_view;
            ScreenRegionCropView cropView = (ScreenRegionCropView) ViewBindings.findChildViewById(view, R.id.crop_view);
            if (cropView != null) {
                missingId = R.id.screen_region_select_text_view;
                TextView cancel = (TextView) ViewBindings.findChildViewById(view, R.id.screen_region_select_text_view);
                if (cancel != null) {
                    missingId = R.id.screen_region_select_text_view_2;
                    TextView confirm = (TextView) ViewBindings.findChildViewById(view, R.id.screen_region_select_text_view_2);
                    if (confirm != null) {
                        missingId = R.id.screen_region_select_text_view_3;
                        TextView tip = (TextView) ViewBindings.findChildViewById(view, R.id.screen_region_select_text_view_3);
                        if (tip != null) {
                            regionHolder = new RegionSelectionView((FrameLayout) view, bar, cropView, cancel, confirm, tip);
                            int[] size = getScreenSize();
                            regionParams = new WindowManager.LayoutParams(size[0], size[1], overlayType(), 0, -3);
                            // applyFullscreenLayout sets the real flags on top of 0 and leaves
                            // this window touchable.
                            applyFullscreenLayout(regionParams, size[0], size[1]);
                            FrameLayout root = regionHolder.root;
                            ViewCompat.setOnApplyWindowInsetsListener(root, new WindowInsetsHandler(this));
                            regionHolder.cancelButton.setOnClickListener(new ClickHandler(0, this));
                            regionHolder.confirmButton.setOnClickListener(new ViewClickDispatcher(0, this));
                            try {
                                windowManager.addView(root, regionParams);
                                // Insets are requested again after addView so WindowInsetsHandler
                                // applies them to the new window.
                                ViewCompat.requestApplyInsets(root);
                            } catch (Exception ignored) {
                                shutdown();
                            }
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void showTranslatedImage(Bitmap bitmap) {
        // Scales the bitmap to the screen unless it already matches, creates the picture window on
        // first use or re-lays out the existing one, then shows it with resultShown true.
        if (windowManager == null) {
            return;
        }
        setLoadingVisible(false);
        int[] size = getScreenSize();
        int width = size[0];
        int height = size[1];
        Bitmap shown;
        // An exact size match reuses the caller's bitmap instead of making a scaled copy.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            shown = bitmap;
        } else {
            shown = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        if (imageHolder == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.window_screen_translate_image, null, false);
            ZoomImageView zoomImage = (ZoomImageView) ViewBindings.findChildViewById(view, R.id.zoom_image);
            if (zoomImage == null) {
                String resourceName = view.getResources().getResourceName(R.id.zoom_image);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            imageHolder = new ZoomFrameBinding((FrameLayout) view, zoomImage);
            imageParams = new WindowManager.LayoutParams(width, height, overlayType(), 0, -1);
            applyFullscreenLayout(imageParams, width, height);
            View root = imageHolder.root;
            root.setFitsSystemWindows(false);
            // From API 30 a listener consumes the insets; older versions set a system UI
            // visibility value instead.
            if (Build.VERSION.SDK_INT >= 30) {
                root.setOnApplyWindowInsetsListener(new ConsumeInsetsListener());
            } else {
                root.setSystemUiVisibility(1792);
            }
            imageHolder.root.setBackgroundColor(Color.BLACK);
            imageHolder.zoomImage.setOnClickListener(new ActionClickListener(0, this));
            try {
                windowManager.addView(imageHolder.root, imageParams);
            } catch (Exception ignored) {
                imageHolder = null;
                imageParams = null;
                // On a failed first add only a scaled copy is recycled; the caller's bitmap is
                // left alone.
                if (shown != bitmap) {
                    shown.recycle();
                }
                return;
            }
            // The layout is applied again after the add and pushed with updateViewLayout.
            applyFullscreenLayout(imageParams, width, height);
            try {
                windowManager.updateViewLayout(imageHolder.root, imageParams);
            } catch (Exception ignored) {
            }
        } else if (imageParams != null) {
            applyFullscreenLayout(imageParams, width, height);
            try {
                windowManager.updateViewLayout(imageHolder.root, imageParams);
            } catch (Exception ignored) {
            }
        }
        // The picture is set after the window exists, and resultShown makes isOverlayShowing
        // return false.
        imageHolder.zoomImage.setImageBitmap(shown);
        imageHolder.root.setVisibility(View.VISIBLE);
        resultShown = true;
    }

    public final void showFirstUseHints() {
        // On the first ball ever, has_used is recorded at once and the first-use hint is shown
        // with pendingHint 1, so the long-press hint follows when it is dismissed. On later runs
        // the long-press hint shows until its flag is set.
        RTVTUtils utils = rtvtUtils;
        if (utils == null) {
            return;
        }
        PreferenceStore store = utils.preferenceStore;
        if (store == null) {
            return;
        }
        boolean used = store.prefs.getBoolean("screen_translate_has_used", false);
        boolean menuShown = rtvtUtils.preferenceStore.prefs.getBoolean("screen_translate_ball_long_press_menu_shown", false);
        if (!used) {
            rtvtUtils.preferenceStore.putBoolean("screen_translate_has_used", true);
            showHint(R.string.screen_translate_hint_first_use, 1);
            return;
        }
        if (!menuShown) {
            showHint(R.string.screen_translate_hint_long_press, 2);
        }
    }

    public final void saveTranslateMode(int mode) {
        RTVTUtils utils = rtvtUtils;
        if (utils != null) {
            PreferenceStore store = utils.preferenceStore;
            if (store != null) {
                // commit writes synchronously, so the mode is stored before switchMode continues.
                store.prefsEditor.putInt("screen_translate_mode", mode).commit();
            }
        }
    }

    public final int[] getScreenSize() {
        // From API 30 the current window bounds are used; a zero size or an error falls back to
        // the display's real metrics, which include system bars.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
                if (bounds.width() > 0 && bounds.height() > 0) {
                    return new int[]{bounds.width(), bounds.height()};
                }
            } catch (Throwable ignored) {
            }
        }
        int[] size = new int[2];
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        size[0] = metrics.widthPixels;
        size[1] = metrics.heightPixels;
        return size;
    }

    public final Notification buildNotification() {
        // Ensures the channel exists before building. Tapping the notification re-enters this
        // service with the open action, and the cancel action sends STOP; separate request codes
        // keep the two PendingIntents apart.
        NotificationHelper.createChannelIfAbsent((NotificationManager) getSystemService("notification"),
                "ViiTorRecordservice_v2");
        Intent open = new Intent(this, ScreenTranslateOverlayService.class);
        open.setAction("com.seldara.viitor.action.NOTIFICATION_OPEN_SCREEN_TRANSLATE");
        PendingIntent openIntent = PendingIntent.getService(this, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent stop = new Intent(this, ScreenTranslateOverlayService.class);
        stop.setAction("com.seldara.viitor.action.STOP_SCREEN_TRANSLATE");
        PendingIntent stopIntent = PendingIntent.getService(this, 23675, stop,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = NotificationHelper.buildForegroundNotification(this, "ViiTorRecordservice_v2");
        builder.setContentTitle("ViiTor");
        builder.setContentText(getString(R.string.screen_translate_running));
        builder.setContentIntent(openIntent);
        builder.addAction(0, getString(R.string.cancel_button), stopIntent);
        // The timestamp is set but hidden by setShowWhen(false).
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(false);
        return builder.build();
    }

    /** JPEG-encodes the bitmap, lowering quality down to 55 until it fits in 280 KB. */
    public final byte[] compressForUpload(Bitmap bitmap) {
        // Scales to at most 2560 px first, then tries quality 75, 70, 65, 60 and 55 while the JPEG
        // exceeds 286,720 bytes. The last try is returned whatever its size.
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = RTVTUtils.scaleToMax(bitmap, 2560);
        if (scaled == null) {
            return null;
        }
        // Only a distinct scaled copy is recycled; the caller's bitmap is never recycled here.
        boolean ownsScaled = scaled != bitmap;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int quality = 75;
            scaled.compress(Bitmap.CompressFormat.JPEG, 75, stream);
            while (stream.size() > 286720 && quality > 55) {
                quality -= 5;
                stream.reset();
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
            return stream.toByteArray();
        } finally {
            if (ownsScaled) {
                scaled.recycle();
            }
        }
    }

    // ---- positioning ----

    /** Places the switch popup beside the floating ball, kept on screen. */
    public final void positionSwitchPopup(View popup, boolean anchorToBall) {
        // An unmeasured popup is measured unconstrained, so a size is known before its first
        // layout.
        if (popup == null || menuParams == null || ballParams == null) return;
        int w = popup.getWidth();
        int h = popup.getHeight();
        if (w <= 0 || h <= 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            popup.measure(widthSpec, heightSpec);
            w = popup.getMeasuredWidth();
            h = popup.getMeasuredHeight();
        }
        int[] size = getScreenSize();
        int gap = rtvtUtils != null ? RTVTUtils.dpToPx(8f) : 16;
        // The popup prefers the ball's left side with a gap, otherwise the right side capped at
        // the screen edge. With the ball at x 900, a 400 px popup and a 24 px gap, x is 476.
        int x = ballX - w - gap;
        if (x < gap) {
            x = Math.min(size[0] - w - gap, ballX + ballSize + gap);
        }
        int y = ballY;
        // If the popup would reach past the bottom gap, it is moved up to end there, but not above
        // the gap.
        if (y + h > size[1] - gap) y = Math.max(gap, size[1] - h - gap);
        menuParams.x = Math.max(0, x);
        menuParams.y = Math.max(0, y);
        // With anchorToBall true, an attached window gets the new params; false only updates the
        // params for a later addView.
        if (anchorToBall && windowManager != null) {
            try {
                if (popup.isAttachedToWindow()) {
                    windowManager.updateViewLayout(popup, menuParams);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /** Shows only one tail at a time, placing the tip above the button when there is room. */
    public final void positionRegionTip(boolean anchorToPanel) {
        // Nothing happens unless the tip, the panel and both of their params exist.
        if (regionTip == null || regionTipParams == null || resultHolder == null
                || resultParams == null || rtvtUtils == null) return;
        View buttons = resultHolder.closeButton;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View tip = regionTip.root;
        tip.measure(widthSpec, heightSpec);
        int tipWidth = tip.getMeasuredWidth();
        int tipHeight = tip.getMeasuredHeight();
        if (tipWidth <= 0) tipWidth = tip.getWidth();
        if (tipHeight <= 0) tipHeight = tip.getHeight();
        int[] size = getScreenSize();
        int gap = RTVTUtils.dpToPx(4f);
        int buttonLeft = buttons.getLeft();
        int buttonTop = buttons.getTop();
        // Before layout the close button reports 0 size, so 28dp is assumed.
        int buttonWidth = buttons.getWidth() > 0 ? buttons.getWidth() : RTVTUtils.dpToPx(28f);
        int buttonHeight = buttons.getHeight() > 0 ? buttons.getHeight() : RTVTUtils.dpToPx(28f);
        // The button's position inside the panel plus the panel's window origin gives screen
        // coordinates.
        int buttonScreenCenterX = resultParams.x + buttonLeft + buttonWidth / 2;
        int buttonScreenTop = resultParams.y + buttonTop;
        int desiredBoxTop = buttonScreenTop - tipHeight - gap;
        // The tip goes above when at least 8dp of screen stays above it; otherwise it goes below
        // the button.
        boolean placeAbove = desiredBoxTop >= RTVTUtils.dpToPx(8f);
        regionTip.topArrow.setVisibility(placeAbove ? View.GONE : View.VISIBLE);
        regionTip.bottomArrow.setVisibility(placeAbove ? View.VISIBLE : View.GONE);
        // Measured again because switching the visible arrow can change the tip's size.
        tip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tipWidth = tip.getMeasuredWidth();
        tipHeight = tip.getMeasuredHeight();
        int boxTop = placeAbove ? buttonScreenTop - tipHeight - gap : buttonScreenTop + buttonHeight + gap;
        // Centred on the button, then clamped so the whole tip stays on screen; Math.max(…, 1)
        // keeps the bound valid for an unmeasured tip.
        regionTipParams.x = Math.max(0, Math.min(size[0] - Math.max(tipWidth, 1), buttonScreenCenterX - tipWidth / 2));
        regionTipParams.y = Math.max(0, Math.min(size[1] - Math.max(tipHeight, 1), boxTop));
        if (anchorToPanel && windowManager != null && tip.isAttachedToWindow()) {
            try {
                windowManager.updateViewLayout(tip, regionTipParams);
            } catch (Exception ignored) {
            }
        }
    }

    public final void positionHint(View hint, boolean anchorToBall) {
        // The hint sits left of the ball with a 6dp gap, vertically centred on the ball's top
        // edge, both clamped at 0. With ballX 900, a 300 px hint and an 18 px gap, x is 582.
        if (hint == null || hintParams == null || rtvtUtils == null) return;
        hint.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = hint.getMeasuredWidth();
        int height = hint.getMeasuredHeight();
        if (width <= 0) width = hint.getWidth();
        if (height <= 0) height = hint.getHeight();
        int gap = RTVTUtils.dpToPx(6f);
        hintParams.x = Math.max(0, ballX - width - gap);
        hintParams.y = Math.max(0, ballY - height / 2);
        // Only an attached hint gets updateViewLayout; before addView the params alone are set.
        if (anchorToBall && windowManager != null && hint.isAttachedToWindow()) {
            try {
                windowManager.updateViewLayout(hint, hintParams);
            } catch (Exception ignored) {
            }
        }
    }

    /** Geometry and layout state of one OCR text block. */
    public static final class OcrBlock {
        /**
         * True for a single-line block whose sideB is at least 1.5 times sideA.
         */
        public boolean vertical;
        /**
         * The longer of edges 0-1 and 2-3; values at or below 0.001 mark the block as degenerate.
         */
        public float sideA;
        /**
         * The longer of edges 0-3 and 1-2.
         */
        public float sideB;
        /**
         * The bounding box edges, in the coordinates the engine sent.
         */
        public float minX;
        public float maxX;
        public float minY;
        public float maxY;
        /**
         * Horizontal midpoint of the bounding box, which overlap and margin checks measure from.
         */
        public float centerX;
        /**
         * Padded sideA: the width floor that the widening pass and the pairwise sharing keep.
         */
        public float minSize;
        /**
         * Padded sideB, used as the render height and as the line height when measuring text.
         */
        public float maxSize;
        /**
         * Current render width in pixels, set by the widening, overlap and margin passes.
         */
        public float fontSize;
        /**
         * Render height in pixels, reset to maxSize after overlap resolution.
         */
        public float boxHeight;
        /**
         * The four corners in JSON order, filled during parsing.
         */
        public final ArrayList<Pair<Double, Double>> points = new ArrayList<>(OCR_CORNER_COUNT);
        /**
         * Empty until parsed, so a failed block measures as width 0.
         */
        public String text = "";
        /**
         * Line count from the engine; vertical detection requires it to be 1.
         */
        public int lineCount = 1;
        /**
         * Lines passed to the renderers, at least 1.
         */
        public int renderLines = 1;
    }

    // ---- The names the overlay's tasks and listeners use ----

    public static final long REGION_CAPTURE_INTERVAL_MS = 1500L;

    /** Set when resetTask is posted; resetTask clears captureInProgress only then. */
    public final AtomicBoolean scheduled = new AtomicBoolean(false);
    /** Set when a region is confirmed and translation starts. */
    public final AtomicBoolean isTranslating = new AtomicBoolean(false);
    public final AtomicBoolean captureEnabled = new AtomicBoolean(false);
    public final AtomicBoolean hidePending = new AtomicBoolean(false);
    public final AtomicBoolean overlayShown = new AtomicBoolean(false);

    /** Region mode: one capture of the selection, repeated while region mode lasts. */
    public final OverlayStateRunnable captureRunnable = new OverlayStateRunnable(4, this);

    /** Grey sample of the last region sent, to skip a region that has not changed. */
    public int[] lastRegionSample;
    public int lastRegionSampleWidth;
    public int lastRegionSampleHeight;

    /** 0 while the ball is idle; a tap captures only then. */
    public int ballState;
    public boolean ballExpanded;
    public long captureStartTime;
    public long captureElapsed;
    public long lastCaptureTime;

    /** The last region result, cleared when a new region is confirmed. */
    public boolean regionReady;
    public String lastResult;
    public String pendingResult;
    public long resultTimestamp;
    public int resultCount;

    /** The 30 s check after a picture was sent: a translation still pending is given up. */
    public static void onTimeout(ScreenTranslateOverlayService service) {
        // Acts only if a render pass is still marked busy. It then frees capture, clears both
        // flags, stops the spinner and shows the ball; if the engine has already answered, nothing
        // happens.
        if (service.translateBusy.get()) {
            service.captureInProgress.set(false);
            resetBusyState(service);
            service.setBallVisible(true);
        }
    }

    /** false: the engine is done with the picture, so the ball takes taps again. */
    public final void setTranslating(boolean translating) {
        // true only sets the flag; false also clears ocrBusy through resetBusyState and restores
        // the ball.
        translateBusy.set(translating);
        if (!translating) {
            resetBusyState(this);
            setBallVisible(true);
        }
    }

    /** false: the full-screen picture is back or failed. */
    public final void setProcessing(boolean processing) {
        // false leaves translateBusy as it is, unlike setTranslating(false).
        ocrBusy.set(processing);
        if (!processing) {
            setLoadingVisible(false);
            setBallVisible(true);
        }
    }

    public final void setBallVisible(boolean visible) {
        // INVISIBLE keeps the ball window attached and in place while hidden.
        if (ballView != null) {
            ballView.root.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Docks the ball at its start place: right edge, vertically centred. */
    public final void resetBallPosition() {
        // Uses getScreenSize rather than real metrics. With ballSize 156, a 1080x2400 screen and
        // 8dp as 24 px, the ball returns to x 900, y 1122.
        if (ballView == null || ballParams == null || windowManager == null) {
            return;
        }
        int[] size = getScreenSize();
        ballX = Math.max(0, size[0] - ballSize - RTVTUtils.dpToPx(8.0f));
        ballY = Math.max(0, (size[1] - ballSize) / 2);
        ballParams.x = ballX;
        ballParams.y = ballY;
        try {
            windowManager.updateViewLayout(ballView.root, ballParams);
        } catch (Exception ignored) {
        }
    }

    /** Before a full-screen capture: nothing of the last result may end up in the picture. */
    public final void prepareCapture() {
        // The popup, hint and previous picture are cleared before the capture.
        removeSwitchPopup();
        dismissHint();
        hideTranslatedImage();
    }

    public final void clearResult() {
        // Forgets the region text and hides any shown picture.
        pendingText = null;
        hideTranslatedImage();
    }

    public final void clearSelection() {
        // Leaves an empty rect, which switchMode reads as "no selection".
        selectionRect.setEmpty();
    }

    /** Region mode: the translated text goes into the result panel. */
    public final void showResult(String text) {
        // showResultPanel returns early when the panel exists, so repeated results only replace
        // the text; the tip is then repositioned.
        showResultPanel();
        setResultText(text);
        refreshRegionTipPosition();
    }

    /** Full screen works through the ball, so it is shown in that mode. */
    public final void updateControls() {
        // Region mode leaves the ball alone here.
        if (translateMode == 0) {
            showFloatingBall();
        }
    }

    public final boolean isOverlayShowing() {
        // True when the ball exists, is visible and no translated picture covers the screen.
        return ballView != null && ballView.root.getVisibility() == View.VISIBLE && !resultShown;
    }

    /** Back to the ball: the translated picture goes and the ball shows again. */
    public final void showOverlay() {
        // showFloatingBall returns early when the ball exists, so setBallVisible also makes a
        // hidden ball visible again.
        hideTranslatedImage();
        showFloatingBall();
        setBallVisible(true);
    }

    /** The region tip is placed beside the panel's button before it is added. */
    public final void setOverlayTouchable(boolean touchable) {
        // Toggles FLAG_NOT_TOUCHABLE on the tip's params. The reposition uses anchorToPanel false,
        // so an attached tip is not updated here.
        if (regionTipParams == null) {
            return;
        }
        if (touchable) {
            regionTipParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        } else {
            regionTipParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        positionRegionTip(false);
    }

    /** false keeps the menu window from taking key focus; its buttons still take taps. */
    public final void setTouchable(View view, boolean touchable) {
        // true clears FLAG_NOT_FOCUSABLE and false sets it; the change reaches the window only
        // when the view is attached.
        if (menuParams == null) {
            return;
        }
        if (touchable) {
            menuParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            menuParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        if (view.isAttachedToWindow() && windowManager != null) {
            try {
                windowManager.updateViewLayout(view, menuParams);
            } catch (Exception ignored) {
            }
        }
    }

    public final void setViewVisibility(View view, boolean visible) {
        // GONE frees the view's layout space, unlike the INVISIBLE used for the ball.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The menu is placed beside the ball once it has its size. */
    public final void updatePopupLayout() {
        // Placement is pushed to the window because anchorToBall is true.
        if (menuViews != null) {
            positionSwitchPopup(menuViews.root, true);
        }
    }

    /** Opens the long-press menu's options. */
    public final void expandBall() {
        // Swaps the menu's ball icon for its panel, then places the popup again because its size
        // changed.
        if (menuViews != null) {
            menuViews.ballIcon.setVisibility(View.GONE);
            menuViews.menuPanel.setVisibility(View.VISIBLE);
            ballExpanded = true;
            updatePopupLayout();
        }
    }

    /** Closes the long-press menu and brings the ball back. */
    public final void collapseMenu() {
        // Removes the popup, recreates the ball if it is missing and makes it visible.
        ballExpanded = false;
        removeSwitchPopup();
        showFloatingBall();
        setBallVisible(true);
    }

    public final void openSettings() {
        Intent intent = new Intent(this, ScreenTranslateStyleActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context; a failed
        // start is ignored.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
