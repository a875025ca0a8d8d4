/*
 * Drives the screen-translation screen. The source language starts as auto-detect, and the user
 * picks a target language and a full-screen or region mode. The screen requests screen-capture
 * permission and follows whether the overlay service is running. The running flag mirrors that
 * service and sets the start/stop button text. onCreate and onNewIntent can raise it, back and
 * reset clear it, and onResume replaces it with the service's state. stopScreenCapture is the
 * shared teardown for capture state, used by back, minimize, reset and destroy. On destroy the
 * target language is saved, and unless the service is still running the analytics session ends and
 * the service is stopped.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.projection.MediaProjectionConfig;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.MyService.ScreenTranslateOverlayService;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BannerOverlay;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.Analytics;
import com.seldara.viitor.utils.DialogUtils;
import com.seldara.viitor.utils.PreferenceStore;
import com.seldara.viitor.utils.RTVTUtils;

import app.ui.binding.ConstraintGridBinding;
import app.ui.binding.ScreenTranslateBinding;
import app.dispatch3.DispatchClickListener;
import app.dispatch3.ClickHandler;
import app.dispatch3.ViewClickDispatcher;
import app.dispatch3.SwitchClickListener;
import app.dispatch3.ClickRouter;
import app.history.UiActionRunnable;
import payment.sheet.ClickDispatcher;
import app.ui.result.ActivityResultHandler;

import java.util.ArrayList;

public class ScreenTranslateActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Cleared by removeOverlayView whatever its argument.
     */
    public boolean overlayShown;
    /**
     * Nulled before it is unregistered, so repeated teardown never unregisters the same receiver
     * twice.
     */
    public ScreenTranslateReceiver screenReceiver;
    /**
     * Set in onCreate. It stays 0 if onCreate never ran, which gives a reported duration of 0.
     */
    public long startTime;
    public BaseStruct.LanguageNameShow sourceLang;
    public BaseStruct.LanguageNameShow targetLang;
    public ConstraintLayout overlayView;
    public BannerOverlay overlayController;
    public ActivityResultLauncher<Intent> overlayPermissionLauncher;
    public ActivityResultLauncher<Intent> screenCaptureLauncher;
    /**
     * Both lists are filled by LanguageUtils.fillLanguageLists during initViews.
     */
    public final ArrayList sourceLanguages = new ArrayList();
    public final ArrayList targetLanguages = new ArrayList();
    /**
     * 0 is full screen and 1 is region. initViews maps any other stored value to 0.
     */
    public int mode = 0;
    /**
     * minimizeToBackground acts only while this is true. stopScreenCapture clears it.
     */
    public boolean capturing;
    /**
     * Bound to the main looper, so stopRunnable runs on the UI thread and can be cancelled from
     * stopScreenCapture.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final UiActionRunnable stopRunnable = new UiActionRunnable(4, this);
    /**
     * True while the overlay service is considered active. It selects the stop label over the
     * start label and decides whether onDestroy stops the service.
     */
    public boolean running;

    @Override
    public final ViewBinding inflateBinding() {
        // Required views are looked up in order. missingId holds the id being checked, so the
        // exception names the first missing view. Some views are only checked for presence and
        // are not passed to the binding.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_screen_translate, null, false);
        int missingId = R.id.screen_translate_text_view;
        TextView actionButton = (TextView) ViewBindings.findChildViewById(view, R.id.screen_translate_text_view);
        if (actionButton != null) {
            missingId = R.id.screen_translate_image_view;
            ImageView swapIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.screen_translate_image_view);
            if (swapIcon != null) {
                missingId = R.id.header_include;
                View headerView = ViewBindings.findChildViewById(view, R.id.header_include);
                if (headerView != null) {
                    // The header is bound only so that its own required children are checked. The
                    // returned binding is not kept.
                    ConstraintGridBinding.bind(headerView);
                    missingId = R.id.back_layout;
                    AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back_layout);
                    if (backIcon != null) {
                        missingId = R.id.screen_translate_linear_layout;
                        LinearLayout optionLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.screen_translate_linear_layout);
                        if (optionLayout != null) {
                            missingId = R.id.screen_translate_linear_layout_2;
                            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.screen_translate_linear_layout_2) != null) {
                                missingId = R.id.screen_translate_linear_layout_3;
                                LinearLayout panelLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.screen_translate_linear_layout_3);
                                if (panelLayout != null) {
                                    missingId = R.id.screen_translate_linear_layout_4;
                                    LinearLayout menuLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.screen_translate_linear_layout_4);
                                    if (menuLayout != null) {
                                        missingId = R.id.screen_translate_linear_layout_5;
                                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.screen_translate_linear_layout_5) != null) {
                                            missingId = R.id.screen_translate_text_view_2;
                                            TextView sourceLanguageText = (TextView) ViewBindings.findChildViewById(view, R.id.screen_translate_text_view_2);
                                            if (sourceLanguageText != null) {
                                                missingId = R.id.screen_translate_text_view_3;
                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.screen_translate_text_view_3) != null) {
                                                    missingId = R.id.screen_translate_text_view_4;
                                                    TextView targetLanguageText = (TextView) ViewBindings.findChildViewById(view, R.id.screen_translate_text_view_4);
                                                    if (targetLanguageText != null) {
                                                        missingId = R.id.toolbar_title;
                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.toolbar_title) != null) {
                                                            missingId = R.id.screen_translate_text_view_5;
                                                            TextView modeText = (TextView) ViewBindings.findChildViewById(view, R.id.screen_translate_text_view_5);
                                                            if (modeText != null) {
                                                                missingId = R.id.screen_translate_text_view_6;
                                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.screen_translate_text_view_6) != null) {
                                                                    missingId = R.id.screen_translate_text_view_7;
                                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.screen_translate_text_view_7) != null) {
                                                                        missingId = R.id.screen_translate_text_view_8;
                                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.screen_translate_text_view_8) != null) {
                                                                            return new ScreenTranslateBinding((ConstraintLayout) view, actionButton, swapIcon, backIcon, optionLayout, panelLayout, menuLayout, sourceLanguageText, targetLanguageText, modeText);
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
        // getResourceName gives the full resource name of the first id that failed, which
        // identifies the layout problem.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initViews() {
        ((ScreenTranslateBinding) binding).backIcon.setOnClickListener(new ButtonClickListener(6, this));
        ((ScreenTranslateBinding) binding).optionLayout.setOnClickListener(new ClickDispatcher(6, this));
        ((ScreenTranslateBinding) binding).sourceLanguageText.setOnClickListener(new ActivityActionClickListener(6, this));
        ((ScreenTranslateBinding) binding).targetLanguageText.setOnClickListener(new DispatchClickListener(7, this));
        ((ScreenTranslateBinding) binding).swapIcon.setOnClickListener(new ClickHandler(7, this));
        ((ScreenTranslateBinding) binding).actionButton.setOnClickListener(new ViewClickDispatcher(4, this));
        ((ScreenTranslateBinding) binding).panelLayout.setOnClickListener(new SwitchClickListener(this, 5));
        ((ScreenTranslateBinding) binding).menuLayout.setOnClickListener(new ClickRouter(5, this));
        // Back tears everything down before finish. Because running is false by then, onDestroy
        // also ends the analytics session and stops the service.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                ScreenTranslateActivity activity = ScreenTranslateActivity.this;
                activity.stopScreenCapture();
                activity.running = false;
                ScreenTranslateOverlayService.stopOverlayService(activity);
                activity.finish();
            }
        });
        // The language lists are filled before either label is set.
        LanguageUtils.fillLanguageLists(this, rtvtUtils, sourceLanguages, targetLanguages);
        // The source is always reset to auto-detect on creation and is not restored from storage.
        sourceLang = new BaseStruct.LanguageNameShow(getString(R.string.auto_detect), "auto");
        RTVTUtils utils = rtvtUtils;
        // The target comes from the stored screen target language, with "zh" passed to the
        // resolver.
        targetLang = LanguageUtils.resolveLanguageDisplay(this, utils, utils.screenTargetLanguage, "zh");
        ((ScreenTranslateBinding) binding).sourceLanguageText.setText(sourceLang.showName);
        ((ScreenTranslateBinding) binding).targetLanguageText.setText(targetLang.showName);
        LanguageUtils.applyEnabledState(((ScreenTranslateBinding) binding).swapIcon, sourceLang);
        int storedMode = 0;
        PreferenceStore preferenceStore;
        // With no utils or no preference store, the mode defaults to 0.
        if (rtvtUtils != null && (preferenceStore = rtvtUtils.preferenceStore) != null) {
            storedMode = preferenceStore.prefs.getInt("screen_translate_mode", 0);
        }
        // Only 1 is kept. For example, a stored 2 becomes 0, so mode always stays 0 or 1.
        mode = storedMode == 1 ? storedMode : 0;
        // Both labels are refreshed once the mode and the running state are known.
        updateModeLabel();
        updateActionButtonText();
    }

    /**
     * Safe to call more than once. It clears capturing, cancels any pending stopRunnable, then
     * detaches and unregisters the receiver. If unregisterReceiver throws, for example when the
     * receiver was never registered, the exception is swallowed so teardown continues.
     */
    public final void stopScreenCapture() {
        capturing = false;
        handler.removeCallbacks(stopRunnable);
        ScreenTranslateReceiver receiver = screenReceiver;
        screenReceiver = null;
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Detaches the overlay only if it has a parent and drops both references. The flag is cleared
     * either way.
     */
    public final void removeOverlayView(boolean notifyService) {
        if (overlayView != null && overlayView.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
        // Both references are dropped even when the view had no parent, so a later show starts
        // fresh.
        overlayView = null;
        overlayController = null;
        if (notifyService && overlayShown) {
            overlayShown = false;
        } else {
            overlayShown = false;
        }
    }

    /**
     * Does nothing unless capture is active. Otherwise capture state is torn down but running is
     * set to true, because the overlay service keeps going. The label then switches to stop and
     * the task moves to the background.
     */
    public final void minimizeToBackground() {
        if (!capturing) {
            return;
        }
        stopScreenCapture();
        running = true;
        updateActionButtonText();
        // Moving the task back is skipped when the activity is already finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            moveTaskToBack(true);
        }
    }

    public final void updateActionButtonText() {
        ViewBinding viewBinding = binding;
        if (viewBinding != null) {
            ((ScreenTranslateBinding) viewBinding).actionButton.setText(running ? R.string.screen_translate_stop : R.string.start_button);
        }
    }

    public final void updateModeLabel() {
        ViewBinding viewBinding = binding;
        // Both the binding and the mode label view are checked before the label is set.
        if (viewBinding != null && ((ScreenTranslateBinding) viewBinding).modeText != null) {
            ((ScreenTranslateBinding) viewBinding).modeText.setText(mode == 1 ? R.string.screen_translate_mode_region : R.string.screen_translate_mode_full);
        }
    }

    /**
     * Asks the system for screen-capture permission through screenCaptureLauncher. On Android 14
     * (API 34) and later it first tries an intent configured for the default display, kept only if
     * some activity resolves it. Otherwise it falls back to the plain intent. A missing projection
     * manager or launcher, or a failed retry, ends in a toast.
     */
    public final void requestScreenCapture() {
        Intent intent;
        logWithTag("requestScreenCapture", ApiConfig.SCREEN_TRANSLATE);
        // "media_projection" is the value of Context.MEDIA_PROJECTION_SERVICE.
        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService("media_projection");
        if (projectionManager != null && screenCaptureLauncher != null) {
            intent = null;
            // createConfigForDefaultDisplay exists only from API 34, so older devices go straight
            // to the plain intent.
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    Intent candidate = projectionManager.createScreenCaptureIntent(MediaProjectionConfig.createConfigForDefaultDisplay());
                    // A candidate that no activity resolves is dropped, leaving intent null for
                    // the plain fallback.
                    if (candidate.resolveActivity(getPackageManager()) != null) {
                        intent = candidate;
                    }
                } catch (Exception ignored) {
                }
            }
            if (intent == null) {
                intent = projectionManager.createScreenCaptureIntent();
            }
            try {
                screenCaptureLauncher.launch(intent, null);
            } catch (ActivityNotFoundException ignored) {
                // Retry with the plain capture intent
                try {
                    // The plain intent is tried again after an ActivityNotFoundException. Any
                    // failure here ends in a toast.
                    screenCaptureLauncher.launch(projectionManager.createScreenCaptureIntent(), null);
                } catch (Exception ignored2) {
                    showToast(getString(R.string.no_app_to_open));
                }
            }
            return;
        }
        showToast(getString(R.string.no_app_to_open));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Both launchers are registered before super.onCreate. registerForActivityResult must run
        // before the activity reaches STARTED.
        overlayPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(1, this));
        screenCaptureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ScreenCaptureResultHandler(this));
        super.onCreate(bundle);
        startTime = System.currentTimeMillis();
        // Marks the shared utils so that later audio work is attributed to screen translate.
        rtvtUtils.audioFrom = BaseStruct.AudioFrom.ScreenTranslate;
        logWithTag("screen_page_view", ApiConfig.SCREEN_TRANSLATE);
        Intent intent = getIntent();
        if (intent != null) {
            // Running is only ever raised here, never cleared. onResume later replaces it with the
            // service's actual state.
            if (intent.getBooleanExtra("from_notification", false)) {
                running = true;
            }
        }
        if (ScreenTranslateOverlayService.isRunning) {
            running = true;
        }
        updateActionButtonText();
    }

    @Override
    public final void onDestroy() {
        stopScreenCapture();
        BannerOverlay banner = overlayController;
        if (banner != null) {
            banner.hide();
        }
        removeOverlayView(false);
        // Whole seconds. For example, 125400 ms since creation gives 125.
        long duration = startTime > 0 ? (System.currentTimeMillis() - startTime) / 1000 : 0L;
        sendLogWithMap("screen_page_exit", ApiConfig.SCREEN_TRANSLATE, BaseActivity.createMap("duration_time", duration));
        BaseStruct.NameValue target = targetLang;
        if (target != null) {
            // Only the target code is saved for ScreenTranslate. The source always starts as
            // auto-detect again.
            rtvtUtils.saveLanguages(BaseStruct.AudioFrom.ScreenTranslate, "", target.codeValue);
        }
        // While running, the service and analytics session are left alive, so translation can go
        // on after this screen closes.
        if (!running) {
            Analytics.INSTANCE.endSession(logAgentUtils, Analytics.TrackType.SCREEN);
            ScreenTranslateOverlayService.stopOverlayService(this);
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            // Same rule as onCreate: a notification extra or a running service raises the flag,
            // and nothing here clears it.
            if (intent.getBooleanExtra("from_notification", false)) {
                running = true;
            }
        }
        if (ScreenTranslateOverlayService.isRunning) {
            running = true;
        }
        updateActionButtonText();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The service's static flag is authoritative on every resume, which corrects a flag raised
        // earlier from a notification extra.
        running = ScreenTranslateOverlayService.isRunning;
        updateActionButtonText();
    }

    /** Shows a message from the permission and capture results. */
    public final void text(String message) {
        showToast(message);
    }

    /** After the overlay service was told to stop: back to the stopped state. */
    public final void resetTranslateState() {
        stopScreenCapture();
        running = false;
        updateActionButtonText();
    }
}
