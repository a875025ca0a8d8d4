/*
 * Lets the user style screen-translation text: a fill color, an optional outline with its own
 * color and width, and an adaptive-background toggle, all shown live on a preview view. initViews
 * loads the saved values into the fields, pushes them into the switches and seek bar, then
 * attaches listeners. The seek bar listener updates the width field, saves and redraws through
 * savePreferences and updatePreview. Stroke width is kept in dp on a 0.1 grid and maps to seek bar
 * progress through MAX_STEP and clampStrokeWidth. Color choice uses a popup of preset swatches
 * held in colorPopup, which is closed before a new one opens, when a drag starts and on pause.
 */
package com.seldara.viitor.activity;

import androidx.viewbinding.ViewBindings;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ColorOptionsBinding;
import app.ui.binding.ScreenStyleBinding;
import app.dispatch3.ActionClickListener;

import com.seldara.viitor.R;
import com.seldara.viitor.utils.OutlineTextView;

import java.util.ArrayList;

public class ScreenTranslateStyleActivity extends BaseActivity<ScreenStyleBinding> {
    // Number of 0.1dp steps between the minimum (0.4dp) and maximum (4.0dp) stroke width
    public static final int MAX_STEP = Math.round((4.0F - 0.4F) / 0.1F);
    /**
     * The list order is the left-to-right order of the swatches in the popup. The first entry
     * equals the default fill and stroke color, so on a fresh install it is the swatch marked as
     * selected.
     */
    public static final ArrayList<String> PRESET_COLORS = new ArrayList<String>() { 
        {
            add("#000000");
            add("#FFFFFF");
            add("#3D3D3D");
            add("#6B42E6");
            add("#C8473A");
            add("#D39D36");
            add("#539E39");
            add("#305DD3");
        }
    };

    public static final int DEFAULT_INDEX = 0;

    /**
     * Holds the color popup while one exists and is null otherwise, so at most one popup is
     * tracked at a time.
     */
    public PopupWindow colorPopup;
    /**
     * These fields mirror the saved preference keys and are what savePreferences writes and
     * updatePreview reads.
     */
    public boolean strokeEnabled;
    public boolean adaptiveBgEnabled;
    /**
     * Stored as a hex string and parsed only when drawing, so an unparsable value falls back to
     * black instead of failing.
     */
    public String fillColor = "#000000";
    public String strokeColor = "#000000";
    /**
     * Width in dp. After initViews it sits on the 0.4 to 4.0 grid, and the default of 1.0
     * corresponds to seek bar progress 6.
     */
    public float strokeWidth = 1.0F;

