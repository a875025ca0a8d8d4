/*
 * Holds the views of the profile screen, each passed in by the caller and stored as is; nothing is
 * looked up or inflated here. getRoot returns the ConstraintLayout root so the whole screen can be
 * attached or shown as one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Profile screen: avatar, nickname and uid rows, the phone-binding row and the back button.
 */
public final class UserinfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The back target is a whole ConstraintLayout rather than an image, so a click listener set on
   * it covers that region.
   */
  @NonNull
  public final ConstraintLayout backBtn;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final AppCompatImageView toolbarRl;

  @NonNull
  public final AppCompatImageView changeNicknameBtn;

  @NonNull
  public final ImageView bindPhoneRl;

  @NonNull
  public final LinearLayout uidCopy;

  @NonNull
  public final LinearLayout avatarRl;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView uidTv;

  /**
   * Each argument is assigned to the field of the same name; nickname and uidTv are both TextView,
   * so swapping them at the call site still compiles.
   */
  public UserinfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout backBtn,
      @NonNull ImageView userAvatar, @NonNull AppCompatImageView toolbarRl,
      @NonNull AppCompatImageView changeNicknameBtn, @NonNull ImageView bindPhoneRl,
      @NonNull LinearLayout uidCopy, @NonNull LinearLayout avatarRl, @NonNull TextView nickname,
      @NonNull TextView uidTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.userAvatar = userAvatar;
    this.toolbarRl = toolbarRl;
    this.changeNicknameBtn = changeNicknameBtn;
    this.bindPhoneRl = bindPhoneRl;
    this.uidCopy = uidCopy;
    this.avatarRl = avatarRl;
    this.nickname = nickname;
    this.uidTv = uidTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
