/*
 * Turns a click into one of six behaviours chosen by the action code; every other code dismisses
 * the target as a Dialog. Code 0 clamps a dragged region to the screen, resets the overlay
 * service's result state and queues a capture. Code 1 builds a bottom sheet listing the audio
 * sources, with the current source marked. Code 2 opens history, and code 3 shows an auto-summary
 * sheet whose content depends on VIP status. Code 4 toggles screen translation: starting asks for
 * overlay permission or screen capture, and stopping rebuilds a language banner at the top of the
 * window. Code 5 saves the share card bitmap to the media store and reports the outcome with a
 * toast.
 */
package app.dispatch3;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.AutoSummaryCheckListener;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.BottomSheetExpandOnShowListener;
import com.seldara.viitor.activity.HistoryActivity;
import com.seldara.viitor.activity.HistoryActivityHolder;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.activity.MultiActionClickListener;
import app.ui.binding.OverlayPermissionBinding;
import com.seldara.viitor.activity.OverlayPermissionClickListener;
import com.seldara.viitor.activity.ScreenTranslateActivity;
import com.seldara.viitor.activity.ShareAppActivity;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BannerOverlay;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.DisplayUtils;
import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.RTVTUtils;
import app.payment.widget.ActivityTask;
import app.payment.widget.TranslateOptionListener;
import app.sheets.AudioSourceOptions;
import app.sheets.BottomSheetShowListener;
import app.sheets.DismissClickListener;
import app.sheets.HistorySelectClickListener;
import app.ui.binding.ConstraintFrameListBinding;
import app.ui.binding.RegionSelectionView;
import app.ui.binding.SwitchRowBinding;

import java.io.OutputStream;