    /**
     * Inflates the layout and looks up each required view in a fixed order. Before each lookup,
     * missingId is set to that view's id, so when a lookup returns null the error names exactly
     * the view that is absent. The toolbar title is checked for presence but is not passed to the
     * binding.
     */
    @Override
    public final ScreenStyleBinding inflateBinding() {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_screen_translate_style, null, false);
        int missingId = R.id.back_button;
        AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.back_button);
        if (backButton != null) {
            missingId = R.id.fill_color_row;
            LinearLayout fillColorRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.fill_color_row);
            if (fillColorRow != null) {
                missingId = R.id.stroke_color_row;
                LinearLayout strokeColorRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stroke_color_row);
                if (strokeColorRow != null) {
                    missingId = R.id.stroke_options_layout;
                    LinearLayout strokeOptionsLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stroke_options_layout);
                    if (strokeOptionsLayout != null) {
                        missingId = R.id.stroke_width_seek_bar;
                        SeekBar strokeWidthSeekBar = (SeekBar) ViewBindings.findChildViewById(root, R.id.stroke_width_seek_bar);
                        if (strokeWidthSeekBar != null) {
                            missingId = R.id.adaptive_bg_switch;
                            SwitchCompat adaptiveBgSwitch = (SwitchCompat) ViewBindings.findChildViewById(root, R.id.adaptive_bg_switch);
                            if (adaptiveBgSwitch != null) {
                                missingId = R.id.stroke_switch;
                                SwitchCompat strokeSwitch = (SwitchCompat) ViewBindings.findChildViewById(root, R.id.stroke_switch);
                                if (strokeSwitch != null) {
                                    missingId = R.id.preview_text;
                                    OutlineTextView previewText = (OutlineTextView) ViewBindings.findChildViewById(root, R.id.preview_text);
                                    if (previewText != null) {
                                        missingId = R.id.toolbar_title;
                                        if ((TextView) ViewBindings.findChildViewById(root, R.id.toolbar_title) != null) {
                                            return new ScreenStyleBinding((ConstraintLayout) root, backButton,
                                                    fillColorRow, strokeColorRow, strokeOptionsLayout,
                                                    strokeWidthSeekBar, adaptiveBgSwitch, strokeSwitch, previewText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. The resource name of the first missing view goes into
        // the exception, so screen creation stops immediately.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // The fields are reset first, so if there is no preference store the screen starts from
        // these defaults rather than from leftover values.
        strokeEnabled = false;
        fillColor = "#000000";
        strokeColor = "#000000";
        strokeWidth = 1.0F;
        adaptiveBgEnabled = false;
        if (rtvtUtils != null && rtvtUtils.preferenceStore != null) {
            strokeEnabled = rtvtUtils.preferenceStore.prefs
                    .getBoolean("screen_translate_text_stroke_enabled", false);
            adaptiveBgEnabled = rtvtUtils.preferenceStore.prefs
                    .getBoolean("screen_translate_adaptive_bg_enabled", false);
            String savedFillColor = rtvtUtils.preferenceStore.prefs
                    .getString("screen_translate_text_fill_color", "#000000");
            // A blank or whitespace-only saved color is ignored and the black default is kept.
            // Otherwise surrounding spaces are trimmed so parseColor can read the value.
            if (savedFillColor != null && !savedFillColor.trim().isEmpty()) {
                fillColor = savedFillColor.trim();
            }
            String savedStrokeColor = rtvtUtils.preferenceStore.prefs
                    .getString("screen_translate_text_stroke_color", "#000000");
            if (savedStrokeColor != null && !savedStrokeColor.trim().isEmpty()) {
                strokeColor = savedStrokeColor.trim();
            }
            // A stored width is snapped onto the grid. For example, 5.0 becomes 4.0, 0.1 becomes
            // 0.4 and 1.23 becomes 1.2.
            strokeWidth = clampStrokeWidth(rtvtUtils.preferenceStore.prefs.getFloat(
                    "screen_translate_text_stroke_width_dp", 1.0F));
        }
        binding.backButton.setOnClickListener(new MultiActionClickListener2(3, this));
        binding.adaptiveBgSwitch.setChecked(adaptiveBgEnabled);
        binding.strokeSwitch.setChecked(strokeEnabled);
        // The width and stroke-color controls are visible only while the stroke is enabled.
        binding.strokeOptionsLayout.setVisibility(strokeEnabled ? View.VISIBLE : View.GONE);
        // With MAX_STEP equal to 36, progress 0 means 0.4dp and progress 36 means 4.0dp.
        binding.strokeWidthSeekBar.setMax(MAX_STEP);
        // Progress is computed from the clamped width. For example, 1.0dp gives round(0.6 / 0.1) =
        // 6. The change listener is attached only afterwards, so this initial setProgress neither
        // saves nor redraws through it.
        binding.strokeWidthSeekBar.setProgress(Math.round((clampStrokeWidth(strokeWidth)
                - 0.4F) / 0.1F));
        binding.fillColorRow.setOnClickListener(new AccountCancelConfirmListener(3, this));
        binding.strokeColorRow.setOnClickListener(new ActionClickListener(5, this));
        binding.adaptiveBgSwitch.setOnCheckedChangeListener(new ScreenStyleCheckListener(this));
        binding.strokeSwitch.setOnCheckedChangeListener(new ScreenPreviewCheckListener(this));
        binding.strokeWidthSeekBar.setOnTouchListener(new ScreenTouchParentListener());
        binding.strokeWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the progress mapping, with progress bounded to 0..36. For example,
                // progress 6 gives 0.4 + 0.6 = 1.0dp. Only user-driven changes are saved here,
                // while the preview is refreshed for every change.
                strokeWidth = 0.4F + 0.1F * Math.max(0, Math.min(MAX_STEP, progress));
                if (fromUser) {
                    savePreferences();
                }
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // An open color popup is closed when a drag starts. The parent is told not to
                // intercept touches, so a scrolling container cannot take over a horizontal drag
                // on the bar.
                dismissColorPopup();
                seekBar.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Interception is allowed again once the drag ends, and the final width is saved
                // at that point.
                seekBar.getParent().requestDisallowInterceptTouchEvent(false);
                savePreferences();
            }
        });
        // Renders the preview once with the loaded values.
        updatePreview();
    }

    @Override
    public final void onReady() {}

    /**
     * Bounds the value to 0.4..4.0, rounds it to the nearest 0.1 step and converts it back. For
     * example, 2.46 gives round(20.6) = 21 steps, which is 0.4 + 2.1 = 2.5. A NaN input passes
     * through min and max unchanged, Math.round turns it into 0, and the result is 0.4.
     */
    public static float clampStrokeWidth(float value) {
        return 0.4F
                + 0.1F
                * Math.max(0, Math.min(MAX_STEP,
                        Math.round((Math.max(
                                0.4F,
                                Math.min(4.0F, value))
                                - 0.4F)
                                / 0.1F)));
    }

    /**
     * Does nothing when there is no preference store. Otherwise it writes all five values.
     * Booleans and strings go through the store helpers, while the width is put on the store's
     * editor and committed directly.
     */
    public final void savePreferences() {
        if (rtvtUtils == null || rtvtUtils.preferenceStore == null) {
            return;
        }
        rtvtUtils.preferenceStore.putBoolean("screen_translate_text_stroke_enabled", strokeEnabled);
        rtvtUtils.preferenceStore.putBoolean("screen_translate_adaptive_bg_enabled", adaptiveBgEnabled);
        rtvtUtils.preferenceStore.putString("screen_translate_text_fill_color", fillColor);
        rtvtUtils.preferenceStore.putString("screen_translate_text_stroke_color", strokeColor);
        rtvtUtils.preferenceStore.prefsEditor.putFloat("screen_translate_text_stroke_width_dp", strokeWidth).commit();
    }

    /**
     * The preview background is green while adaptive background is on and white otherwise.
     */
    public final void updatePreview() {
        OutlineTextView previewText = binding.previewText;
        previewText.setBackgroundColor(adaptiveBgEnabled
                ? Color.parseColor("#4CAF50")
                : Color.WHITE);
        // Color.parseColor throws on a malformed string, and the preview then shows black text.
        try {
            previewText.setTextColor(Color.parseColor(fillColor));
        } catch (Exception ignored) {
            previewText.setTextColor(Color.BLACK);
        }
        // The dp width is converted to pixels using the screen density, with a floor of 0.5px. For
        // example, 1.0dp at density 2.75 gives 2.75px, and 0.4dp at density 1.0 is raised to
        // 0.5px.
        if (strokeEnabled && strokeWidth > 0f) {
            float widthPx = Math.max(0.5F,
                    strokeWidth * getResources().getDisplayMetrics().density);
            try {
                previewText.setOutline(Color.parseColor(strokeColor), widthPx);
            } catch (Exception ignored) {
                previewText.setOutline(Color.BLACK, widthPx);
            }
        } else {
            // With the stroke off, the outline fields are zeroed directly, and invalidate makes
            // the view redraw without the outline.
            previewText.outlineColor = 0;
            previewText.outlineWidth = 0.0F;
            previewText.invalidate();
        }
    }

    /**
     * Any previous popup is closed first. Then a row of preset swatches is built, and fillMode
     * chooses whether the current fill or stroke color counts as selected.
     */
    public final void showColorPopup(android.widget.LinearLayout anchor, boolean fillMode) {
        dismissColorPopup();
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.popup_screen_translate_colors, null, false);
        android.widget.LinearLayout colorContainer = (android.widget.LinearLayout) ViewBindings.findChildViewById(popupView, R.id.color_container);
        if (colorContainer == null) {
            String resourceName = popupView.getResources().getResourceName(R.id.color_container);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ColorOptionsBinding popupBinding = new ColorOptionsBinding((android.widget.LinearLayout) popupView, colorContainer);
        String activeColor = fillMode ? fillColor : strokeColor;
        // The same params object, holding this activity, the mode and the popup binding, is given
        // to each swatch's click listener along with that swatch's color string.
        ScreenTranslateStyleParams params = new ScreenTranslateStyleParams(this, fillMode, popupBinding);
        colorContainer.removeAllViews();
        // Each swatch is a 24dp square, and every swatch after the first gets an 8dp start margin.
        int swatchSize = rtvtUtils.dpToPx(24.0F);
        int swatchSpacing = rtvtUtils.dpToPx(8.0F);
        for (int index = 0; index < PRESET_COLORS.size(); index++) {
            String color = PRESET_COLORS.get(index);
            View swatch = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(swatchSize, swatchSize);
            if (index > 0) {
                lp.setMarginStart(swatchSpacing);
            }
            swatch.setLayoutParams(lp);
            swatch.setBackground(createSwatchDrawable(color,
                    color.equalsIgnoreCase(activeColor)));
            swatch.setTag(color);
            swatch.setOnClickListener(new GlossaryChoiceClickListener(params, 1, color));
            colorContainer.addView(swatch);
        }
        // The popup is focusable and touchable outside, and it has a transparent background
        // drawable, so a tap outside it closes it.
        colorPopup = new PopupWindow(popupBinding.getRoot(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        colorPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        colorPopup.setOutsideTouchable(true);
        colorPopup.setFocusable(true);
        colorPopup.setElevation(rtvtUtils.dpToPx(8.0F));
        // The popup drops down 6dp below the row that was tapped and aligns to its start edge.
        colorPopup.showAsDropDown(anchor, 0, rtvtUtils.dpToPx(6.0F), Gravity.START);
    }

    /**
     * Builds a swatch with 4dp rounded corners filled with the given color, or black if the color
     * cannot be parsed. A selected swatch gets a 2dp blue border. An unselected white swatch gets
     * a 1dp grey border so it stays visible against a light background.
     */
    public final GradientDrawable createSwatchDrawable(String color, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(rtvtUtils.dpToPx(4.0F));
        try {
            drawable.setColor(android.graphics.Color.parseColor(color));
        } catch (Exception e) {
            drawable.setColor(android.graphics.Color.BLACK);
        }
        if (selected) {
            drawable.setStroke(rtvtUtils.dpToPx(2.0F), android.graphics.Color.parseColor("#4C8DFF"));
        } else if ("#FFFFFF".equalsIgnoreCase(color)) {
            drawable.setStroke(rtvtUtils.dpToPx(1.0F), android.graphics.Color.parseColor("#D0D0D0"));
        }
        return drawable;
    }

    /**
     * The reference is cleared even when the popup is not showing, so this can be called any
     * number of times.
     */
    public final void dismissColorPopup() {
        if (colorPopup != null && colorPopup.isShowing()) {
            colorPopup.dismiss();
        }
        colorPopup = null;
    }

    /**
     * Closes the color popup before the activity pauses, so it does not stay open over a screen
     * that is going away.
     */
    @Override
    public final void onPause() {
        dismissColorPopup();
        super.onPause();
    }
}
