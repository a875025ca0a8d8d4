/*
 * Bundles the settings screen's views, from the tappable rows to the switch and the speed label,
 * so a screen can wire click handlers and toggle visibility through one object. The constructor
 * takes fifteen views in a fixed order and stores each in the matching field. getRoot returns the
 * ConstraintLayout that contains them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Settings screen: the rows the user taps, the admin-only divider and debug row, the VIP switch and
 * the speech-speed label.
 */
public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView logoutButton;

  /**
   * adminDivider is typed as a plain View, so only View methods such as setVisibility apply
   * without a cast.
   */
  @NonNull
  public final View adminDivider;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final LinearLayout aboutRow;

  @NonNull
  public final LinearLayout accountRow;

  @NonNull
  public final LinearLayout clearCacheRow;

  @NonNull
  public final LinearLayout debugRow;

  @NonNull
  public final LinearLayout languageRow;

  @NonNull
  public final LinearLayout privacyRow;

  @NonNull
  public final LinearLayout rateRow;

  @NonNull
  public final LinearLayout speedRow;

  @NonNull
  public final LinearLayout termsRow;

  /**
   * vipSwitch is the framework Switch, so its checked state and its change listener come from
   * CompoundButton.
   */
  @NonNull
  public final Switch vipSwitch;

  @NonNull
  public final TextView speedLabel;

  /**
   * Argument order matters here. Many parameters share the LinearLayout type, so swapping two rows
   * still compiles but binds the wrong row to each name.
   */
  public SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView logoutButton,
      @NonNull View adminDivider, @NonNull AppCompatImageView backButton,
      @NonNull LinearLayout aboutRow, @NonNull LinearLayout accountRow,
      @NonNull LinearLayout clearCacheRow, @NonNull LinearLayout debugRow,
      @NonNull LinearLayout languageRow, @NonNull LinearLayout privacyRow,
      @NonNull LinearLayout rateRow, @NonNull LinearLayout speedRow,
      @NonNull LinearLayout termsRow, @NonNull Switch vipSwitch, @NonNull TextView speedLabel) {
    this.rootView = rootView;
    this.logoutButton = logoutButton;
    this.adminDivider = adminDivider;
    this.backButton = backButton;
    this.aboutRow = aboutRow;
    this.accountRow = accountRow;
    this.clearCacheRow = clearCacheRow;
    this.debugRow = debugRow;
    this.languageRow = languageRow;
    this.privacyRow = privacyRow;
    this.rateRow = rateRow;
    this.speedRow = speedRow;
    this.termsRow = termsRow;
    this.vipSwitch = vipSwitch;
    this.speedLabel = speedLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
