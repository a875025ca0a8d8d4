/*
 * Keeps the forgot-password screen's root, email field, action area and submit text in final
 * fields; the constructor stores them as given, and rootView and actionLayout are both
 * LinearLayouts, so their argument order must hold.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the forgot-password email screen (activity_forgot_password).
 * The constructor only stores the views.
 */
public final class ForgotPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView submitButton;

  public ForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText emailInput,
      @NonNull LinearLayout actionLayout,
      @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.actionLayout = actionLayout;
    this.submitButton = submitButton;
  }

  /**
   * Typed as View, so LinearLayout calls on the root need rootView or a cast.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
