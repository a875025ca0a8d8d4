/*
 * Runs a bottom-sheet settings dialog for a floating caption overlay. show() inflates the layout,
 * checks that every required view is present, wires the listeners and seeds the controls from the
 * shared floating settings. Edits go into currentInfo, which is the same object as
 * utils.floatingInfo. lastAppliedInfo holds a JSON copy taken when the dialog opens or at the last
 * apply, and updateApplyButton compares the two to show or hide the apply button.
 * applyFloatingConfig saves the settings, notifies the host and the recorder service, dismisses
 * the dialog and may call host.onApply. The host interface supplies the recorder service and
 * receives language, apply and dismiss events.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogResultHandler;
import databinding.FloatingConfigBinding;
import com.seldara.viitor.activity.ButtonClickListener;
import app.dispatch3.RecorderOverlayRefresher;
import app.dispatch3.ClickHandler;
import app.runnables.CloseViewRunnable;
import app.runnables.TaskDispatcher;
import app.sheets.FullScreenDialog;
import app.sheets.TranslateActionClickListener;
import app.tasks.SwitchTask;

import com.seldara.viitor.R;
import com.seldara.viitor.MyService.ScreenAudioRecorderService;
import com.seldara.viitor.adapter.ColorPickerAdapter;
import com.seldara.viitor.adapter.StyleOptionAdapter;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.GlossaryPresenter;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;
import java.util.Map;

public final class FloatingConfigController {
    /**
     * Parsed once when the class loads. Color.parseColor throws IllegalArgumentException on a
     * malformed string, so a bad literal here makes class initialization fail.
     */
    public static final int PRIMARY_COLOR = Color.parseColor("#6A42E5");
    public static final int SECONDARY_COLOR = Color.parseColor("#A764FF");
    /**
     * Palette handed to the text-colour adapter in show(). Its first entry equals the default that
     * show() writes into currentInfo.textColor when that value is null or empty. This is one
     * static, mutable list, so any change to it applies to every later dialog.
     */
    public static final ArrayList<String> textColorOptions = new ArrayList<String>() {
        {
            add("#FFFFFF");
            add("#3D3D3D");
            add("#6B42E6");
            add("#C8473A");
            add("#D39D36");
            add("#539E39");
            add("#305DD3");
        }
    };
    /**
     * Palette for the background-colour adapter. Its first entry equals the default that show()
     * writes into currentInfo.bgColor when that value is null or empty.
     */
    public static final ArrayList<String> bgColorOptions = new ArrayList<String>() {
        {
            add("#000000");
            add("#FFFFFF");
            add("#CDC1FF");
            add("#F2C2BE");
            add("#FFFBAE");
            add("#C2EBB7");
            add("#BECEF9");
        }
    };
    public final BaseActivity activity;
    /**
     * Read once from activity.rtvtUtils in the constructor. A later reassignment of that activity
     * field is not seen here, although show() still reads activity.rtvtUtils directly for the
     * region check.
     */
    public final RTVTUtils utils;
    public final FloatingConfigHost host;
    /**
     * Bound to the main looper. pendingRunnable is removed from this handler by
     * cancelPendingUpdates, so the runnable must be posted here for that cancel to work.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * dialog and binding are set by each successful show(). dismissFloatingConfig clears dialog
     * and popupWindow but leaves binding in place, so updateApplyButton can still touch the old
     * views after a dismiss.
     */
    public FullScreenDialog dialog;
    public FloatingConfigBinding binding;
    public PopupWindow popupWindow;
    /**
     * After show(), currentInfo is the very object held in utils.floatingInfo, so every edit lands
     * there at once. lastAppliedInfo is a detached Gson copy and serves as the baseline for change
     * detection.
     */
    public BaseStruct.FloatingInfoNew currentInfo;
    public BaseStruct.FloatingInfoNew lastAppliedInfo;
    /**
     * Set on each show(). It decides which changes count when choosing whether to call
     * host.onApply. It also lets setRecordMode skip the permission path entirely.
     */
    public boolean fromHome;
    public BaseStruct.StringIntInfo selectedRecordType;
    /**
     * Both are cancelled and nulled together by cancelPendingUpdates, which runs at the start of
     * every dismiss.
     */
    public ValueAnimator animator;
    public ViewStyleRunnable pendingRunnable;
    /**
     * Resolved in show() from the language maps, with an English/Chinese pair as the fallback.
     * applyFloatingConfig passes them to the host only when both are non-null, which holds after
     * any show() that got past view binding.
     */
    public BaseStruct.NameValue fromLanguage;
    public BaseStruct.NameValue toLanguage;
    /**
     * Rebuilt from localized strings on every show(). The stream filters in show() and
     * setDisplayType pick the current entries from these lists.
     */
    public StringIntInfoList showTypeOptions;
    public StringIntInfoList recordModeOptions;
    public BaseStruct.StringIntInfo selectedShowType;
    /**
     * Created lazily the first time it is needed and then kept across shows. Each show() attaches
     * it again to that dialog's new audio-source text view.
     */
    public GlossaryPresenter audioSourcePicker;

    /**
     * Keeps references only and does no view work. All UI is built later, in show().
     */
    public FloatingConfigController(BaseActivity activity, FloatingConfigHost host) {
        this.activity = activity;
        this.utils = activity.rtvtUtils;
        this.host = host;
    }

    /**
     * Maps a platform view back to the key stored in selectedPlatform. Built-in views are matched
     * by identity; a custom item is matched by the trimmed text of its R.id.f2 label. A custom
     * item whose label is missing or blank yields "general", the same key as the general entry.
     * These keys must match the ones show() checks when it restores the selection, or a saved
     * choice will not be found again.
     */
    public static String getPlatformName(FloatingConfigBinding binding, View platform) {
        if (platform == binding.platformGeneral) {
            return "general";
        } else if (platform == binding.platformWeverse) {
            return "weverse";
        } else if (platform == binding.platformYoutube) {
            return "youtube";
        } else if (platform == binding.platformDouyin) {
            return "douyin";
        } else if (platform == binding.platformX) {
            return "x";
        }

        TextView nameTextView = platform.findViewById(R.id.f2);
        if (nameTextView != null && nameTextView.getText() != null) {
            String name = nameTextView.getText().toString().trim();
            return name.isEmpty() ? "general" : name;
        }

        return "general";
    }

    /**
     * Resets the label text on every call, then sets its size in sp; unit 1 is
     * TypedValue.COMPLEX_UNIT_SP. The sizes are SMALL 14, MIDDLE 16, LARGE 18 and XLARGE 20. A
     * null size or any other value falls back to 16. For example, LARGE makes the label 18sp, so
     * the label itself shows the chosen size.
     */
    public static void applyFontSize(FloatingConfigBinding binding, BaseStruct.FontSettingSize fontSize) {
        TextView fontSizeText = binding.fontSizeText;
        fontSizeText.setText(R.string.font_size_label);
        int size = 16;
        if (fontSize != null) {
            switch (fontSize) {
            case SMALL:
                size = 14;
                break;
            case LARGE:
                size = 18;
                break;
            case XLARGE:
                size = 20;
                break;
            case MIDDLE:
                size = 16;
                break;
            default:
                size = 16;
                break;
            }
        }
        fontSizeText.setTextSize(1, size);
    }

    /**
     * Marks the given view as selected and clears every other platform item, built-in and custom,
     * comparing by identity. If the argument matches none of them, nothing ends up selected.
     */
    public static void updatePlatformSelection(FloatingConfigBinding binding, View selectedPlatform) {
        binding.platformGeneral.setSelected(selectedPlatform == binding.platformGeneral);
        binding.platformWeverse.setSelected(selectedPlatform == binding.platformWeverse);
        binding.platformYoutube.setSelected(selectedPlatform == binding.platformYoutube);
        binding.platformDouyin.setSelected(selectedPlatform == binding.platformDouyin);
        binding.platformX.setSelected(selectedPlatform == binding.platformX);
        // Custom items are read from the container at call time, so an item added after an earlier
        // call takes part in the next one.
        for (int i = 0; i < binding.customPlatformContainer.getChildCount(); i++) {
            View child = binding.customPlatformContainer.getChildAt(i);
            child.setSelected(child == selectedPlatform);
        }
    }

    /**
     * Inflates one custom item with attachToRoot false and then adds it explicitly. This keeps the
     * container's layout params while placing the item after the existing ones. Names are not
     * checked for duplicates: two items can share a name, and show() then restores the selection
     * to the first of them.
     */
    public final void addCustomPlatform(FloatingConfigBinding binding, String platformName, PlatformClickListener platformListener) {
        View customPlat = LayoutInflater.from(activity.currentActivity)
                                          .inflate(R.layout.platform_item, binding.customPlatformContainer, false);
        TextView nameTextView = customPlat.findViewById(R.id.f2);
        nameTextView.setText(platformName);
        customPlat.setOnClickListener(platformListener);
        binding.customPlatformContainer.addView(customPlat);
    }

    /**
     * Sizes the dialog window from the top of the source-language row on the host screen down to
     * the bottom of the host decor view, so the sheet sits below that row. show() calls it right
     * after dialog.show(). It does nothing when the dialog has no window.
     */
    public final void sizeDialogWindow(FullScreenDialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // Fallback height is 6/7 of the display, but at least 1 pixel. For example, 2400px gives
        // round(2057.14) = 2057.
        int fallbackHeight = Math.max(
                Math.round(activity.getResources().getDisplayMetrics().heightPixels * 6f / 7f), 1);
        // Uses the first anchor only if it exists, is visible and has a height. Otherwise it tries
        // the alternate row, which must pass the same three checks below.
        View anchor = activity.findViewById(R.id.ll_source_language);
        if (anchor == null || anchor.getVisibility() != View.VISIBLE || anchor.getHeight() <= 0) {
            anchor = activity.findViewById(R.id.ll_source_language_show);
        }

        int bottomLimit;
        // For example, with the decor view at y 0 and 2400px tall and the anchor at y 600, the
        // window is 2400 - 600 = 1800px high. An anchor at or below the bottom gives a value of 0
        // or less, and the fallback height is used instead.
        if (anchor != null && anchor.getVisibility() == View.VISIBLE && anchor.getHeight() > 0) {
            int[] anchorLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);

            View hostRoot = activity.getWindow() != null
                    ? activity.getWindow().getDecorView()
                    : null;
            if (hostRoot != null && hostRoot.getHeight() > 0) {
                int[] rootLocation = new int[2];
                hostRoot.getLocationOnScreen(rootLocation);
                bottomLimit = rootLocation[1] + hostRoot.getHeight();
            } else {
                bottomLimit = activity.getResources().getDisplayMetrics().heightPixels;
            }

            int anchorBased = bottomLimit - anchorLocation[1];
            bottomLimit = anchorBased > 0 ? anchorBased : fallbackHeight;
        } else {
            bottomLimit = fallbackHeight;
        }

        int heightPx = bottomLimit;

        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = heightPx;
        // The window is pinned to the bottom and full width. dimAmount only takes effect together
        // with FLAG_DIM_BEHIND, which is why the flag is added here.
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.45f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The back key can still cancel the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Works out which settings changed since the last snapshot, persists them, notifies the host
     * and the recorder overlay, takes a new snapshot, logs the flags and dismisses. It then may
     * call host.onApply. The change flags must be computed before lastAppliedInfo is replaced;
     * otherwise every comparison would see no change.
     */
    public final void applyFloatingConfig() {
        if (currentInfo == null) {
            currentInfo = utils.floatingInfo;
        }

        // Null language codes become "", so null and empty count as the same value in every
        // comparison below.
        String oldSourceLang = lastAppliedInfo != null && lastAppliedInfo.srcLang != null
                ? lastAppliedInfo.srcLang
                : "";
        String newSourceLang = currentInfo.srcLang != null ? currentInfo.srcLang : "";
        boolean sourceLanguageChanged = !oldSourceLang.equals(newSourceLang);

        String oldTargetLang = lastAppliedInfo != null && lastAppliedInfo.dstLang != null
                ? lastAppliedInfo.dstLang
                : "";
        String newTargetLang = currentInfo.dstLang != null ? currentInfo.dstLang : "";
        boolean targetLanguageChanged = !oldTargetLang.equals(newTargetLang);
        // With no snapshot at all, the language, record-mode and glossary flags all count as
        // changed.
        boolean languageChanged = lastAppliedInfo == null || sourceLanguageChanged || targetLanguageChanged;

        boolean recordModeChanged = lastAppliedInfo == null
                || lastAppliedInfo.recordMode != currentInfo.recordMode;
        boolean glossaryChanged = lastAppliedInfo == null
                || !(lastAppliedInfo.selectedGlossaryId != null
                ? lastAppliedInfo.selectedGlossaryId
                : "")
                        .equals(currentInfo.selectedGlossaryId != null
                                ? currentInfo.selectedGlossaryId
                                : "");
        // Persisting happens before any host or service callback and before the snapshot is
        // replaced.
        utils.saveFloatingInfo();

        // The host hears about languages on every apply, not only when they changed.
        if (fromLanguage != null && toLanguage != null) {
            host.onLanguagesChanged(fromLanguage, toLanguage);
        }

        // The service may be absent. The overlay refresh is posted to the service's own handler,
        // and only when the service has a floating view.
        ScreenAudioRecorderService recorderService = host.getRecorderService();
        if (recorderService != null && recorderService.new_floating != null) {
            recorderService.handler.post(
                    new RecorderOverlayRefresher(recorderService, 1));
        }

        // Not recording always leads to a start. From home, a running session is kept only when
        // neither the languages nor the record mode changed. From elsewhere, glossary and record
        // mode decide instead. For example, opened from home while recording with only the text
        // colour changed: languageChanged and recordModeChanged are both false, so
        // shouldStartRecording is false and onApply is skipped.
        boolean wasRecording = recorderService != null && recorderService.isRecording();
        // Starting is skipped only while already recording with nothing relevant changed.
        boolean shouldStartRecording = !(fromHome
                ? wasRecording && !languageChanged && !recordModeChanged
                : wasRecording && !glossaryChanged && !recordModeChanged);
        // The new baseline is taken after the decision, so the next updateApplyButton compares
        // against what was just applied.
        lastAppliedInfo = copyFloatingInfo(currentInfo);

        if (binding != null) {
            binding.applyButton.setVisibility(View.GONE);
        }

        // Every flag is sent as the string "1" or "0".
        activity.sendLogWithMap("floatingConfig_apply", ApiConfig.FLOAT_SUB,
                BaseActivity.createMap(new Object[]{
            "from_home", fromHome ? "1" : "0",
            "start", shouldStartRecording ? "1" : "0",
            "lang_changed", languageChanged ? "1" : "0",
            "record_changed", recordModeChanged ? "1" : "0",
            "glossary_changed", glossaryChanged ? "1" : "0"
                }));
        // Dismissal comes before onApply, so the dialog field is already null when the host runs.
        // The real close may still be queued on the decor view at that point.
        dismissFloatingConfig();
        if (shouldStartRecording) {
            host.onApply();
        }
    }

    /**
     * Makes a deep copy by a Gson round trip, so nested values such as customPlatformNames are not
     * shared with the source. Only fields that Gson serializes are carried over. Null input or any
     * failure gives a fresh default object instead of null, so callers always get a non-null
     * snapshot.
     */
    public final BaseStruct.FloatingInfoNew copyFloatingInfo(BaseStruct.FloatingInfoNew info) {
        if (info == null) {
            return new BaseStruct.FloatingInfoNew();
        }

        try {
            return utils.gson.fromJson(utils.gson.toJson(info), BaseStruct.FloatingInfoNew.class);
        } catch (Exception e) {
            e.getMessage();
            return new BaseStruct.FloatingInfoNew();
        }
    }

    /**
     * Fields are cleared before anything is dismissed, so a second call finds nothing to do. The
     * popup is dismissed at once and any exception is ignored. The dialog close is skipped
     * entirely while the activity is finishing or destroyed, though the dialog field is still
     * cleared.
     */
    public final void dismissFloatingConfig() {
        // Stops the animator and any queued runnable first, so neither fires against views that
        // are going away.
        cancelPendingUpdates();
        PopupWindow current = popupWindow;
        popupWindow = null;
        if (current != null && current.isShowing()) {
            try {
                current.dismiss();
            } catch (Exception e) {
            }
        }
        FullScreenDialog currentDialog = dialog;
        if (currentDialog == null) {
            return;
        }

        dialog = null;
        Activity hostActivity = activity;
        if (hostActivity.isFinishing() || hostActivity.isDestroyed()) {
            return;
        }

        Runnable dismissTask = new CloseViewRunnable(this, 3, currentDialog);

        // Posting to the decor view runs the close on the main thread after the current work. It
        // runs inline only when the activity has no window.
        View decorView = hostActivity.getWindow() != null ? hostActivity.getWindow().getDecorView() : null;
        if (decorView != null) {
            decorView.post(dismissTask);
            return;
        }

        dismissTask.run();
    }

    /**
     * Makes sure currentInfo exists and has a non-null custom-name list, so later code can iterate
     * over it and add to it without null checks.
     */
    public final void ensureCustomPlatformNames() {
        if (currentInfo == null) {
            currentInfo = utils.floatingInfo;
        }
        if (currentInfo.customPlatformNames == null) {
            currentInfo.customPlatformNames = new ArrayList<>();
        }
    }

    /**
     * Shows the apply button when any of fourteen settings differs from the snapshot. It stays
     * hidden when there is no currentInfo, and it is always shown when there is no snapshot.
     * Strings treat null as "". Colours compare without case, so "#ffffff" matches "#FFFFFF".
     * Enums and primitives compare with ==.
     */
    public final void updateApplyButton() {
        boolean hasChanges;
        if (currentInfo == null) {
            hasChanges = false;
        } else if (lastAppliedInfo == null) {
            hasChanges = true;
        } else {
            String currentSrcLang = currentInfo.srcLang != null ? currentInfo.srcLang : "";
            String lastSrcLang = lastAppliedInfo.srcLang != null ? lastAppliedInfo.srcLang : "";
            boolean sameSourceLanguage = currentSrcLang.equals(lastSrcLang);
            String currentDstLang = currentInfo.dstLang != null ? currentInfo.dstLang : "";
            String lastDstLang = lastAppliedInfo.dstLang != null ? lastAppliedInfo.dstLang : "";
            boolean sameTargetLanguage = currentDstLang.equals(lastDstLang);
            String currentTextColor = currentInfo.textColor != null ? currentInfo.textColor : "";
            String lastTextColor = lastAppliedInfo.textColor != null ? lastAppliedInfo.textColor : "";
            boolean sameTextColor = currentTextColor.equalsIgnoreCase(lastTextColor);
            String currentBgColor = currentInfo.bgColor != null ? currentInfo.bgColor : "";
            String lastBgColor = lastAppliedInfo.bgColor != null ? lastAppliedInfo.bgColor : "";
            boolean sameBackgroundColor = currentBgColor.equalsIgnoreCase(lastBgColor);
            String currentPlatform = currentInfo.selectedPlatform != null
                    ? currentInfo.selectedPlatform
                    : "";
            String lastPlatform = lastAppliedInfo.selectedPlatform != null
                    ? lastAppliedInfo.selectedPlatform
                    : "";
            boolean samePlatform = currentPlatform.equals(lastPlatform);
            String currentGlossaryId = currentInfo.selectedGlossaryId != null
                    ? currentInfo.selectedGlossaryId
                    : "";
            String lastGlossaryId = lastAppliedInfo.selectedGlossaryId != null
                    ? lastAppliedInfo.selectedGlossaryId
                    : "";
            boolean sameGlossary = currentGlossaryId.equals(lastGlossaryId);
            String currentModel = currentInfo.translateModel != null
                    ? currentInfo.translateModel
                    : "";
            String lastModel = lastAppliedInfo.translateModel != null
                    ? lastAppliedInfo.translateModel
                    : "";
            boolean sameModel = currentModel.equals(lastModel);
            boolean sameTransparency = currentInfo.backgroundTransparency
                    == lastAppliedInfo.backgroundTransparency;
            boolean sameHistory = currentInfo.saveVoice == lastAppliedInfo.saveVoice;
            boolean sameRecordMode = currentInfo.recordMode == lastAppliedInfo.recordMode;
            boolean sameFloatingSize = currentInfo.floatingSize == lastAppliedInfo.floatingSize;
            boolean sameFloatingDisplay = currentInfo.floatingDisplay == lastAppliedInfo.floatingDisplay;
            boolean sameFontSize = currentInfo.fontSize == lastAppliedInfo.fontSize;
            // When both lists are non-empty, List.equals decides, and order counts: ["a","b"]
            // against ["b","a"] is a change. When exactly one side is empty or null, that is
            // always a change.
            boolean sameMyPlatforms;
            // A null list and an empty list count as the same.
            if ((currentInfo.customPlatformNames == null || currentInfo.customPlatformNames.isEmpty())
                    == (lastAppliedInfo.customPlatformNames == null || lastAppliedInfo.customPlatformNames.isEmpty())) {
                sameMyPlatforms = (currentInfo.customPlatformNames == null || currentInfo.customPlatformNames.isEmpty())
                        || currentInfo.customPlatformNames.equals(lastAppliedInfo.customPlatformNames);
            } else {
                sameMyPlatforms = false;
            }
            hasChanges = !(        sameSourceLanguage && sameTargetLanguage
                        && sameTextColor && sameBackgroundColor
                        && samePlatform && sameGlossary
                        && sameFloatingSize && sameFloatingDisplay
                        && sameFontSize && sameMyPlatforms       && sameModel && sameTransparency && sameHistory && sameRecordMode);
        }

        // Without a binding, the result is worked out but nothing is shown.
        if (binding != null) {
            binding.applyButton.setVisibility(hasChanges ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Ignores a null mode or a missing currentInfo. The old mode is taken from the snapshot, so
     * switching back to the applied mode takes the direct path. The direct path runs the selection
     * task at once and refreshes the apply button. The other path leaves the follow-up, and any
     * apply-button refresh, to RecordModeSwitchTask.
     */
    public final void setRecordMode(BaseStruct.RecordMode mode, FloatingConfigBinding localBinding) {
        if (currentInfo == null || mode == null) {
            return;
        }

        BaseStruct.RecordMode oldMode = lastAppliedInfo != null
                ? lastAppliedInfo.recordMode
                : currentInfo.recordMode;
        TaskDispatcher selectTask = new TaskDispatcher(this, mode, localBinding, 4);
        if (fromHome || oldMode == mode) {
            selectTask.run();
            updateApplyButton();
            return;
        }

        RecordModeSwitchTask afterCheck = new RecordModeSwitchTask(this, selectTask, mode, 3);
        // Only a switch to MICROPHONE goes through runWithPermission; other modes run the
        // same follow-up task directly.
        if (mode == BaseStruct.RecordMode.MICROPHONE) {
            utils.runWithPermission(activity, afterCheck);
        } else {
            afterCheck.run();
        }
    }

    /**
     * Compares int values of the enums, so floatingDisplay and recordMode must be non-null, or
     * value() throws. A value that matches no button leaves that whole group unselected. Both
     * audio buttons are set bold on every call.
     */
    public final void updateModeButtons(FloatingConfigBinding localBinding) {
        int displayType = currentInfo.floatingDisplay.value();
        localBinding.translationOnlyButton.setSelected(displayType == BaseStruct.FloatingShowType.TRANSLATION_ONLY.value());
        localBinding.originalOnlyButton.setSelected(displayType == BaseStruct.FloatingShowType.ORIGINAL_ONLY.value());
        localBinding.bilingualButton.setSelected(displayType == BaseStruct.FloatingShowType.BILINGUAL.value());
        int recordMode = currentInfo.recordMode.value();
        localBinding.inAppAudioButton.setSelected(recordMode == BaseStruct.RecordMode.INAPPAUDIO.value());
        localBinding.microphoneButton.setSelected(recordMode == BaseStruct.RecordMode.MICROPHONE.value());
        localBinding.inAppAudioButton.setTypeface(null, Typeface.BOLD);
        localBinding.microphoneButton.setTypeface(null, Typeface.BOLD);
    }

    /**
     * Places the four size dots evenly along the track and highlights those up to the selected
     * one. It also sizes the progress bar to end at the selected dot. Until the track has a width,
     * it posts itself again and does nothing else.
     */
    public final void layoutSlider(FloatingConfigBinding localBinding, View[] sizeDots, int selectedIndex) {
        int count = sizeDots.length;
        View track = localBinding.sizeSlider;
        int trackWidth = track.getWidth();
        if (trackWidth <= 0) {
            track.post(() -> layoutSlider(localBinding, sizeDots, selectedIndex));
            return;
        }

        int dotSizePx = RTVTUtils.dpToPx(10f);
        int activeDotSizePx = RTVTUtils.dpToPx(16f);
        // The inset is half the large dot, so an enlarged dot at either end still fits inside the
        // track. For example, with a 300px track and dpToPx giving 20 and 32, startX is 16 and
        // usableWidth is 268. The dot centres are then 16, 105.3, 194.7 and 284.
        float startX = activeDotSizePx / 2f;
        float usableWidth = Math.max(0f, trackWidth - startX - startX);

        View activeTrack = localBinding.sizeTrack;
        FrameLayout.LayoutParams trackParams =
                (FrameLayout.LayoutParams) activeTrack.getLayoutParams();
        trackParams.width = Math.round(usableWidth);
        trackParams.leftMargin = Math.round(startX);
        activeTrack.setLayoutParams(trackParams);

        for (int i = 0; i < count; i++) {
            boolean active = i <= selectedIndex;
            // With index 2 selected in that example, the selected dot is 32px and its left margin
            // is round(194.7 - 16) = 179. The first dot is 20px with a margin of round(16 - 10) =
            // 6.
            int sizePx = i == selectedIndex ? activeDotSizePx : dotSizePx;
            FrameLayout.LayoutParams dotParams =
                    (FrameLayout.LayoutParams) sizeDots[i].getLayoutParams();
            dotParams.width = sizePx;
            dotParams.height = sizePx;
            // A single dot sits at startX, which avoids dividing by zero.
            float dotCenterX = count == 1 ? startX : startX + usableWidth * i / (float) (count - 1);
            dotParams.leftMargin = Math.round(dotCenterX - sizePx / 2f);
            sizeDots[i].setLayoutParams(dotParams);
            sizeDots[i].setBackgroundResource(active ? R.drawable.size_selected_shape : R.drawable.size_default_shape);
            // The dots take no touches, so every touch reaches the slider's own listener.
            sizeDots[i].setClickable(false);
            sizeDots[i].setFocusable(false);
        }

        View activePart = localBinding.sizeProgress;
        FrameLayout.LayoutParams activeParams =
                (FrameLayout.LayoutParams) activePart.getLayoutParams();
        // In the same example, ratio is 2/3 and the progress width is round(268 * 2/3) = 179,
        // ending at the selected dot's centre.
        float ratio = count <= 1 ? 0f : (float) selectedIndex / (count - 1);
        activeParams.leftMargin = Math.round(startX);
        activeParams.width = Math.max(0, Math.round(usableWidth * ratio));
        activePart.setLayoutParams(activeParams);
    }

    /**
     * Opens the dialog. The view-binding block either completes and returns, or breaks out with
     * missingId set, after which the code below throws a NullPointerException naming that id. Any
     * earlier binding and dialog are simply replaced. The edit state is reset from
     * utils.floatingInfo on every call.
     */
    public final void show(boolean fromHomeButton, boolean animateFromHome) {
        fromHome = fromHomeButton;
        // From here on, edits write straight into utils.floatingInfo. Apply does not copy values
        // across; it saves and notifies.
        currentInfo = utils.floatingInfo;
        // This is the baseline that updateApplyButton and applyFloatingConfig compare against.
        lastAppliedInfo = copyFloatingInfo(currentInfo);
        StringIntInfoList newShowTypeOptions = new StringIntInfoList();
        newShowTypeOptions.add(new BaseStruct.StringIntInfo(activity.currentActivity.getString(
                R.string.floating_display_original),
                BaseStruct.FloatingShowType.ORIGINAL_ONLY.value()));
        newShowTypeOptions.add(new BaseStruct.StringIntInfo(activity.currentActivity.getString(
                R.string.floating_display_translation),
                BaseStruct.FloatingShowType.TRANSLATION_ONLY.value()));
        newShowTypeOptions.add(new BaseStruct.StringIntInfo(activity.currentActivity.getString(
                R.string.all_text_show),
                BaseStruct.FloatingShowType.BILINGUAL.value()));
        showTypeOptions = newShowTypeOptions;

        StringIntInfoList newRecordModeOptions = new StringIntInfoList();
        newRecordModeOptions.add(new BaseStruct.StringIntInfo(
                activity.getString(R.string.external_signal),
                BaseStruct.RecordMode.MICROPHONE.value()));
        newRecordModeOptions.add(new BaseStruct.StringIntInfo(
                activity.getString(R.string.internal_signal),
                BaseStruct.RecordMode.INAPPAUDIO.value()));
        recordModeOptions = newRecordModeOptions;
        // Inflated with no parent, so the root's own layout_* attributes are not applied. The
        // dialog supplies the root's size instead.
        View dialogRoot = LayoutInflater.from(activity.currentActivity)
                                      .inflate(R.layout.view_floating_configure, null, false);

        // Every view of the layout must be present; the first missing id is reported below.
        int missingId = R.id.floating_configure_first;
        // Checks the ids one by one. On failure, missingId still holds the id that was checked
        // last, which is the one missing.
        bind:
        {
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_2;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_3;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_4;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_5;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.remote_button;
            ConstraintLayout remoteButton = (ConstraintLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (remoteButton == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_6;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.remote_start_button;
            ConstraintLayout remoteStartButton = (ConstraintLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (remoteStartButton == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_7;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_8;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_9;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.back_button;
            LinearLayout modeButton = (LinearLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (modeButton == null) {
                break bind;
            }
            missingId = R.id.icon_view;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (iconView == null) {
                break bind;
            }
            missingId = R.id.close_button_2;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (closeButton == null) {
                break bind;
            }
            missingId = R.id.menu_icon;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.seek_track;
            FrameLayout sizeSlider = (FrameLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (sizeSlider == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_10;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_11;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_12;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_13;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_14;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.add_platform_button;
            LinearLayout addPlatformButton = (LinearLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (addPlatformButton == null) {
                break bind;
            }
            missingId = R.id.platform_general;
            LinearLayout platformGeneral = (LinearLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (platformGeneral == null) {
                break bind;
            }
            missingId = R.id.platform_douyin;
            LinearLayout platformDouyin = (LinearLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (platformDouyin == null) {
                break bind;
            }
            missingId = R.id.platform_weverse;
            LinearLayout platformWeverse = (LinearLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (platformWeverse == null) {
                break bind;
            }
            missingId = R.id.platform_x;
            LinearLayout platformX = (LinearLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (platformX == null) {
                break bind;
            }
            missingId = R.id.platform_youtube;
            LinearLayout platformYoutube = (LinearLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (platformYoutube == null) {
                break bind;
            }
            missingId = R.id.custom_platform_container;
            LinearLayout customPlatformContainer = (LinearLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (customPlatformContainer == null) {
                break bind;
            }
            missingId = R.id.close_area;
            ConstraintLayout closeArea = (ConstraintLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (closeArea == null) {
                break bind;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) dialogRoot;
            missingId = R.id.bg_color_list;
            RecyclerView bgColorList = (RecyclerView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (bgColorList == null) {
                break bind;
            }
            missingId = R.id.text_color_list;
            RecyclerView textColorList = (RecyclerView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (textColorList == null) {
                break bind;
            }
            missingId = R.id.content_scroll;
            ScrollView contentScroll = (ScrollView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (contentScroll == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_15;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_16;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_17;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_18;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_19;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.platform_name_text;
            TextView platformNameText = (TextView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (platformNameText == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_20;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_21;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_22;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_23;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.font_size_text;
            TextView labelText = (TextView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (labelText == null) {
                break bind;
            }
            missingId = R.id.audio_source_text;
            TextView audioSourceText = (TextView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (audioSourceText == null) {
                break bind;
            }
            missingId = R.id.bilingual_button;
            TextView bilingualButton = (TextView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (bilingualButton == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_24;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_25;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_26;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.original_only_button;
            TextView originalOnlyButton = (TextView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (originalOnlyButton == null) {
                break bind;
            }
            missingId = R.id.translation_only_button;
            TextView translationOnlyButton = (TextView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (translationOnlyButton == null) {
                break bind;
            }
            missingId = R.id.in_app_audio_button;
            TextView inAppAudioButton = (TextView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (inAppAudioButton == null) {
                break bind;
            }
            missingId = R.id.microphone_button;
            TextView microphoneButton = (TextView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (microphoneButton == null) {
                break bind;
            }
            missingId = R.id.apply_button;
            TextView applyButton = (TextView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (applyButton == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_27;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.floating_configure_view_28;
            if (ViewBindings.findChildViewById(dialogRoot, missingId) == null) {
                break bind;
            }
            missingId = R.id.action_button_2;
            TextView actionButton = (TextView) ViewBindings.findChildViewById(dialogRoot, missingId);
            if (actionButton == null) {
                break bind;
            }
            missingId = R.id.first_divider;
            View firstDivider = ViewBindings.findChildViewById(dialogRoot, missingId);
            if (firstDivider == null) {
                break bind;
            }
            missingId = R.id.second_divider;
            View secondDivider = ViewBindings.findChildViewById(dialogRoot, missingId);
            if (secondDivider == null) {
                break bind;
            }
            missingId = R.id.third_divider;
            View thirdDivider = ViewBindings.findChildViewById(dialogRoot, missingId);
            if (thirdDivider == null) {
                break bind;
            }
            missingId = R.id.fourth_divider;
            View fourthDivider = ViewBindings.findChildViewById(dialogRoot, missingId);
            if (fourthDivider == null) {
                break bind;
            }
            missingId = R.id.size_dot_small;
            View sizeDotSmall = ViewBindings.findChildViewById(dialogRoot, missingId);
            if (sizeDotSmall == null) {
                break bind;
            }
            missingId = R.id.size_dot_middle;
            View sizeDotMiddle = ViewBindings.findChildViewById(dialogRoot, missingId);
            if (sizeDotMiddle == null) {
                break bind;
            }
            missingId = R.id.size_dot_large;
            View sizeDotLarge = ViewBindings.findChildViewById(dialogRoot, missingId);
            if (sizeDotLarge == null) {
                break bind;
            }
            missingId = R.id.size_dot_x_large;
            View sizeDotXLarge = ViewBindings.findChildViewById(dialogRoot, missingId);
            if (sizeDotXLarge == null) {
                break bind;
            }
            missingId = R.id.size_progress;
            View sizeProgress = ViewBindings.findChildViewById(dialogRoot, missingId);
            if (sizeProgress == null) {
                break bind;
            }
            missingId = R.id.thumb_right;
            View sizeTrack = ViewBindings.findChildViewById(dialogRoot, missingId);
            if (sizeTrack == null) {
                break bind;
            }
            missingId = R.id.thumb_left;
            View fifthDivider = ViewBindings.findChildViewById(dialogRoot, missingId);
            if (fifthDivider == null) {
                break bind;
            }
            missingId = R.id.sixth_divider;
            View sixthDivider = ViewBindings.findChildViewById(dialogRoot, missingId);
            if (sixthDivider == null) {
                break bind;
            }

            // The arguments are positional and must follow the constructor's parameter order. Note
            // that sizeTrack is the view with id thumb_right and fifthDivider the view with id
            // thumb_left.
            FloatingConfigBinding localBinding = new FloatingConfigBinding(rootLayout, remoteButton,
                    remoteStartButton, modeButton, iconView, closeButton, sizeSlider,
                    addPlatformButton, platformGeneral, platformDouyin, platformWeverse,
                    platformX, platformYoutube, customPlatformContainer, closeArea,
                    bgColorList, textColorList, contentScroll, platformNameText, labelText,
                    audioSourceText, bilingualButton, originalOnlyButton, translationOnlyButton, inAppAudioButton,
                    microphoneButton, applyButton, actionButton, firstDivider, secondDivider,
                    thirdDivider, fourthDivider, sizeDotSmall, sizeDotMiddle, sizeDotLarge,
                    sizeDotXLarge, sizeProgress, sizeTrack, fifthDivider, sixthDivider);
            // binding is set before any listener can fire, because updateApplyButton and
            // applyFloatingConfig reach the apply button through it.
            binding = localBinding;
            dialog = new FullScreenDialog(activity.currentActivity, rootLayout);
            // The action button gets a rounded 10f background and starts hidden.
            actionButton.setBackground(RTVTUtils.createRoundedBackground("#926FFF", 10.0f));
            actionButton.setVisibility(View.GONE);
            actionButton.setOnClickListener(new ClickHandler(4, this));

            // Each lambda captures this dialog's localBinding, so it keeps acting on these views
            // even after a later show() replaces the binding field.
            inAppAudioButton.setOnClickListener(v -> setRecordMode(BaseStruct.RecordMode.INAPPAUDIO, localBinding));
            translationOnlyButton.setOnClickListener(v -> setDisplayType(BaseStruct.FloatingShowType.TRANSLATION_ONLY, localBinding));
            originalOnlyButton.setOnClickListener(v -> setDisplayType(BaseStruct.FloatingShowType.ORIGINAL_ONLY, localBinding));
            bilingualButton.setOnClickListener(v -> setDisplayType(BaseStruct.FloatingShowType.BILINGUAL, localBinding));
            microphoneButton.setOnClickListener(v -> setRecordMode(BaseStruct.RecordMode.MICROPHONE, localBinding));
            applyButton.setOnClickListener(v -> applyFloatingConfig());
            // A single listener of kind 0 serves every built-in and custom platform item. A
            // separate instance of kind 1 is used for the remote button below.
            PlatformClickListener platformListener = new PlatformClickListener(this, localBinding, 0);
            // The label depends on rtvtUtils.isChinaRegion().
            platformNameText
                    .setText(activity.rtvtUtils.isChinaRegion() ? "抖音" : "TikTok");
            platformGeneral.setOnClickListener(platformListener);
            platformWeverse.setOnClickListener(platformListener);
            platformYoutube.setOnClickListener(platformListener);
            platformDouyin.setOnClickListener(platformListener);
            platformX.setOnClickListener(platformListener);

            // The container is cleared and rebuilt on each show. A copy of the name list is
            // iterated, so the stored list can change during the loop without a
            // ConcurrentModificationException. Blank names are skipped and the rest are trimmed.
            customPlatformContainer.removeAllViews();
            ensureCustomPlatformNames();
            for (String platformName : new ArrayList<>(currentInfo.customPlatformNames)) {
                if (platformName == null || platformName.trim().isEmpty()) {
                    continue;
                }
                addCustomPlatform(localBinding, platformName.trim(), platformListener);
            }
            ensureCustomPlatformNames();
            // A null, empty or "general" name selects the general item, and the built-in keys
            // select their views. Any other name matches the first custom item whose trimmed label
            // equals it exactly, with case counted. The stored name is not trimmed, so a saved
            // value with surrounding spaces never matches and the general item is selected.
            String selectedPlatformName = currentInfo.selectedPlatform;
            View selectedPlatform;
            if (selectedPlatformName == null || selectedPlatformName.isEmpty() || "general".equals(selectedPlatformName)) {
                selectedPlatform = localBinding.platformGeneral;
            } else if ("weverse".equals(selectedPlatformName)) {
                selectedPlatform = localBinding.platformWeverse;
            } else if ("youtube".equals(selectedPlatformName)) {
                selectedPlatform = localBinding.platformYoutube;
            } else if ("douyin".equals(selectedPlatformName)) {
                selectedPlatform = localBinding.platformDouyin;
            } else if ("x".equals(selectedPlatformName)) {
                selectedPlatform = localBinding.platformX;
            } else {
                View resolvedSelectedPlatform = null;
                for (int i = 0; i < localBinding.customPlatformContainer.getChildCount(); i++) {
                    View candidate = localBinding.customPlatformContainer.getChildAt(i);
                    TextView nameTextView = candidate.findViewById(R.id.f2);
                    if (nameTextView != null && selectedPlatformName.equals(nameTextView.getText().toString().trim())) {
                        resolvedSelectedPlatform = candidate;
                        break;
                    }
                }
                selectedPlatform = resolvedSelectedPlatform != null ? resolvedSelectedPlatform : localBinding.platformGeneral;
            }
            updatePlatformSelection(localBinding, selectedPlatform);
            // The add-platform listener gets the shared platform listener, so the items it creates
            // respond like the others.
            localBinding.addPlatformButton.setOnClickListener(new TranslateActionClickListener(this, localBinding, platformListener, 1));
            if (currentInfo == null) {
                currentInfo = utils.floatingInfo;
            }

            // Missing style values are filled in with defaults. These writes go into the shared
            // settings object.
            if (currentInfo.fontSize == null) {
                currentInfo.fontSize = BaseStruct.FontSettingSize.MIDDLE;
            }
            if (currentInfo.textColor == null || currentInfo.textColor.isEmpty()) {
                currentInfo.textColor = "#FFFFFF";
            }
            if (currentInfo.bgColor == null || currentInfo.bgColor.isEmpty()) {
                currentInfo.bgColor = "#000000";
            }

            applyFontSize(localBinding, currentInfo.fontSize);

            // The selected dot index is fontSize.ordinal(), so this array must follow the
            // declaration order of FontSettingSize.
            View[] sizeDots = new View[]{localBinding.sizeDotSmall, localBinding.sizeDotMiddle,
                    localBinding.sizeDotLarge, localBinding.sizeDotXLarge};
            FontSizeTouchListener2 sliderTouchListener =
                    new FontSizeTouchListener2(this, sizeDots, localBinding);
            localBinding.sizeSlider.setOnTouchListener(sliderTouchListener);
            // Posted so that the first layout pass runs before measuring. layoutSlider posts
            // itself again if the width is still zero.
            localBinding.sizeSlider.post(() -> layoutSlider(localBinding, sizeDots, currentInfo.fontSize.ordinal()));
            // The adapter is built with the current colour preselected. The select listener is
            // attached only after the adapter is installed.
            StyleOptionAdapter textAdapter = new StyleOptionAdapter(activity.currentActivity,
                                                                    textColorOptions, currentInfo.textColor,
                                                                    true);
            localBinding.textColorList.setLayoutManager(
                    new LinearLayoutManager(activity.currentActivity, RecyclerView.HORIZONTAL, false));
            localBinding.textColorList.setAdapter(textAdapter);
            textAdapter.selectListener = new TextColorSelectListener(this);

            ColorPickerAdapter bgAdapter = new ColorPickerAdapter(
                    activity.currentActivity, bgColorOptions, currentInfo.bgColor, true);
            localBinding.bgColorList.setLayoutManager(
                    new LinearLayoutManager(activity.currentActivity, RecyclerView.HORIZONTAL, false));
            localBinding.bgColorList.setAdapter(bgAdapter);
            bgAdapter.selectListener = new BackgroundColorSelectListener(this);
            // These match the flags that sizeDialogWindow sets again after show.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            // host.onDismissed fires on every dismissal of this dialog, including a close with the
            // back key.
            dialog.setOnDismissListener(d -> host.onDismissed());

            // The close button and the tap area outside the sheet share one listener of kind 4.
            ButtonClickListener buttonClickListener = new ButtonClickListener(4, this);
            localBinding.closeButton.setOnClickListener(buttonClickListener);
            localBinding.closeArea.setOnClickListener(buttonClickListener);
            // The lookup goes by "src" or "dst", then by display language, then by code. If any
            // level is missing, or either code is unknown, both languages fall back to the default
            // pair. A missing outer key throws NullPointerException, which the catch turns into
            // that same fallback.
            String sourceLangCode = currentInfo.srcLang;
            String targetLangCode = currentInfo.dstLang;
            try {
                Map<String, BaseStruct.LangInfo> sourceLangMap = utils.languageMap.get("src")
                                                                          .get(utils.displayLanguage);
                Map<String, BaseStruct.LangInfo> targetLangMap = utils.languageMap.get("dst")
                                                                          .get(utils.displayLanguage);
                if (sourceLangMap == null || sourceLangMap.get(sourceLangCode) == null || targetLangMap == null
                        || targetLangMap.get(targetLangCode) == null) {
                    fromLanguage = new BaseStruct.NameValue("English", "en");
                    toLanguage = new BaseStruct.NameValue("Chinese (Simplified)", "zh");
                } else {
                    fromLanguage = new BaseStruct.NameValue(sourceLangMap.get(sourceLangCode).Name, sourceLangCode);
                    toLanguage = new BaseStruct.NameValue(targetLangMap.get(targetLangCode).Name, targetLangCode);
                }
            } catch (Exception e) {
                fromLanguage = new BaseStruct.NameValue("English", "en");
                toLanguage = new BaseStruct.NameValue("Chinese (Simplified)", "zh");
            }
            // If no option passes the filter, the translation-only entry is used.
            selectedShowType = showTypeOptions.stream()
                                       .filter(new PlatformSelectionFilter(this))
                                       .findAny()
                                       .orElse(new BaseStruct.StringIntInfo(
                                               activity.currentActivity.getString(
                                                       R.string.floating_display_translation),
                                               BaseStruct.FloatingShowType.TRANSLATION_ONLY.value()));
            // If no option passes the filter, the microphone entry is used.
            selectedRecordType = recordModeOptions.stream()
                                         .filter(new RecordModePredicate2(this))
                                         .findAny()
                                         .orElse(new BaseStruct.StringIntInfo(activity.getString(
                                                 R.string.external_signal),
                                                 BaseStruct.RecordMode.MICROPHONE.value()));
            // Forces the in-app audio button visible before the selection state is drawn.
            localBinding.inAppAudioButton.setVisibility(View.VISIBLE);
            updateModeButtons(localBinding);

            ButtonClickListener modeButtonClickListener = new ButtonClickListener(4, this);
            localBinding.modeButton.setOnClickListener(modeButtonClickListener);

            Color.parseColor("#A764FF");

            if (currentInfo == null) {
                currentInfo = utils.floatingInfo;
            }
            // Built only once per controller, then attached again to each new text view.
            if (audioSourcePicker == null) {
                audioSourcePicker = new GlossaryPresenter(activity, utils,
                                                                        BaseStruct.AudioFrom.FloatSub,
                                                                        new GlossaryCallback(this),
                                                                        new DialogResultHandler(2, this),
                                                                        null);
            }
            audioSourcePicker.attach(localBinding.audioSourceText);

            // The remote button uses a platform listener of kind 1, and the remote-start button an
            // action listener of kind 3.
            PlatformClickListener remoteClickHandler = new PlatformClickListener(this, localBinding, 1);
            localBinding.remoteButton.setOnClickListener(remoteClickHandler);
            ActivityActionClickListener remoteStartHandler = new ActivityActionClickListener(3, this);
            localBinding.remoteStartButton.setOnClickListener(remoteStartHandler);

            // The dialog is shown only while the activity is alive. The window is sized after
            // show(), and the guide flag is set only if show() did not throw. A BadTokenException
            // or IllegalStateException is swallowed, which leaves dialog and binding set even
            // though nothing is visible.
            if (!activity.activity.isFinishing() && !activity.activity.isDestroyed()) {
                try {
                    dialog.show();
                    sizeDialogWindow(dialog);
                    utils.markGuideShown("FloatingConfigShown");
                    // The switch task is posted to the root view, so it runs after the dialog has
                    // been laid out.
                    if (animateFromHome) {
                        localBinding.root.post(new SwitchTask(this, 1, localBinding));
                    }
                } catch (android.view.WindowManager.BadTokenException | IllegalStateException e) {
                    e.getMessage();
                }
            }
            // This is logged even when the activity was finishing and no dialog appeared.
            activity.logWithTag("floatingConfig_show", ApiConfig.FLOAT_SUB);
            return;
        }
        // Reached only when the labelled block was left by a break, and the message carries the
        // resource name of the missing id.
        String message = "Missing required view with ID: ".concat(dialogRoot.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Stops the animator and removes any queued runnable from mainHandler, nulling both fields. A
     * second call does nothing.
     */
    public final void cancelPendingUpdates() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    /**
     * Callbacks the controller needs from its owner. getRecorderService may return null, and every
     * caller checks for that. On apply, onLanguagesChanged runs before onApply, and onDismissed
     * comes from the dialog's dismiss listener.
     */
    public interface FloatingConfigHost {
        ScreenAudioRecorderService getRecorderService();

        void onLanguagesChanged(BaseStruct.NameValue fromLanguage, BaseStruct.NameValue toLanguage);

        void onApply();

        void onDismissed();
    }

    /** Background of a highlighted banner at rest and at the start of its pulse. */
    public static final int baseColor = android.graphics.Color.parseColor("#926FFF");
    public static final int pulseColor = android.graphics.Color.parseColor("#B8A4FF");


    /** Picks what the captions show; the apply button shows whether that differs from the last apply. */
    public final void setDisplayType(BaseStruct.FloatingShowType type, FloatingConfigBinding localBinding) {
        // Unlike setRecordMode, this has no null guard, so it may run only after show() has set
        // currentInfo. The write goes into the shared settings. selectedShowType keeps its old
        // value when no option passes the filter. Buttons are redrawn first, then the apply button
        // is refreshed against the snapshot.
        currentInfo.floatingDisplay = type;
        selectedShowType = showTypeOptions.stream().filter(new PlatformSelectionFilter(this)).findAny().orElse(selectedShowType);
        updateModeButtons(localBinding);
        updateApplyButton();
    }
}
