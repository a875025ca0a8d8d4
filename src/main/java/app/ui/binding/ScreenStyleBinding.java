/*
 * Holds the views of the text style page so its listeners can read the switches and seek bar and
 * redraw the OutlineTextView preview. The constructor stores each view and also publishes two of
 * them a second time under other field names. A listener reaching a view by either name therefore
 * gets the same object. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.utils.OutlineTextView;

/**
 * The screen-translation text style page: fill and stroke colour rows, the stroke switch with its
 * width options, the adaptive background switch and the preview.
 */
public final class ScreenStyleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final LinearLayout fillColorRow;

  @NonNull
  public final LinearLayout strokeColorRow;

  @NonNull
  public final LinearLayout strokeOptionsLayout;

  @NonNull
  public final SeekBar strokeWidthSeekBar;

  @NonNull
  public final SwitchCompat adaptiveBgSwitch;

  @NonNull
  public final SwitchCompat strokeSwitch;

  @NonNull
  public final OutlineTextView previewText;

  /** The stroke options and the fill colour row under the names their listeners use. */
  @NonNull
  public final LinearLayout strokeOptions;

  /**
   * The constructor assigns fillColorRow to this field, so both fields hold one view.
   */
  @NonNull
  public final LinearLayout defaultStyle;

  /**
   * No view is looked up or checked here; the caller passes each one already found.
   */
  public ScreenStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull LinearLayout fillColorRow,
      @NonNull LinearLayout strokeColorRow, @NonNull LinearLayout strokeOptionsLayout,
      @NonNull SeekBar strokeWidthSeekBar, @NonNull SwitchCompat adaptiveBgSwitch,
      @NonNull SwitchCompat strokeSwitch, @NonNull OutlineTextView previewText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fillColorRow = fillColorRow;
    this.strokeColorRow = strokeColorRow;
    this.strokeOptionsLayout = strokeOptionsLayout;
    this.strokeWidthSeekBar = strokeWidthSeekBar;
    this.adaptiveBgSwitch = adaptiveBgSwitch;
    this.strokeSwitch = strokeSwitch;
    this.previewText = previewText;
    // This is an alias, not a copy: changing visibility through strokeOptions also changes
    // strokeOptionsLayout, since both fields point at the same view.
    this.strokeOptions = strokeOptionsLayout;
    this.defaultStyle = fillColorRow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
