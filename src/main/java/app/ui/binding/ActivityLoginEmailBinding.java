/*
 * Holds sixteen views of one screen as public final fields, so callers reach each view directly
 * instead of looking it up by id. Nothing here inflates a layout or searches for views, so whoever
 * calls the constructor must pass views that already exist in one inflated tree. getRoot returns
 * the stored FrameLayout as the ViewBinding root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the email sign-in and sign-up screen (activity_login_email).
 * The constructor only stores the views.
 */
public final class ActivityLoginEmailBinding implements ViewBinding {
  /**
   * Nothing checks that the other fields sit inside this view; the constructor takes each argument
   * as given.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final RelativeLayout otherLoginLayout;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final LinearLayout optionLayout;

  /**
   * loginButton and googleLoginButton are plain TextViews, so any click behaviour comes from
   * listeners a caller sets on them.
   */
  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView googleLoginButton;

  @NonNull
  public final TextView registerAgreementText;

  @NonNull
  public final TextView cancelAccountText;

  @NonNull
  public final TextView loginAgreementText;

  @NonNull
  public final TextView titleText;

  public ActivityLoginEmailBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox agreeCheckBox,
      @NonNull EditText emailEdit,
      @NonNull EditText passwordEdit,
      @NonNull ImageView logoImage,
      @NonNull ImageView iconImage,
      @NonNull LinearLayout backLayout,
      @NonNull RelativeLayout otherLoginLayout,
      @NonNull LinearLayout passwordLayout,
      @NonNull LinearLayout optionLayout,
      @NonNull TextView loginButton,
      @NonNull TextView googleLoginButton,
      @NonNull TextView registerAgreementText,
      @NonNull TextView cancelAccountText,
      @NonNull TextView loginAgreementText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.emailEdit = emailEdit;
    this.passwordEdit = passwordEdit;
    this.logoImage = logoImage;
    this.iconImage = iconImage;
    this.backLayout = backLayout;
    this.otherLoginLayout = otherLoginLayout;
    this.passwordLayout = passwordLayout;
    this.optionLayout = optionLayout;
    this.loginButton = loginButton;
    this.googleLoginButton = googleLoginButton;
    this.registerAgreementText = registerAgreementText;
    this.cancelAccountText = cancelAccountText;
    this.loginAgreementText = loginAgreementText;
    this.titleText = titleText;
  }

  /**
   * Returns the stored FrameLayout widened to View, as the ViewBinding interface requires; no
   * lookup happens here.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
