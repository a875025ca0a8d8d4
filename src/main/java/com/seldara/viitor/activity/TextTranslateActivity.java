/*
 * Runs the text translation screen: typed input is sent to a translation service and the result is
 * shown beneath it, with a gradient sweep animating while a request is running. Each edit calls
 * updateInputState and then scheduleTranslate, which posts translateRunnable 500 ms later;
 * translate() sends one request at a time, and onTranslateFinished either shows the result or
 * sends a fresh request. The isTranslating and pendingRetranslate flags are shared by these
 * methods: an edit that arrives while a request is running sets pendingRetranslate, so the stale
 * result is dropped. Keyboard changes move the input panel's bottom margin through
 * updateKeyboardLayout and applyBottomMargin, and layoutPanels then splits the remaining height
 * between the source and target panels. onResume and onPause add up the time spent on the page
 * toward a ten-minute promo, and onDestroy saves the chosen language pair.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import androidx.viewbinding.ViewBindings;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.myview.TranslateGradientCurveView;
import com.seldara.viitor.utils.PageKeys;
import com.seldara.viitor.utils.PreferenceStore;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.TextTranslateResultListener;

import app.payment.widget.DispatchRunnable2;
import app.payment.widget.TextFocusListener;
import app.dispatch3.ClickDispatcher;
import app.dispatch3.DispatchClickListener;
import app.dispatch3.SwitchRunnable;
import app.dispatch3.MultiClickListener;
import app.dispatch3.SwitchClickListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import app.history.UiActionRunnable;
import app.ui.binding.ConstraintTextPairBinding;
import app.ui.binding.TextTranslateBinding;
import app.ui.button.TaskRunnable;
import androidx.viewbinding.ViewBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class TextTranslateActivity extends BaseActivity<TextTranslateBinding> {
    public static final int NONE = 0;
    public static final int DEFAULT_INDEX = 0;
    /**
     * True from the moment translate() sends a request until onTranslateFinished runs; while it is
     * set, translate() only marks pendingRetranslate instead of sending a second request.
     */
    public boolean isTranslating;
    /**
     * Set when the input changes or empties while a request is running; onTranslateFinished then
     * ignores that result and either clears the screen or translates the current input.
     */
    public boolean pendingRetranslate;
    /**
     * Read by updateKeyboardLayout: when true, the input panel's bottom margin becomes
     * keyboardHeight, otherwise 0.
     */
    public boolean keyboardVisible;
    public int keyboardHeight;
    /**
     * Height of the input panel measured while no bottom margin is applied, so it is the full
     * height without the keyboard; applyBottomMargin re-lays out the panels only once this is
     * above 0.
     */
    public int contentHeight;
    /**
     * Floor for the input field's height, set to 30 dp in initViews and used by updateInputHeight.
     */
    public int minInputHeight;
    public KeyboardHeightListener layoutListener;
    /**
     * At most one margin animation at a time; it is cancelled and nulled before a new one starts,
     * before a direct margin change, and in onDestroy.
     */
    public ValueAnimator marginAnimator;
    /**
     * Last margin passed to applyBottomMargin; updateKeyboardLayout uses it as the animation start
     * and to skip changes of 1 px or less.
     */
    public int bottomMargin;
    public BaseStruct.LanguageNameShow sourceLanguage;
    public BaseStruct.LanguageNameShow targetLanguage;
    /**
     * Milliseconds spent on this page so far, reloaded from preferences in onResume and stored
     * again in onPause.
     */
    public long usedTime = 0L;
    /**
     * elapsedRealtime value taken when counting starts in onResume; 0 means time is not being
     * counted, so onPause stores nothing.
     */
    public long resumeTime = 0L;
    public boolean promoTriggered = false;
    public final Handler promoHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted on promoHandler to run when the remaining part of the ten minutes has passed; it is
     * removed on pause, on every edit and on destroy.
     */
    public final PromoRunnable promoRunnable = new PromoRunnable(11, this);
    /**
     * Codes are turned into string resource names by replacing "-" with "_" in onReady, and their
     * order is the order of the picker lists; "auto" only goes into the source list.
     */
    public final List<String> languageCodes = Arrays.asList(new String[]{"auto", "zh-CN", "zh-yue", "en", "ja", "ko", "hi", "es",
            "fr", "ar", "pt", "ru", "id", "de", "tr", "vi", "it", "tl", "th", "ms"});
    public final ArrayList<BaseStruct.LanguageNameShow> allLanguages = new ArrayList<>();
    public final ArrayList<BaseStruct.LanguageNameShow> translateLanguages = new ArrayList<>();
    public final Handler translateHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a 500 ms delay by scheduleTranslate; removing it first on each call means only
     * the last edit in a burst triggers anything.
     */
    public final DelayedTranslateRunnable translateRunnable = new DelayedTranslateRunnable(7, this);

    /**
     * Shows a translation result, or translates again when the input changed while the request was running.
     */
    public static void onTranslateFinished(TextTranslateActivity activity, boolean success, String source, String result, String error) {
        // Cleared before anything else, so the translate() call further down is not treated as
        // busy and turned into another pending flag.
        activity.isTranslating = false;
        // Trimmed text, the same form that translate() sent, so a trailing space typed during the
        // request does not count as a change.
        String current = activity.getInputText();
        // The result is used only when no edit was flagged and the text still matches; for
        // example, source "hello" with current input "hello!" goes to the else branch and is
        // translated again.
        if (!activity.pendingRetranslate && TextUtils.equals(source, current)) {
            TranslateGradientCurveView curve = activity.binding.curveView;
            // Let the running sweep reach its end and fade out instead of stopping abruptly
            finishCurve: {
                // With nothing armed and no sweep running there is nothing to finish, so the curve
                // is cleared and the labelled block is left at once.
                if (!curve.animationArmed) {
                    Animator sweepAnimator = curve.sweepInAnimator;
                    if (sweepAnimator == null || !sweepAnimator.isRunning()) {
                        curve.clear();
                        break finishCurve;
                    }
                }
                curve.animationRunning = true;
                curve.animationArmed = false;
                View sweepView = curve.gradientBar;
                float translationX = sweepView.getTranslationX();
                // Without a width, the sweep target stays at lastSlideOffset from the previous
                // run.
                int targetX = curve.lastSlideOffset;
                if (curve.getWidth() > 0) {
                    // The sweep bar is 75% of the view width and the target puts its centre at the
                    // right edge; for a width of 400 the bar is 300 and targetX is 400 - 150 =
                    // 250. The max(1, …) keeps the bar width above zero.
                    int sweepWidth = Math.max(1, Math.round(curve.getWidth() * 0.75F));
                    targetX = Math.max(0, curve.getWidth() - sweepWidth / 2);
                    curve.lastSlideOffset = targetX;
                }
                float end = targetX;
                // Already within 1 px of the end: any slide and fade are dropped and the bar only
                // fades from its current alpha to 0 over 480 ms.
                if (translationX >= end - 1.0F) {
                    Animator sweepAnimator = curve.sweepInAnimator;
                    if (sweepAnimator != null) {
                        sweepAnimator.removeAllListeners();
                        curve.sweepInAnimator.cancel();
                        curve.sweepInAnimator = null;
                    }
                    Animator fadeAnimator = curve.sweepOutAnimator;
                    if (fadeAnimator != null) {
                        fadeAnimator.removeAllListeners();
                        curve.sweepOutAnimator.cancel();
                        curve.sweepOutAnimator = null;
                    }
                    // Made visible before fading, because an alpha animation on a hidden view
                    // would not be seen.
                    sweepView.setVisibility(View.VISIBLE);
                    (curve.sweepOutAnimator = ObjectAnimator.ofFloat(sweepView, View.ALPHA, new float[]{sweepView.getAlpha(), 0.0F})).setDuration(480L);
                    curve.sweepOutAnimator.setInterpolator(new LinearInterpolator());
                    curve.sweepOutAnimator.addListener(new FadeEndListener(0, curve));
                    curve.sweepOutAnimator.start();
                } else {
                    Animator sweepAnimator = curve.sweepInAnimator;
                    if (sweepAnimator != null) {
                        sweepAnimator.removeAllListeners();
                        curve.sweepInAnimator.cancel();
                        curve.sweepInAnimator = null;
                    }
                    sweepView.setVisibility(View.VISIBLE);
                    sweepView.setAlpha(1.0F);
                    // Duration is the share of the distance still to travel times 1500 ms, at
                    // least 480 ms; with end 250 and translationX 50 it is 200 / 250 × 1500 = 1200
                    // ms, and from 200 it would be 300 ms, raised to 480. max(1, end) keeps the
                    // divisor from being 0.
                    long duration = Math.max(480L, (long) ((end - translationX) / Math.max(1.0F, end) * 1500.0F));
                    (curve.sweepInAnimator = ObjectAnimator.ofFloat(sweepView, View.TRANSLATION_X, new float[]{translationX, end}))
                            .setDuration(duration);
                    curve.sweepInAnimator.setInterpolator(new LinearInterpolator());
                    curve.sweepInAnimator.start();
                    Animator fadeAnimator = curve.sweepOutAnimator;
                    if (fadeAnimator != null) {
                        fadeAnimator.removeAllListeners();
                        curve.sweepOutAnimator.cancel();
                        curve.sweepOutAnimator = null;
                    }
                    (curve.sweepOutAnimator = ObjectAnimator.ofFloat(sweepView, View.ALPHA, new float[]{sweepView.getAlpha(), 0.0F})).setDuration(duration);
                    curve.sweepOutAnimator.setInterpolator(new LinearInterpolator());
                    curve.sweepOutAnimator.addListener(new FadeEndListener(1, curve));
                    curve.sweepOutAnimator.start();
                }
            }
            // On failure the previous translation text stays, and a generic message is shown when
            // the error string is empty.
            if (!success) {
                activity.showToast(TextUtils.isEmpty(error) ? activity.getString(R.string.network_request_failed) : error);
            } else {
                activity.binding.translation.setText(result);
                // Copy and the other result actions are shown only for a non-empty result.
                activity.setResultActionsVisible(!TextUtils.isEmpty(result));
                // Posted to the view's queue, so it runs after this call returns rather than
                // inside it.
                activity.binding.translation.post(new TaskRunnable(10, activity));
            }
        } else {
            // Stale result: the flag is reset before translate(), which sets it again only if
            // another request is already running.
            activity.pendingRetranslate = false;
            if (current.isEmpty()) {
                activity.clearResult();
            } else {
                activity.translate();
            }
        }
    }

    /**
     * Gives a panel a fixed pixel height and only calls setLayoutParams when something changes, so
     * no layout pass is requested for nothing. Inside a LinearLayout the weight is also set to 0,
     * because a weight would otherwise share out extra space and override the height; other params
     * with the same height, or null params, are left alone.
     */
    public static void setLayoutHeight(ConstraintLayout layout, int height) {
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
            ViewGroup.LayoutParams otherParams = layout.getLayoutParams();
            if (otherParams != null && otherParams.height != height) {
                otherParams.height = height;
                layout.setLayoutParams(otherParams);
            }
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        if (params.height == height && params.weight == 0.0F) {
            return;
        }
        params.height = height;
        params.weight = 0.0F;
        layout.setLayoutParams(params);
    }

    @Override
    public final void onReady() {
        // An empty saved target means no pair was saved, so the source is forced to "auto" and the
        // target to "en"; a saved source is kept only when a target was saved too.
        String src = rtvtUtils.savedSource;
        String tgt = rtvtUtils.savedTarget;
        if (tgt.isEmpty()) {
            src = "auto";
        }
        if (tgt.isEmpty()) tgt = "en";

        // Each code is looked up as a string resource, for example "zh-CN" as "zh_CN"; if no such
        // resource exists, the underscored code itself becomes the shown name.
        for (String code : languageCodes) {
            String codeRes = code.replace("-", "_");
            BaseActivity activity = this.currentActivity;
            int identifier = activity.getResources().getIdentifier(codeRes, "string", activity.getPackageName());
            if (identifier != 0) {
                codeRes = activity.getString(identifier);
            }
            BaseStruct.LanguageNameShow show = new BaseStruct.LanguageNameShow(codeRes, code);
            allLanguages.add(show);
            // "auto" can only be a source language, so it is left out of the list offered for
            // targets.
            if (code.equals("auto")) continue;
            translateLanguages.add(show);
        }

        // The saved pair gets the same lookup independently, so a saved code missing from
        // languageCodes still gets a label.
        String sourceRes = src.replace("-", "_");
        BaseActivity activityForSource = this.currentActivity;
        int sourceId = activityForSource.getResources().getIdentifier(sourceRes, "string", activityForSource.getPackageName());
        String sourceName = sourceId != 0 ? activityForSource.getString(sourceId) : sourceRes;
        sourceLanguage = new BaseStruct.LanguageNameShow(sourceName, src);
        String targetRes = tgt.replace("-", "_");
        BaseActivity activityForTarget = this.currentActivity;
        int targetId = activityForTarget.getResources().getIdentifier(targetRes, "string", activityForTarget.getPackageName());
        String targetName = targetId != 0 ? activityForTarget.getString(targetId) : targetRes;
        targetLanguage = new BaseStruct.LanguageNameShow(targetName, tgt);
        binding.sourceLangLabel.setText(sourceLanguage.showName);
        binding.targetLangLabel.setText(targetLanguage.showName);
    }

    @Override
    public final TextTranslateBinding inflateBinding() {
        // Inflated without a parent and not attached here.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_text_translate, null, false);
        // missingId always holds the ID being looked up, so the exception below names the first
        // required view that is missing. Some lookups only check that a view exists and do not
        // pass it to the binding.
        int missingId = R.id.input_text;
        EditText inputText = (EditText) ViewBindings.findChildViewById(v, R.id.input_text);
        if (inputText != null) {
            missingId = R.id.close_icon;
            // The close_icon view fills the binding's translateButton slot, and frame_container
            // further down fills the swapButton slot.
            ImageView translateButton = (ImageView) ViewBindings.findChildViewById(v, R.id.close_icon);
            if (translateButton != null) {
                missingId = R.id.text_translate_image_view;
                if ((ImageView) ViewBindings.findChildViewById(v, R.id.text_translate_image_view) != null) {
                    missingId = R.id.close_button_3;
                    ImageView closeButton = (ImageView) ViewBindings.findChildViewById(v, R.id.close_button_3);
                    if (closeButton != null) {
                        missingId = R.id.back_layout;
                        LinearLayout historyButton = (LinearLayout) ViewBindings.findChildViewById(v, R.id.back_layout);
                        if (historyButton != null) {
                            missingId = R.id.input_panel;
                            LinearLayout inputPanel = (LinearLayout) ViewBindings.findChildViewById(v, R.id.input_panel);
                            if (inputPanel != null) {
                                missingId = R.id.target_button;
                                ConstraintLayout targetButton = (ConstraintLayout) ViewBindings.findChildViewById(v, R.id.target_button);
                                if (targetButton != null) {
                                    missingId = R.id.result_actions;
                                    LinearLayout resultActions = (LinearLayout) ViewBindings.findChildViewById(v, R.id.result_actions);
                                    if (resultActions != null) {
                                        missingId = R.id.target_lang_button;
                                        LinearLayout targetLangButton = (LinearLayout) ViewBindings.findChildViewById(v, R.id.target_lang_button);
                                        if (targetLangButton != null) {
                                            missingId = R.id.text_translate_constraint_layout;
                                            if ((ConstraintLayout) ViewBindings.findChildViewById(v, R.id.text_translate_constraint_layout) != null) {
                                                missingId = R.id.text_translate_linear_layout;
                                                if ((LinearLayout) ViewBindings.findChildViewById(v, R.id.text_translate_linear_layout) != null) {
                                                    missingId = R.id.frame_container;
                                                    FrameLayout swapButton = (FrameLayout) ViewBindings.findChildViewById(v, R.id.frame_container);
                                                    if (swapButton != null) {
                                                        missingId = R.id.translation_pair;
                                                        View translationPair = ViewBindings.findChildViewById(v, R.id.translation_pair);
                                                        if (translationPair != null) {
                                                            // The included translation_pair layout is bound
                                                            // through its own binding class, and its views are
                                                            // reached later as binding.translationPair.
                                                            ConstraintTextPairBinding topLayoutBinding = ConstraintTextPairBinding.bind(translationPair);
                                                            missingId = R.id.source_button;
                                                            ConstraintLayout sourceButton = (ConstraintLayout) ViewBindings.findChildViewById(v, R.id.source_button);
                                                            if (sourceButton != null) {
                                                                missingId = R.id.input_toolbar;
                                                                LinearLayout inputToolbar = (LinearLayout) ViewBindings.findChildViewById(v, R.id.input_toolbar);
                                                                if (inputToolbar != null) {
                                                                    missingId = R.id.source_lang_button;
                                                                    LinearLayout sourceLangButton = (LinearLayout) ViewBindings.findChildViewById(v, R.id.source_lang_button);
                                                                    if (sourceLangButton != null) {
                                                                        missingId = R.id.curve_view;
                                                                        TranslateGradientCurveView curveView = (TranslateGradientCurveView) ViewBindings.findChildViewById(v, R.id.curve_view);
                                                                        if (curveView != null) {
                                                                            missingId = R.id.char_count_text;
                                                                            TextView charCountText = (TextView) ViewBindings.findChildViewById(v, R.id.char_count_text);
                                                                            if (charCountText != null) {
                                                                                missingId = R.id.speak_button;
                                                                                ImageView speakButton = (ImageView) ViewBindings.findChildViewById(v, R.id.speak_button);
                                                                                if (speakButton != null) {
                                                                                    missingId = R.id.copy_btn;
                                                                                    LinearLayout copyBtn = (LinearLayout) ViewBindings.findChildViewById(v, R.id.copy_btn);
                                                                                    if (copyBtn != null) {
                                                                                        missingId = R.id.paste_button;
                                                                                        TextView pasteButton = (TextView) ViewBindings.findChildViewById(v, R.id.paste_button);
                                                                                        if (pasteButton != null) {
                                                                                            missingId = R.id.translation;
                                                                                            TextView translation = (TextView) ViewBindings.findChildViewById(v, R.id.translation);
                                                                                            if (translation != null) {
                                                                                                missingId = R.id.source_lang_label;
                                                                                                TextView sourceLangLabel = (TextView) ViewBindings.findChildViewById(v, R.id.source_lang_label);
                                                                                                if (sourceLangLabel != null) {
                                                                                                    missingId = R.id.target_lang_label;
                                                                                                    TextView targetLangLabel = (TextView) ViewBindings.findChildViewById(v, R.id.target_lang_label);
                                                                                                    if (targetLangLabel != null) {
                                                                                                        missingId = R.id.keyboard_spacer;
                                                                                                        View keyboardSpacer = ViewBindings.findChildViewById(v, R.id.keyboard_spacer);
                                                                                                        if (keyboardSpacer != null) {
                                                                                                            return new TextTranslateBinding((ConstraintLayout) v, inputText, translateButton, closeButton, historyButton, inputPanel, targetButton, resultActions, targetLangButton, swapButton, topLayoutBinding, sourceButton, inputToolbar, sourceLangButton, curveView, charCountText, speakButton, copyBtn, pasteButton, translation, sourceLangLabel, targetLangLabel, keyboardSpacer);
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
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name, so the message says which
        // view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initViews() {
        // Computed here and not as a field initializer, because resources can only be read once
        // the activity exists.
        minInputHeight = dpToPx(30);

        // Once the banner is dismissed it stays hidden; otherwise useAltLabels picks the short
        // title and subtitle with 15 sp text, or the full ones with 16 sp (unit 1 is scaled
        // pixels).
        if (rtvtUtils.preferenceStore.isBannerDismissed()) {
            binding.translationPair.rootView.setVisibility(View.GONE);
        } else {
            boolean strategy = rtvtUtils.useAltLabels;
            binding.translationPair.textView.setText(strategy ? R.string.banner_compare_title_short : R.string.banner_compare_title);
            binding.translationPair.textView.setTextSize(1, strategy ? 15.0F : 16.0F);
            binding.translationPair.textView2.setText(strategy ? R.string.banner_compare_subtitle_short : R.string.banner_compare_subtitle);
            binding.translationPair.rootView.setVisibility(View.VISIBLE);

            binding.translationPair.textView2.setOnClickListener(new SwitchClickListener(this, 7));
            binding.translationPair.cardView.setOnClickListener(new MultiActionClickListener2(5, this));
        }

        // Saves history first, then turns itself off and re-dispatches Back so the next callback
        // or the default behaviour handles it; without setEnabled(false) the re-dispatch would
        // come straight back into this callback.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                TextTranslateActivity activity = TextTranslateActivity.this;
                activity.saveToHistory();
                setEnabled(false);
                activity.getOnBackPressedDispatcher().onBackPressed();
            }
        });

        binding.historyButton.setOnClickListener(new ClickDispatcher(8, this));
        binding.copyBtn.setOnClickListener(new ActivityActionClickListener(8, this));
        // One listener object serves both the button and its label, so a tap on either opens the
        // same picker.
        SourceLangClickListener sourceLangListener = new SourceLangClickListener(9, this);
        TargetLangClickListener targetLangListener = new TargetLangClickListener(8, this);
        binding.sourceLangButton.setOnClickListener(sourceLangListener);
        binding.sourceLangLabel.setOnClickListener(sourceLangListener);
        binding.targetLangButton.setOnClickListener(targetLangListener);
        binding.targetLangLabel.setOnClickListener(targetLangListener);
        binding.swapButton.setOnClickListener(new ClickHandler(7, this));
        binding.translateButton.setOnClickListener(new app.dispatch3.ClickRouter(7, this));
        binding.pasteButton.setOnClickListener(new payment.sheet.ClickDispatcher(7, this));
        binding.speakButton.setOnClickListener(new ButtonClickListener(8, this));
        binding.closeButton.setOnClickListener(new DispatchClickListener(9, this));
        binding.translation.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.inputText.setHint(R.string.text_translate_input_hint);
        binding.sourceButton.setOnClickListener(new MultiClickListener(9, this));
        binding.inputText.setOnClickListener(new InputClickListener(7, this));
        binding.inputText.setOnFocusChangeListener(new TextFocusListener(this, 1));
        // The input toolbar and the target panel share one click listener.
        PanelClickListener panelListener = new PanelClickListener(9, this);
        binding.inputToolbar.setOnClickListener(panelListener);
        binding.targetButton.setOnClickListener(panelListener);
        binding.translation.setOnTouchListener(new TextTranslateTouchListener2(this));
        binding.resultActions.setOnTouchListener(new TextTranslateTouchListener2(this));
        // Every change runs the same path: update the buttons and the counter, clear the result at
        // once if the field is empty, then restart the debounce.
        binding.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
                boolean empty;
                // Emptiness here is judged on the raw text, so whitespace-only input still counts
                // as non-empty; scheduleTranslate trims and clears the result in that case.
                if (sequence != null && sequence.length() != 0) {
                    empty = false;
                } else {
                    empty = true;
                }
                TextTranslateActivity activity = TextTranslateActivity.this;
                activity.updateInputState(empty);
                if (empty) {
                    activity.clearResult();
                }
                activity.scheduleTranslate();
            }

            @Override
            public final void afterTextChanged(Editable editable) {}

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        // Initial state for an empty field: translate button disabled and result actions hidden
        // until a result arrives.
        updateInputState(true);
        setResultActionsVisible(false);
        // The window draws behind the system bars, so bar and keyboard insets reach
        // insetsListener; requestApplyInsets asks for a first dispatch right away.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ConstraintLayout root = binding.root;
        WindowInsetsListener insetsListener = new WindowInsetsListener(6);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        ViewCompat.requestApplyInsets(binding.root);
        View rootView = binding.root;
        // Kept in a field so onDestroy can remove the same instance from the view tree observer.
        layoutListener = new KeyboardHeightListener(this);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Posted to the input panel's queue, so it runs after initViews returns.
        binding.inputPanel.post(new DispatchRunnable2(11, this));
    }

    public final void updateKeyboardLayout(boolean animate) {
        // The constraints are set again on each call: width and height 0 mean match constraints,
        // the top follows the banner with a 4 dp margin used while the banner is GONE, the bottom
        // is pinned to the parent (ID 0) and bottomToTop is UNSET (-1).
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.inputPanel.getLayoutParams();
        int margin = 0;
        layoutParams.width = 0;
        layoutParams.height = 0;
        layoutParams.topToBottom = binding.translationPair.rootView.getId();
        layoutParams.goneTopMargin = dpToPx(4);
        layoutParams.bottomToBottom = 0;
        layoutParams.bottomToTop = -1;
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        binding.inputPanel.setLayoutParams(layoutParams);
        // contentHeight is captured only while no margin is applied, so it is the full
        // keyboard-free height; a 0 height means the panel is not laid out yet and the capture
        // waits for a later call.
        if (contentHeight <= 0 && bottomMargin == 0) {
            int height = binding.inputPanel.getHeight();
            if (height > 0) {
                contentHeight = height;
            }
        }
        if (keyboardVisible) {
            margin = keyboardHeight;
        }
        // Changes of 1 px or less skip the animation and are applied directly.
        if (animate && Math.abs(margin - bottomMargin) > 1) {
            int from = bottomMargin;
            ValueAnimator animator = marginAnimator;
            if (animator != null) {
                // A running animation is cancelled so the new one starts from bottomMargin and two
                // animations never compete.
                animator.cancel();
                marginAnimator = null;
            }
            (marginAnimator = ValueAnimator.ofInt(from, margin)).setDuration(480L);
            marginAnimator.setInterpolator(new DecelerateInterpolator(1.8F));
            marginAnimator.addUpdateListener(new TextTranslateAnimatorListener(this));
            marginAnimator.start();
            return;
        }
        // A running animation is also cancelled on a direct change, otherwise its later frames
        // would overwrite the margin set here.
        ValueAnimator animator = marginAnimator;
        if (animator != null) {
            animator.cancel();
            marginAnimator = null;
        }
        applyBottomMargin(margin);
    }

    public final void layoutPanels(int totalHeight) {
        int resultHeight;
        // The curve's height comes from its layout params, then from its measured height, and then
        // falls back to 16 dp.
        if (binding.curveView.getLayoutParams() != null) {
            resultHeight = binding.curveView.getLayoutParams().height;
        } else {
            resultHeight = 0;
        }

        if (resultHeight <= 0) resultHeight = binding.curveView.getHeight();
        int curveHeight = resultHeight <= 0 ? dpToPx(16) : resultHeight;

        int paddingTop = binding.inputPanel.getPaddingTop();
        // Space left for the two panels once the panel's top padding and the curve are taken off.
        int availableHeight = totalHeight - paddingTop - curveHeight;

        int gap = dpToPx(30);
        int minHeight = dpToPx(60) * 2 + gap;
        // Each panel gets half of what remains after the 30 dp gap, with at least 60 dp each; the
        // target panel also takes the gap. At density 1 with total 600, padding 0 and a 16 px
        // curve: available 584, panel (584 - 30) / 2 = 277, so source 277 and target 307. With
        // only 100 px available the minimum 150 gives 60 and 90.
        int panelHeight = ((availableHeight < minHeight ? minHeight : availableHeight) - gap) / 2;
        setLayoutHeight(binding.sourceButton, panelHeight);
        setLayoutHeight(binding.targetButton, gap + panelHeight);
        // Posted so it runs after the new heights have been set.
        binding.sourceButton.post(new PanelRunnable(7, this));
    }

    public final void clearResult() {
        binding.translation.setText("");
        setResultActionsVisible(false);
        // During a request the sweep is left running; onTranslateFinished ends it when the
        // response arrives.
        if (!isTranslating) {
            TranslateGradientCurveView curve = binding.curveView;
            curve.animationRunning = false;
            curve.clear();
        }
    }

    public final void hideInputKeyboard() {
        View currentFocus = getCurrentFocus();
        // With nothing focused, the input field's window token is used; it belongs to the same
        // window, which is all hideSoftInputFromWindow needs.
        if (currentFocus == null) {
            currentFocus = binding.inputText;
        }
        InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public final int dpToPx(int dp) {
        // Math.round on a float rounds half up; 30 dp at density 2.75 is 82.5, so 83 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final String getInputText() {
        // Trimmed, and "" when the text is null; every emptiness and equality check in the
        // translation flow goes through this.
        return binding.inputText.getText() != null ? binding.inputText.getText().toString().trim() : "";
    }

    /**
     * True only when the primary clip describes plain text or HTML; a null manager, no clip or a
     * null description all give false.
     */
    public final boolean hasClipboardText() {
        ClipboardManager manager = rtvtUtils.clipboardManager;
        boolean hasText = false;
        if (manager != null && manager.hasPrimaryClip()) {
            ClipDescription primaryClipDescription = rtvtUtils.clipboardManager.getPrimaryClipDescription();
            if (primaryClipDescription == null) {
                return false;
            }
            if (primaryClipDescription.hasMimeType("text/plain") || primaryClipDescription.hasMimeType("text/html")) {
                hasText = true;
            }
        }
        return hasText;
    }

    public final void showLanguagePicker(boolean forSource) {
        LanguageDialogUtils.LanguageDialogOptions options = new LanguageDialogUtils.LanguageDialogOptions();
        // The source list includes "auto" and the target list does not, as built in onReady.
        options.sourceList = allLanguages;
        options.targetList = translateLanguages;
        options.autoTranslate = true;
        options.defaultName = ApiConfig.TEXT_TRANSLATE;
        LanguageDialogUtils.showLanguageDialog(activity, rtvtUtils, sourceLanguage, targetLanguage, forSource, options, new LanguagePickCallback(this));
    }

    /** Restarts the 500 ms debounce before translating the current input. */
    public final void scheduleTranslate() {
        Handler handler = this.translateHandler;
        DelayedTranslateRunnable runnable = translateRunnable;
        // Both pending callbacks are dropped on every call, so a burst of edits yields one
        // translation 500 ms after the last one.
        handler.removeCallbacks(runnable);
        promoHandler.removeCallbacks(promoRunnable);
        // Empty trimmed input clears the screen now; if a request is running, the flag makes
        // onTranslateFinished drop its result and clear again instead.
        if (getInputText().isEmpty()) {
            pendingRetranslate = false;
            clearResult();
            if (isTranslating) {
                pendingRetranslate = true;
            }
            return;
        }
        // Flagging a running request makes its result be ignored; the delayed runnable still fires
        // for the new text.
        if (isTranslating) {
            pendingRetranslate = true;
        }
        handler.postDelayed(runnable, 500L);
    }

    public final void applyBottomMargin(int margin) {
        // Stored first, because updateKeyboardLayout reads it as the start of the next animation.
        bottomMargin = margin;
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.inputPanel.getLayoutParams();
        if (layoutParams.bottomMargin != margin) {
            layoutParams.bottomMargin = margin;
            binding.inputPanel.setLayoutParams(layoutParams);
        }
        if (contentHeight > 0) {
            // Panels share the height left above the keyboard, at least 160 dp; with contentHeight
            // 1200 and margin 800 that is 400 px, raised to 480 at density 3.
            layoutPanels(Math.max(dpToPx(160), contentHeight - margin));
        }
        // A zero margin means the keyboard is hidden, and a follow-up task is posted for that
        // case.
        if (margin == 0) {
            binding.inputPanel.post(new SwitchRunnable(6, this));
        }
    }

    public final void showKeyboard() {
        EditText input = binding.inputText;
        // Soft input on focus is enabled before focusing; flag 1 is SHOW_IMPLICIT.
        input.setShowSoftInputOnFocus(true);
        input.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
        if (inputManager != null) {
            inputManager.showSoftInput(input, 1);
        }
    }

    public final void translate() {
        String text = getInputText();
        // The checks run in this order: empty input clears the screen, a matching source and
        // target code (both "en", for example) shows a message and sends nothing, and a running
        // request only sets the pending flag.
        if (text.isEmpty()) {
            pendingRetranslate = false;
            clearResult();
            return;
        }
        if (sourceLanguage.codeValue.equals(targetLanguage.codeValue)) {
            showToast(getString(R.string.auto_detect_not_target));
            return;
        }
        if (isTranslating) {
            pendingRetranslate = true;
            return;
        }
        isTranslating = true;
        pendingRetranslate = false;
        TranslateGradientCurveView curve = binding.curveView;
        // Armed and not yet running: onTranslateFinished checks animationArmed to decide whether
        // there is a sweep to finish.
        curve.animationRunning = false;
        curve.animationArmed = true;
        UiActionRunnable startSweep = new UiActionRunnable(1, curve);
        // The sweep needs a width for its travel distance, so it starts now if the view has been
        // measured and is otherwise posted to run later.
        if (curve.getWidth() > 0) {
            startSweep.run();
        } else {
            curve.post(startSweep);
        }
        HashMap params = new HashMap<>();
        params.put("srclang", sourceLanguage.codeValue);
        params.put("dstlang", targetLanguage.codeValue);
        // The length logged is that of the trimmed text that is sent.
        params.put("length", text.length());
        sendLogWithMap("text_translate_start", ApiConfig.TEXT_TRANSLATE, params);
        RTVTUtils utils = rtvtUtils;
        String sourceCode = sourceLanguage.codeValue;
        String targetCode = targetLanguage.codeValue;
        // The callback is given the exact text sent, so the response can be matched against the
        // input as it is then.
        TextTranslateCallback callback = new TextTranslateCallback(this, text);
        JSONObject object = utils.buildRequestBody();
        // Each key is added in its own try block, so a failure on one key does not stop the others
        // from being added.
        try {
            object.put("source", sourceCode);
        } catch (Exception e) {}
        try {
            object.put("target", targetCode);
        } catch (Exception e) {}
        try {
            object.put("text", text);
        } catch (Exception e) {}
        utils.postRequest("https://api.translate.example/service/translation/text_translate", object,
                new TextTranslateResultListener(utils, callback));
    }

    public final void saveToHistory() {
        String source = getInputText();
        String result;
        if (binding.translation.getText() != null) {
            result = binding.translation.getText().toString().trim();
        } else {
            result = "";
        }
        // An entry is saved only when both the input and the shown translation are non-empty after
        // trimming; the write runs through runInBackground.
        if (!source.isEmpty() && !result.isEmpty()) {
            rtvtUtils.runInBackground(new TextTranslateHistorySaver(this, source, result));
        }
    }

    public final void setResultActionsVisible(boolean visible) {
        binding.resultActions.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void updateInputHeight() {
        // With text, the field fills the source panel minus the toolbar (20 dp if the toolbar is
        // not measured); panel 277 and toolbar 60 give 217, never below minInputHeight. An
        // unmeasured panel leaves the height unchanged.
        if (binding.inputText.getText() != null && binding.inputText.getText().length() != 0) {
            int panelHeight = binding.sourceButton.getHeight();
            int toolbarHeight = binding.inputToolbar.getHeight();
            if (panelHeight <= 0) {
                return;
            }
            int height = panelHeight - (toolbarHeight <= 0 ? dpToPx(20) : toolbarHeight);
            int minHeight = minInputHeight;
            if (height < minHeight) {
                height = minHeight;
            }
            View input = binding.inputText;
            ViewGroup.LayoutParams layoutParams = input.getLayoutParams();
            if (layoutParams != null && layoutParams.height != height) {
                layoutParams.height = height;
                input.setLayoutParams(layoutParams);
            }
            return;
        }
        // An empty field shrinks back to minInputHeight.
        View input = binding.inputText;
        int height = minInputHeight;
        ViewGroup.LayoutParams layoutParams = input.getLayoutParams();
        if (layoutParams != null && layoutParams.height != height) {
            layoutParams.height = height;
            input.setLayoutParams(layoutParams);
        }
    }

    public final void updateInputState(boolean empty) {
        // Paste is offered only for an empty field while the clipboard holds text.
        binding.pasteButton.setVisibility(empty && hasClipboardText() ? View.VISIBLE : View.GONE);
        binding.translateButton.setVisibility(View.VISIBLE);
        // The button stays visible but is disabled for empty input, and its tint switches between
        // two fixed colours.
        binding.translateButton.setClickable(!empty);
        binding.translateButton.setFocusable(!empty);
        binding.translateButton.setEnabled(!empty);
        ImageView translateButton = binding.translateButton;
        int activeColor = -14540254;
        translateButton.setColorFilter(empty ? -6511697 : -14540254);
        int length;
        if (binding.inputText.getText() != null) {
            length = binding.inputText.getText().length();
        } else {
            length = 0;
        }
        // The counter shows the raw, untrimmed length over 1500, so spaces count.
        binding.charCountText.setText(length + "/1500");
        binding.charCountText.setTextColor(length == 0 ? -6511697 : activeColor);
        binding.charCountText.setClickable(false);
        binding.charCountText.setFocusable(false);
        // Called last, so the field's height follows the state that was just set.
        updateInputHeight();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window styling is applied again on each resume as well.
        RTVTUtils.applyWindowStyle(this, false);
        logWithTag("text_page_view", ApiConfig.TEXT_TRANSLATE);
    }

    @Override
    public final void onDestroy() {
        // Pending translation and promo callbacks are removed so neither runs against a destroyed
        // activity.
        translateHandler.removeCallbacks(translateRunnable);
        promoHandler.removeCallbacks(promoRunnable);
        TranslateGradientCurveView curve = binding.curveView;
        curve.animationRunning = false;
        curve.clear();
        ValueAnimator animator = marginAnimator;
        if (animator != null) {
            animator.cancel();
            marginAnimator = null;
        }
        // The listener can only be removed from a live observer; the field is nulled either way.
        if (layoutListener != null) {
            ViewTreeObserver viewTreeObserver = binding.root.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
            }
            layoutListener = null;
        }
        super.onDestroy();
        // The pair is saved after super.onDestroy, from the fields that still hold the last
        // selection.
        rtvtUtils.saveLanguages(BaseStruct.AudioFrom.TextTranslate, sourceLanguage.codeValue, targetLanguage.codeValue);
        logWithTag("text_page_exit", ApiConfig.TEXT_TRANSLATE);
        binding.inputText.setText("");
        binding.translation.setText("");
    }

    @Override
    public final void onPause() {
        this.promoHandler.removeCallbacks(promoRunnable);
        // Adds the time since resume to usedTime and resets resumeTime, so a second pause adds
        // nothing; resumed 60 s after 120000 ms gives 180000. commit() writes at once.
        if (resumeTime > 0L) {
            long used = this.usedTime;
            long total = this.usedTime = SystemClock.elapsedRealtime() - resumeTime + used;
            resumeTime = 0L;
            PreferenceStore store = rtvtUtils.preferenceStore;
            String key = PageKeys.usageKey(PageKeys.Page.TEXT);
            long max = Math.max(0L, total);
            store.prefsEditor.putLong(key, max).commit();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        int visible = 0;
        RTVTUtils.applyWindowStyle(this, false);
        // The paste button is refreshed only while the field is empty, because updateInputState
        // hides it otherwise.
        if (binding.inputText.getText() == null || binding.inputText.getText().length() == 0) {
            binding.pasteButton.setVisibility(!hasClipboardText() ? View.GONE : visible);
        }
        // Tracks time spent on this page once per day and fires the promo after 10 minutes
        if (!promoTriggered) {
            PreferenceStore store = rtvtUtils.preferenceStore;
            PageKeys.Page page = PageKeys.Page.TEXT;
            // Counting happens only when the stored promo day differs from today's date in
            // yyyyMMdd form; on a matching day resumeTime stays 0 and onPause stores nothing.
            if (!new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())
                    .equals(store.prefs.getString("memo_timed_promo_day_text", ""))) {
                PreferenceStore store1 = rtvtUtils.preferenceStore;
                String key = PageKeys.usageKey(page);
                usedTime = Math.max(0L, store1.prefs.getLong(key, 0L));
                resumeTime = SystemClock.elapsedRealtime();
                // Remaining time to the ten-minute mark; 420000 ms already used leaves 180000 ms,
                // three minutes, before promoRunnable runs.
                long remaining = 600000L - usedTime;
                // The limit is already reached: the promo is marked as triggered and the stored
                // usage is capped at 600000 ms without posting the runnable.
                if (remaining <= 0L) {
                    if (!promoTriggered) {
                        promoTriggered = true;
                        PreferenceStore store2 = rtvtUtils.preferenceStore;
                        String key1 = PageKeys.usageKey(page);
                        long max = Math.max(0L, 600000L);
                        store2.prefsEditor.putLong(key1, max).commit();
                        PreferenceStore store3 = rtvtUtils.preferenceStore;
                    }
                } else {
                    Handler handler = this.promoHandler;
                    PromoRunnable runnable = this.promoRunnable;
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, remaining);
                }
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only regaining focus matters: the clipboard is checked again then, since its contents
        // may have changed while the window was in the background.
        if (!hasFocus) {
            return;
        }
        if (binding.inputText.getText() == null || binding.inputText.getText().length() == 0) {
            binding.pasteButton.setVisibility(hasClipboardText() ? View.VISIBLE : View.GONE);
        }
    }
}