public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Codes 0 to 5 each have their own handling, and any other
     * value, including negatives, dismisses target as a Dialog.
     */
    public final int action;
    /**
     * Cast by each branch to the overlay service or to the history, home, live transcription,
     * screen translate or share activity for codes 0 to 5, and to a Dialog otherwise. A mismatched
     * type throws ClassCastException.
     */
    public final Object target;

    public ViewClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ScreenTranslateOverlayService screenTranslateOverlayService = (ScreenTranslateOverlayService) this.target;
                // Acts only while a region selector is attached and the service's atomic stopping
                // flag is false. Otherwise the click is ignored.
                if (screenTranslateOverlayService.regionHolder != null && !screenTranslateOverlayService.stopping.get()) {
                    RegionSelectionView regionSelectionView = screenTranslateOverlayService.regionHolder;
                    if (regionSelectionView != null) {
                        RectF selectionRect = regionSelectionView.selectionView.selectionRect;
                        // The selection rectangle is in the selector view's float coordinates.
                        // Rounding gives whole pixels, and adding the view's on-screen location
                        // below turns them into screen coordinates.
                        Rect rect = new Rect(Math.round(selectionRect.left), Math.round(selectionRect.top), Math.round(selectionRect.right), Math.round(selectionRect.bottom));
                        int[] location = new int[2];
                        screenTranslateOverlayService.regionHolder.selectionView.getLocationOnScreen(location);
                        int[] screenSize = screenTranslateOverlayService.getScreenSize();
                        int rawLeft = rect.left;
                        int offsetX = location[0];
                        int rawTop = rect.top;
                        int offsetY = location[1];
                        int rawRight = rect.right + offsetX;
                        int rawBottom = rect.bottom + offsetY;
                        // Clamp the on-screen region to the screen bounds, keeping it at least one pixel wide and high
                        int left = Math.max(0, Math.min(screenSize[0] - 1, rawLeft + offsetX));
                        int top = Math.max(0, Math.min(screenSize[1] - 1, rawTop + offsetY));
                        // Right and bottom are capped at the screen size but kept at least one
                        // past left and top. With a 1080x2400 screen, a view at (0, 100) and a
                        // selection of (-5, 10, 1200, 50): left 0, top 110, right 1080, bottom
                        // 150.
                        int right = Math.max(left + 1, Math.min(screenSize[0], rawRight));
                        int bottom = Math.max(top + 1, Math.min(screenSize[1], rawBottom));
                        // set writes into the service's selectionRect in place, so the service
                        // holds the new region without another assignment.
                        Rect captureRegion = screenTranslateOverlayService.selectionRect;
                        captureRegion.set(left, top, right, bottom);
                        captureRegion.toString();
                        if (captureRegion.width() > 0 && captureRegion.height() > 0) {
                            // Previous results, the ready flag, the timestamp and the count are
                            // cleared before the selector is removed and the result panel appears,
                            // so the new region starts from empty state.
                            screenTranslateOverlayService.regionReady = false;
                            screenTranslateOverlayService.lastResult = null;
                            screenTranslateOverlayService.pendingResult = null;
                            screenTranslateOverlayService.resultTimestamp = 0;
                            screenTranslateOverlayService.resultCount = 0;
                            screenTranslateOverlayService.resetRegionState();
                            screenTranslateOverlayService.removeRegionSelector();
                            screenTranslateOverlayService.showResultPanel();
                            screenTranslateOverlayService.isTranslating.set(true);
                            screenTranslateOverlayService.setResultText(screenTranslateOverlayService.getString(R.string.ktFrameListHomeStatusTranslating));
                            // Removing any pending capture before posting keeps at most one
                            // capture runnable queued, even after repeated clicks.
                            screenTranslateOverlayService.mainHandler.removeCallbacks(screenTranslateOverlayService.captureRunnable);
                            screenTranslateOverlayService.mainHandler.post(screenTranslateOverlayService.captureRunnable);
                            // Logging is skipped when logAgent is null. The payload records the
                            // clamped edges plus width and height.
                            LogAgentUtils logAgentUtils = screenTranslateOverlayService.logAgent;
                            if (logAgentUtils != null) {
                                logAgentUtils.sendLog("screen_region_auto_start", ApiConfig.SCREEN_TRANSLATE,
                                        RTVTUtils.mapOf("left", Integer.valueOf(captureRegion.left), "top", Integer.valueOf(captureRegion.top),
                                        "right", Integer.valueOf(captureRegion.right), "bottom", Integer.valueOf(captureRegion.bottom), "w",
                                        Integer.valueOf(captureRegion.width()), "h", Integer.valueOf(captureRegion.height())));
                            }
                        }
                    }
                }
                break;
            case 1:
                HistoryActivity historyActivity = (HistoryActivity) this.target;
                // Clicks are ignored while the history list is in editing mode.
                if (!historyActivity.editing) {
                    BaseStruct.AudioFrom audioFrom = historyActivity.audioFrom;
                    // One holder is created per click and handed to every row's click listener.
                    HistoryActivityHolder historyActivityHolder = new HistoryActivityHolder(historyActivity);
                    int selectedColor = AudioSourceOptions.accentColor;
                    // No sheet is built for an activity that is finishing or destroyed, and return
                    // leaves onClick entirely.
                    if (historyActivity.isFinishing() || historyActivity.isDestroyed()) {
                        return;
                    }
                    LayoutInflater inflater = LayoutInflater.from(historyActivity);
                    View sheetView = inflater.inflate(R.layout.activity_audio_select, (ViewGroup) null);
                    LinearLayout linearLayout = (LinearLayout) sheetView.findViewById(R.id.bottom_container);
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(historyActivity);
                    bottomSheetDialog.setContentView(sheetView);
                    // The show listener is attached before show, so it runs when the sheet
                    // appears. The arrow's click goes to ClickHandler code 1 with this sheet.
                    bottomSheetDialog.setOnShowListener(new BottomSheetShowListener(bottomSheetDialog));
                    sheetView.findViewById(R.id.iv_arrow).setOnClickListener(new ClickHandler(1, bottomSheetDialog));
                    // The divider is one density-scaled pixel, never less than 1. Density 2.75
                    // rounds to 3, while 0.4 rounds to 0 and is raised to 1.
                    int dividerHeight = Math.max(1, Math.round(historyActivity.getResources().getDisplayMetrics().density));
                    for (int index = 0; index < AudioSourceOptions.options.length; index++) {
                        AudioSourceOptions.AudioSourceOption audioSourceOption = AudioSourceOptions.options[index];
                        View itemView = inflater.inflate(R.layout.item_audio_select, (ViewGroup) linearLayout, false);
                        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
                        TextView textView = (TextView) itemView.findViewById(R.id.tv_title);
                        View selectedMark = itemView.findViewById(R.id.iv_select);
                        imageView.setImageResource(audioSourceOption.iconRes);
                        textView.setText(audioSourceOption.titleRes);
                        // A row is marked when its source is the activity's current audioFrom. An
                        // option with a null source is never marked. 0 and 8 below are
                        // View.VISIBLE and View.GONE.
                        boolean selected = audioSourceOption.source != null && audioSourceOption.source == audioFrom;
                        selectedMark.setVisibility(selected ? 0 : 8);
                        textView.setTextColor(selected ? AudioSourceOptions.accentColor : AudioSourceOptions.colorDark);
                        itemView.setOnClickListener(new HistorySelectClickListener(bottomSheetDialog, audioSourceOption, historyActivityHolder));
                        linearLayout.addView(itemView);
                        // Dividers go between rows but not after the last one, so three options
                        // give three rows and two dividers.
                        if (index < AudioSourceOptions.options.length - 1) {
                            View divider = new View(historyActivity);
                            divider.setBackgroundColor(AudioSourceOptions.colorLight);
                            linearLayout.addView(divider, new LinearLayout.LayoutParams(-1, dividerHeight));
                        }
                    }
                    bottomSheetDialog.show();
                }
                break;
            case 2:
                boolean active = HomeNewActivity.languageSwitched;
                HomeNewActivity homeNewActivity = (HomeNewActivity) this.target;
                homeNewActivity.logWithTag("history_switch_voice", "History");
                homeNewActivity.startActivity(new Intent(homeNewActivity, (Class<?>) HistoryActivity.class));
                break;
            case 3:
                int liveInstanceCount = LiveVoiceTranscriptionActivity.instanceCount;
                BaseActivity baseActivity = (LiveVoiceTranscriptionActivity) this.target;
                baseActivity.getClass();
                // A fresh sheet and binding are built on every click. The expand-on-show listener
                // is created with code 1.
                SwitchRowBinding switchRowBinding = SwitchRowBinding.inflate(LayoutInflater.from(baseActivity));
                BottomSheetDialog bottomSheetDialog2 = new BottomSheetDialog(baseActivity);
                bottomSheetDialog2.setContentView((LinearLayout) switchRowBinding.rootView);
                bottomSheetDialog2.setOnShowListener(new BottomSheetExpandOnShowListener(bottomSheetDialog2, 1));
                // VIP users see the first panel with the auto-summary switch. Other users see only
                // the second panel.
                if (baseActivity.rtvtUtils.isVipUser()) {
                    ((LinearLayout) switchRowBinding.secondPanel).setVisibility(View.GONE);
                    ((LinearLayout) switchRowBinding.firstPanel).setVisibility(View.VISIBLE);
                    Switch toggle = (Switch) switchRowBinding.toggle;
                    // The listener is detached while the switch takes the stored
                    // liveVoiceAutoSummary value, so setting the initial state does not fire
                    // AutoSummaryCheckListener.
                    toggle.setOnCheckedChangeListener(null);
                    toggle.setChecked(baseActivity.rtvtUtils.liveVoiceAutoSummary);
                    toggle.setOnCheckedChangeListener(new AutoSummaryCheckListener(baseActivity, 1));
                } else {
                    ((LinearLayout) switchRowBinding.secondPanel).setVisibility(View.VISIBLE);
                    ((LinearLayout) switchRowBinding.firstPanel).setVisibility(View.GONE);
                }
                ((LinearLayout) switchRowBinding.secondPanel).setOnClickListener(new MultiActionClickListener(baseActivity, 2, bottomSheetDialog2));
                bottomSheetDialog2.show();
                break;
            case 4:
                ScreenTranslateActivity screenTranslateActivity = (ScreenTranslateActivity) this.target;
                // Start when neither the activity's running flag nor the service's static
                // isRunning is set. Otherwise the click stops translation.
                if (!screenTranslateActivity.running && !ScreenTranslateOverlayService.isRunning) {
                    BannerOverlay bannerOverlay = screenTranslateActivity.overlayController;
                    if (bannerOverlay != null) {
                        bannerOverlay.hide();
                    }
                    screenTranslateActivity.updateActionButtonText();
                    // The logged mode is "region" when mode is 1 and "fullscreen" for any other
                    // value.
                    screenTranslateActivity.sendLogWithMap("screen_start_translate", ApiConfig.SCREEN_TRANSLATE,
                            BaseActivity.createMap("mode", screenTranslateActivity.mode == 1 ? "region" : "fullscreen"));
                    // Without permission to draw over other apps, a prompt dialog is shown instead
                    // of starting capture. Its confirm and cancel buttons get their own listeners.
                    if (!Settings.canDrawOverlays(screenTranslateActivity)) {
                        OverlayPermissionBinding permissionBinding = OverlayPermissionBinding.inflate(LayoutInflater.from(screenTranslateActivity));
                        int color = Color.parseColor("#E6E3F7");
                        screenTranslateActivity.rtvtUtils.getClass();
                        // The cancel button's rounded background is built from a single colour,
                        // passed both as fill and as the fourth argument.
                        GradientDrawable background = RTVTUtils.createRoundedBackground(color, RTVTUtils.dpToPx(5.0f), color, 2);
                        View cancelButton = permissionBinding.cancelButton;
                        cancelButton.setBackground(background);
                        Dialog dialog = new Dialog(screenTranslateActivity, R.style.AppCompatAlertDialogStyleTip_Black);
                        cancelButton.setOnClickListener(new DismissClickListener(dialog, screenTranslateActivity, 0));
                        permissionBinding.confirmButton.setOnClickListener(new OverlayPermissionClickListener(screenTranslateActivity, dialog));
                        dialog.setContentView(permissionBinding.root);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            // Gravity 17 is Gravity.CENTER, so the prompt is centred in the
                            // window.
                            attributes.gravity = 17;
                            window.setAttributes(attributes);
                        }
                        dialog.show();
                    } else {
                        screenTranslateActivity.requestScreenCapture();
                    }
                } else {
                    // Stopping clears the flag, stops the overlay service and resets translation
                    // state before the close click is logged.
                    screenTranslateActivity.running = false;
                    ScreenTranslateOverlayService.stopOverlayService(screenTranslateActivity);
                    screenTranslateActivity.resetTranslateState();
                    screenTranslateActivity.logWithTag("screen_translate_close_click", ApiConfig.SCREEN_TRANSLATE);
                    // The banner is rebuilt only when the activity is alive and both languages are
                    // set. Otherwise stopping leaves no banner.
                    if (!screenTranslateActivity.isFinishing() && !screenTranslateActivity.isDestroyed()) {
                        BaseStruct.NameValue sourceLanguage = screenTranslateActivity.sourceLang;
                        if (sourceLanguage != null && screenTranslateActivity.targetLang != null) {
                            String sourceCode = sourceLanguage.codeValue;
                            if (sourceCode == null) {
                                sourceCode = "";
                            }
                            // A source code of "auto" in any case is shown as "Auto", a null code
                            // as an empty string, and others unchanged. For example "AUTO" becomes
                            // "Auto" and "en" stays "en".
                            String fromCode = "auto".equalsIgnoreCase(sourceCode) ? "Auto" : sourceCode;
                            String targetCode = screenTranslateActivity.targetLang.codeValue;
                            String toCode = targetCode != null ? targetCode : "";
                            ViewGroup viewGroup = (ViewGroup) screenTranslateActivity.getWindow().getDecorView();
                            // Any existing banner is hidden before a new one is inflated and its
                            // view replaces overlayView.
                            BannerOverlay bannerOverlay2 = screenTranslateActivity.overlayController;
                            if (bannerOverlay2 != null) {
                                bannerOverlay2.hide();
                            }
                            screenTranslateActivity.updateActionButtonText();
                            ConstraintFrameListBinding bannerBinding = ConstraintFrameListBinding.inflate(LayoutInflater.from(screenTranslateActivity));
                            screenTranslateActivity.overlayView = bannerBinding.rootView;
                            // The banner spans the width (-1 is MATCH_PARENT), wraps its height
                            // (-2 is WRAP_CONTENT) and sits at the top (48 is Gravity.TOP).
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
                            layoutParams.gravity = 48;
                            int statusBarHeight = DisplayUtils.getStatusBarHeight(screenTranslateActivity);
                            RTVTUtils rtvtUtils = screenTranslateActivity.rtvtUtils;
                            rtvtUtils.getClass();
                            // The top margin adds 8 dp to the status bar height, so the banner
                            // starts below the status bar.
                            layoutParams.topMargin = RTVTUtils.dpToPx(8.0f) + statusBarHeight;
                            rtvtUtils.getClass();
                            layoutParams.leftMargin = RTVTUtils.dpToPx(15.0f);
                            rtvtUtils.getClass();
                            layoutParams.rightMargin = RTVTUtils.dpToPx(15.0f);
                            View bannerView = screenTranslateActivity.overlayView;
                            float elevation = viewGroup.getElevation();
                            rtvtUtils.getClass();
                            // Raising elevation 8 dp above the decor view and bringing the view to
                            // the front draws the banner over the window's other content.
                            bannerView.setElevation(elevation + RTVTUtils.dpToPx(8.0f));
                            viewGroup.addView(screenTranslateActivity.overlayView, layoutParams);
                            viewGroup.bringChildToFront(screenTranslateActivity.overlayView);
                            BannerOverlay bannerOverlay3 = new BannerOverlay(screenTranslateActivity, bannerBinding);
                            screenTranslateActivity.overlayController = bannerOverlay3;
                            // The new controller is stored on the activity before show. A later
                            // start or stop click then hides this banner through
                            // overlayController.
                            bannerOverlay3.hideRunnable = new ActivityTask(7, screenTranslateActivity);
                            bannerOverlay3.listener = new TranslateOptionListener(screenTranslateActivity);
                            bannerOverlay3.show(fromCode, toCode, BaseStruct.AudioFrom.ScreenTranslate, false, true);
                        }
                    }
                }
                break;
            case 5:
                int shareInstanceCount = ShareAppActivity.instanceCount;
                ShareAppActivity shareAppActivity = (ShareAppActivity) this.target;
                shareAppActivity.trackShareClick("save_image");
                // A null capture skips saving and goes straight to the failure toast.
                Bitmap bitmap = shareAppActivity.captureCardBitmap();
                if (bitmap != null) {
                    // The current time in the name keeps files from successive saves apart, and
                    // .png matches the declared MIME type.
                    String fileName = "viitor_share_" + System.currentTimeMillis();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_display_name", fileName + ".png");
                    contentValues.put("mime_type", "image/png");
                    // On API 29 and later the image goes into a Pictures subfolder and is marked
                    // pending, which hides it from other apps until it is fully written.
                    if (Build.VERSION.SDK_INT >= 29) {
                        contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/ViiTor");
                        contentValues.put("is_pending", (Integer) 1);
                    }
                    Uri imageUri = null;
                    boolean saved = false;
                    try {
                        // If insert returns null, nothing is written, saved stays false and the
                        // failure toast is shown.
                        imageUri = shareAppActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        if (imageUri != null) {
                            OutputStream outputStream = shareAppActivity.getContentResolver().openOutputStream(imageUri);
                            boolean compressed = false;
                            if (outputStream != null) {
                                try {
                                    // PNG is lossless, so the quality value 100 has no effect on
                                    // the output.
                                    compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                } catch (Throwable e) {
                                    // An exception during compress closes the stream, keeps any
                                    // close error as suppressed, and rethrows. The outer catch
                                    // then deletes the inserted row.
                                    try {
                                        outputStream.close();
                                    } catch (Throwable closeError) {
                                        e.addSuppressed(closeError);
                                    }
                                    throw e;
                                }
                            }
                            // compressed stays false when openOutputStream returned null, which
                            // sends this case to the delete branch.
                            if (compressed) {
                                outputStream.close();
                                // Clearing the pending flag publishes the finished image on API 29
                                // and later.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    contentValues.clear();
                                    contentValues.put("is_pending", (Integer) 0);
                                    shareAppActivity.getContentResolver().update(imageUri, contentValues, null, null);
                                }
                                saved = true;
                            } else {
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                                // A failed write removes the inserted row, so no empty entry is
                                // left in the media store.
                                shareAppActivity.getContentResolver().delete(imageUri, null, null);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        // Cleanup after any exception deletes the row if it was created, and a
                        // failure during that delete is ignored.
                        if (imageUri != null) {
                            try {
                                shareAppActivity.getContentResolver().delete(imageUri, null, null);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // The bitmap is recycled after both success and failure, so it must not be
                    // used once this branch ends.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    shareAppActivity.rtvtUtils.showToast(shareAppActivity, shareAppActivity.getString(saved ? R.string.ktFrameListHomeMoveToSaveSucceed : R.string.ktFrameListHomeMoveToSaveFail), true);
                } else {
                    shareAppActivity.rtvtUtils.showToast(shareAppActivity, shareAppActivity.getString(R.string.ktFrameListHomeMoveToSaveFail), true);
                }
                break;
            default:
                ((Dialog) this.target).dismiss();
                break;
        }
    }
}
