package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The control panel of a floating caption window: the panel and its collapsed bar, the caption
 * text over its background, the record-mode choice, the background transparency slider, and the
 * tip and toast lines. The recorder service's caption window (layout_small_window) has no such
 * panel, so the service leaves its fields of this type null.
 */
public final class ControlViewBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final View container;

  @NonNull
  public final View contentPanel;

  @NonNull
  public final View controlPanel;

  @NonNull
  public final View collapsedBar;

  @NonNull
  public final View collapseLayout;

  @NonNull
  public final View highlightView;

  @NonNull
  public final View subtitleBackground;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView resultTextView;

  @NonNull
  public final RadioGroup recordModeGroup;

  @NonNull
  public final SeekBar transparencySeekBar;

  @NonNull
  public final TextView transparencyValue;

  @NonNull
  public final TextView transparencyText;

  @NonNull
  public final View tipView;

  @NonNull
  public final View tipLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView toastText;

  public ControlViewBinding(@NonNull View root, @NonNull View container, @NonNull View contentPanel,
      @NonNull View controlPanel, @NonNull View collapsedBar, @NonNull View collapseLayout,
      @NonNull View highlightView, @NonNull View subtitleBackground, @NonNull TextView subtitleText,
      @NonNull TextView resultTextView, @NonNull RadioGroup recordModeGroup,
      @NonNull SeekBar transparencySeekBar, @NonNull TextView transparencyValue,
      @NonNull TextView transparencyText, @NonNull View tipView, @NonNull View tipLayout,
      @NonNull TextView tipText, @NonNull TextView toastText) {
    this.root = root;
    this.container = container;
    this.contentPanel = contentPanel;
    this.controlPanel = controlPanel;
    this.collapsedBar = collapsedBar;
    this.collapseLayout = collapseLayout;
    this.highlightView = highlightView;
    this.subtitleBackground = subtitleBackground;
    this.subtitleText = subtitleText;
    this.resultTextView = resultTextView;
    this.recordModeGroup = recordModeGroup;
    this.transparencySeekBar = transparencySeekBar;
    this.transparencyValue = transparencyValue;
    this.transparencyText = transparencyText;
    this.tipView = tipView;
    this.tipLayout = tipLayout;
    this.tipText = tipText;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
