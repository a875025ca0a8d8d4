/*
 * Holds typed references to the views of the email code screen: a root layout, six separate
 * one-digit boxes, a back area, an email label and a resend button. It has no lookup of its own,
 * so whoever builds it must find every view first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the six-box email code screen (activity_email_verify_code).
 * The constructor only stores the views.
 */
public final class ActivityEmailVerifyCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText digit1;

  @NonNull
  public final EditText digit2;

  @NonNull
  public final EditText digit3;

  @NonNull
  public final EditText digit4;

  @NonNull
  public final EditText digit5;

  @NonNull
  public final EditText digit6;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView resendButton;

  /**
   * The six EditText parameters share one type, so swapping two of them still compiles but would
   * put the boxes out of order; keep digit1 to digit6 in screen order.
   */
  public ActivityEmailVerifyCodeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText digit1,
      @NonNull EditText digit2,
      @NonNull EditText digit3,
      @NonNull EditText digit4,
      @NonNull EditText digit5,
      @NonNull EditText digit6,
      @NonNull LinearLayout backLayout,
      @NonNull TextView emailLabel,
      @NonNull TextView resendButton) {
    this.rootView = rootView;
    this.digit1 = digit1;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.digit5 = digit5;
    this.digit6 = digit6;
    this.backLayout = backLayout;
    this.emailLabel = emailLabel;
    this.resendButton = resendButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the LinearLayout given as rootView, the view that holds all the others.
    return rootView;
  }
}
