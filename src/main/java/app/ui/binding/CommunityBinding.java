/*
 * Gathers the community screen's six views, root included, into public final fields so screen code
 * reaches them directly; nothing here finds or inflates views, so whoever builds the binding must
 * locate each one first, and getRoot hands back the ConstraintLayout root for attaching.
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
 * Community screen: the banner, the back area, the container for the platform rows and the title
 * and tag texts.
 */
public final class CommunityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView tagsText;

  @NonNull
  public final TextView titleText;

  public CommunityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bannerImage,
      @NonNull LinearLayout backLayout, @NonNull LinearLayout itemContainer,
      @NonNull TextView tagsText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.backLayout = backLayout;
    this.itemContainer = itemContainer;
    this.tagsText = tagsText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
