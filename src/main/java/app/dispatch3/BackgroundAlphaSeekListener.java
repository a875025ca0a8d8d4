/*
 * Turns a seek bar's 0–100 position into the opacity of the subtitle background. While dragging it
 * only echoes the percentage into a label; on release it reads the background's current alpha,
 * saves the new transparency, rescales the drawable's alpha and pushes the style change to the
 * service. All state lives in the service passed to the constructor, whose bindings, app state and
 * style updater are used directly.
 */
package app.dispatch3;

import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.SeekBar;

import com.seldara.viitor.MyService.ScreenAudioRecorderService;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class BackgroundAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ScreenAudioRecorderService service;

    public BackgroundAlphaSeekListener(ScreenAudioRecorderService service) {
        this.service = service;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        service.controlBinding.transparencyText.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        ScreenAudioRecorderService owner = service;
        Drawable background = owner.controlBinding.subtitleBackground.getBackground();
        // Current alpha on a 0–255 scale: a plain color drawable carries it in its color, a
        // blend-mode color filter (API 29+) in the filter's color, otherwise the drawable's own
        // alpha, or fully opaque when there is no background at all.
        float origin = background != null ? background.getAlpha() : 255.0f;
        if (background instanceof ColorDrawable) {
            origin = Color.alpha(((ColorDrawable) background).getColor());
        } else if (background != null && Build.VERSION.SDK_INT >= 29) {
            ColorFilter colorFilter = background.getColorFilter();
            if (colorFilter instanceof BlendModeColorFilter) {
                origin = Color.alpha(((BlendModeColorFilter) colorFilter).getColor());
            }
        }
        // Saved before the unchanged-alpha check, so the chosen value is persisted even when the
        // drawable needs no update.
        owner.appState.floatingInfo.backgroundTransparency = progress;
        owner.appState.saveFloatingInfo();
        float percentage = progress / 100.0F;
        // Example: progress 50 gives 0.5 × 255 = 127.5, which rounds half up to 128.
        float alpha = new BigDecimal(percentage * 255.0f).setScale(0, RoundingMode.HALF_UP).floatValue();
        if (alpha == origin) {
            return;
        }

        int newAlpha = 0;
        // A zero origin would divide by zero in the ratio branches, so the target alpha is used as
        // is.
        if (origin == 0.0F) {
            newAlpha = (int) alpha;
        } else {
            if (alpha > origin) {
                float ratio = ((alpha - origin) / origin) + 1.0F;
                newAlpha = (int) (origin * ratio);
            } else if (alpha < origin) {
                float ratio = 1.0F - ((origin - alpha) / origin);
                newAlpha = (int) (origin * ratio);
            } else {
                return;
            }
        }

        // mutate() keeps the alpha change from spreading to other drawables that share the same
        // constant state.
        if (owner.controlBinding.subtitleBackground.getBackground() != null) {
            owner.controlBinding.subtitleBackground.getBackground().mutate().setAlpha(newAlpha);
        }
        // The service receives the fraction as a string, for example "0.5", not the 0–255 value.
        owner.updateStyle("background_color", ScreenAudioRecorderService.mapOf(
                "rgb", owner.appState.floatingInfo.bgColor,
                "alpha", String.valueOf(percentage)
        ));
    }
}
