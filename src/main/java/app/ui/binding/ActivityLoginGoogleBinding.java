/*
 * Bundles a ConstraintLayout root and five of its views into public final fields. The constructor
 * copies each argument unchanged and getRoot returns the root, so the caller must pass views taken
 * from one already-inflated layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the overseas sign-in entry screen (activity_login_google).
 * The constructor only stores the views.
 */
public final class ActivityLoginGoogleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView emailLoginImage;

  @NonNull
  public final ImageView accountImage;

  @NonNull
  public final LinearLayout googleLoginLayout;

  @NonNull
  public final TextView agreementText;

  /**
   * Three ImageView parameters come in a row, so swapping bannerImage, emailLoginImage and
   * accountImage compiles but binds the wrong images.
   */
  public ActivityLoginGoogleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerImage,
      @NonNull ImageView emailLoginImage,
      @NonNull ImageView accountImage,
      @NonNull LinearLayout googleLoginLayout,
      @NonNull TextView agreementText) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.emailLoginImage = emailLoginImage;
    this.accountImage = accountImage;
    this.googleLoginLayout = googleLoginLayout;
    this.agreementText = agreementText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
