/*
 * Carries the set-password screen's fifteen views, root included, as final fields for the screen
 * code; with no bind or inflate here, the caller must find every view and pass it in, and getRoot
 * returns the FrameLayout root typed only as View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the set-password screen (activity_email_passwd).
 * The constructor only stores the views.
 */
public final class EmailPasswdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText confirmInput;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final ImageView eyeIcon;

  @NonNull
  public final LinearLayout section1;

  @NonNull
  public final LinearLayout section2;

  @NonNull
  public final RelativeLayout section3;

  @NonNull
  public final RelativeLayout section4;

  @NonNull
  public final LinearLayout section5;

  @NonNull
  public final LinearLayout section6;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView forgotButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  /**
   * Order is positional: passwordInput comes before confirmInput, and the six section arguments
   * run LinearLayout, LinearLayout, RelativeLayout, RelativeLayout, LinearLayout, LinearLayout, so
   * mixing two of the same type, such as section1 and section2, compiles and silently swaps them.
   */
  public EmailPasswdBinding(@NonNull FrameLayout rootView,
      @NonNull EditText passwordInput,
      @NonNull EditText confirmInput,
      @NonNull ImageView passwordToggle,
      @NonNull ImageView eyeIcon,
      @NonNull LinearLayout section1,
      @NonNull LinearLayout section2,
      @NonNull RelativeLayout section3,
      @NonNull RelativeLayout section4,
      @NonNull LinearLayout section5,
      @NonNull LinearLayout section6,
      @NonNull TextView submitButton,
      @NonNull TextView forgotButton,
      @NonNull TextView hintText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.passwordInput = passwordInput;
    this.confirmInput = confirmInput;
    this.passwordToggle = passwordToggle;
    this.eyeIcon = eyeIcon;
    this.section1 = section1;
    this.section2 = section2;
    this.section3 = section3;
    this.section4 = section4;
    this.section5 = section5;
    this.section6 = section6;
    this.submitButton = submitButton;
    this.forgotButton = forgotButton;
    this.hintText = hintText;
    this.titleText = titleText;
  }

  /**
   * Returns the same FrameLayout stored in rootView; the declared type is View, so frame-specific
   * calls on the result need a cast or rootView itself.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
