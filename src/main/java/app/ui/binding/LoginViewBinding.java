/*
 * Bundles the nine views of the sign-in entry screen so callers read them from fields instead of
 * looking them up. Nothing here inflates or checks the layout: the constructor assigns each
 * argument to the field of the same name, and getRoot returns the FrameLayout passed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the China sign-in entry screen (activity_new_login).
 * The constructor only stores the views.
 */
public final class LoginViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final FrameLayout loginFrame;

  @NonNull
  public final LinearLayout alipayLoginLayout;

  @NonNull
  public final LinearLayout wechatLoginLayout;

  @NonNull
  public final LinearLayout quickLoginLayout;

  @NonNull
  public final TextView agreementText;

  /**
   * Arguments must come in the order declared here. Several share a type (three LinearLayouts, two
   * ImageViews), so swapping two of them compiles but binds the wrong view.
   */
  public LoginViewBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox agreementCheckBox,
      @NonNull ImageView logoImage,
      @NonNull ImageView qrCodeImage,
      @NonNull FrameLayout loginFrame,
      @NonNull LinearLayout alipayLoginLayout,
      @NonNull LinearLayout wechatLoginLayout,
      @NonNull LinearLayout quickLoginLayout,
      @NonNull TextView agreementText) {
    this.rootView = rootView;
    this.agreementCheckBox = agreementCheckBox;
    this.logoImage = logoImage;
    this.qrCodeImage = qrCodeImage;
    this.loginFrame = loginFrame;
    this.alipayLoginLayout = alipayLoginLayout;
    this.wechatLoginLayout = wechatLoginLayout;
    this.quickLoginLayout = quickLoginLayout;
    this.agreementText = agreementText;
  }

  /**
   * Returns the outer FrameLayout, not loginFrame.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
